/*
 * Supplies the fallback IPhone, returning a new DefaultPhone per call, whose methods only log and
 * report an unsupported-operation message.
 */
package com.dalvevo.template.customize.phone.factory;

import com.dalvevo.template.customize.phone.IPhone;
import com.dalvevo.template.customize.phone.IPhoneFactory;
import com.dalvevo.template.customize.phone.impl.DefaultPhone;

public class DefaultPhoneFactory implements IPhoneFactory {

    @Override
    public IPhone getPhone() {
        return new DefaultPhone();
    }
}
