/*
 * Callback delivering intermediate string results through onNext, then onFinish at the end.
 */
package com.dalvevo.common.pay.contract;

public interface PurchaseNextCallback {
    void onNext(String result);

    void onFinish();
}
