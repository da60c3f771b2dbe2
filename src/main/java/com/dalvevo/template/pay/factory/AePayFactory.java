/*
 * Returns a new AePay on each getPay call, so the pay layer gets a fresh instance every time.
 */
package com.dalvevo.template.pay.factory;

import com.dalvevo.template.pay.IPay;
import com.dalvevo.template.pay.IPayFactory;
import com.dalvevo.template.pay.impl.AePay;

public class AePayFactory implements IPayFactory {
    @Override
    public IPay getPay() {
        return new AePay();
    }
}
