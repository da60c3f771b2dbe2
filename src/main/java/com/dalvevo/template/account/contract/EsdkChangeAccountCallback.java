/*
 * Reports an account switch: success carries the result, failure carries a message.
 */
package com.dalvevo.template.account.contract;

/**
 * 切换账号回调接口
 */
public interface EsdkChangeAccountCallback {
    void onSuccess(EsdkChangeAccountResult result);

    void onFail(String msg);
}
