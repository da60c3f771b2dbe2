/*
 * Returns a new CnPay from every getPay call; nothing is cached between calls.
 */
package com.dalvevo.template.pay.factory;

import com.dalvevo.template.pay.IPay;
import com.dalvevo.template.pay.IPayFactory;
import com.dalvevo.template.pay.impl.CnPay;

public class CnPayFactory implements IPayFactory {

    @Override
    public IPay getPay() {
        return new CnPay();
    }
}
