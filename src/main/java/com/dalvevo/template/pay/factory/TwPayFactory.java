/*
 * Returns a new TwPay on each getPay call, so each caller gets its own instance.
 */
package com.dalvevo.template.pay.factory;

import com.dalvevo.template.pay.IPay;
import com.dalvevo.template.pay.IPayFactory;
import com.dalvevo.template.pay.impl.TwPay;

public class TwPayFactory implements IPayFactory {
    @Override
    public IPay getPay() {
        return new TwPay();
    }
}
