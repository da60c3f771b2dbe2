/*
 * Returns a new DefaultPay, whose methods only log an error, and pay also reports a failure.
 */
package com.dalvevo.template.pay.factory;

import com.dalvevo.template.pay.IPay;
import com.dalvevo.template.pay.IPayFactory;
import com.dalvevo.template.pay.impl.DefaultPay;

public class DefaultPayFactory implements IPayFactory {

    @Override
    public IPay getPay() {
        return new DefaultPay();
    }
}
