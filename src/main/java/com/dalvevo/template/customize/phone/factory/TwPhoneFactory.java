/*
 * Supplies the IPhone implementation built on TwEntrance and PhoneHelper, creating a new TwPhone
 * on every getPhone call.
 */
package com.dalvevo.template.customize.phone.factory;

import com.dalvevo.template.customize.phone.IPhone;
import com.dalvevo.template.customize.phone.IPhoneFactory;
import com.dalvevo.template.customize.phone.impl.TwPhone;

public class TwPhoneFactory implements IPhoneFactory {

    @Override
    public IPhone getPhone() {
        return new TwPhone();
    }
}
