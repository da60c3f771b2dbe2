/*
 * Callback reporting a string result on success, or content on failure.
 */
package com.dalvevo.common.pay.contract;

public interface CommonPayCallback {

    void onResult(String result);

    void onFail(String content);
}
