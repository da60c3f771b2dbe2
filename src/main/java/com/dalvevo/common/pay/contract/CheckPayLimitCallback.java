/*
 * Callback letting a pay-limit check either start or cancel payment.
 */
package com.dalvevo.common.pay.contract;

public interface CheckPayLimitCallback {

    void startPay();

    void cancelPay();
}
