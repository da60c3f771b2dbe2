/*
 * Callback reporting that payment finished, or failed with a message.
 */
package com.dalvevo.common.pay.contract;

public interface PayCallBack {

    void onFinish();

    void onFail(String message);

}
