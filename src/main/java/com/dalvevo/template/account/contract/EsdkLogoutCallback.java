/*
 * Reports a logout: onFinish on completion, or onError with a message.
 */
package com.dalvevo.template.account.contract;

/**
 * 登出接口回调
 */
public interface EsdkLogoutCallback {
    void onFinish();

    void onError(String msg);
}
