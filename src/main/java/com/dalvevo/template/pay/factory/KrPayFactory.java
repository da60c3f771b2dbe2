/*
 * Returns a new KrPay on each getPay call; nothing is cached between calls.
 */
package com.dalvevo.template.pay.factory;

import com.dalvevo.template.pay.IPay;
import com.dalvevo.template.pay.IPayFactory;
import com.dalvevo.template.pay.impl.KrPay;

public class KrPayFactory implements IPayFactory {
    @Override
    public IPay getPay() {
        return new KrPay();
    }
}
