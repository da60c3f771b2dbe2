/*
 * Supplies the IPhone implementation built on AeEntrance, returning a fresh AePhone on each
 * getPhone call.
 */
package com.dalvevo.template.customize.phone.factory;

import com.dalvevo.template.customize.phone.IPhone;
import com.dalvevo.template.customize.phone.IPhoneFactory;
import com.dalvevo.template.customize.phone.impl.AePhone;

public class AePhoneFactory implements IPhoneFactory {

    @Override
    public IPhone getPhone() {
        return new AePhone();
    }
}
