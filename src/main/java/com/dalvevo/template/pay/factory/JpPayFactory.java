/*
 * Returns a new JpPay each time getPay is called and never reuses an instance.
 */
package com.dalvevo.template.pay.factory;

import com.dalvevo.template.pay.IPay;
import com.dalvevo.template.pay.IPayFactory;
import com.dalvevo.template.pay.impl.JpPay;

public class JpPayFactory implements IPayFactory {
    @Override
    public IPay getPay() {
        return new JpPay();
    }
}
