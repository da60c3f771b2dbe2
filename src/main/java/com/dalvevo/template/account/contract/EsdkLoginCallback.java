/*
 * Reports a login attempt: success delivers the result, failure delivers a message string.
 */
package com.dalvevo.template.account.contract;

/**
 * 登录接口回调
 */
public interface EsdkLoginCallback {
    void onSuccess(EsdkLoginResult result);

    void onFail(String msg);
}
