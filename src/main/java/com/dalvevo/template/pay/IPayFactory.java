/*
 * Supplies the region-specific IPay that PayTemplate uses for init and pay.
 */
package com.dalvevo.template.pay;

public interface IPayFactory {

    IPay getPay();
}
