/*
 * Holds the login callback used when switching accounts; the constructor sets it, and the setter
 * may replace it later, even with null.
 */
package com.dalvevo.template.feature.contract;

import com.dalvevo.template.account.contract.EsdkLoginCallback;

/**
 * 切换账号实体
 */
public class EsdkChangeAccountEntity {
    /**
     * 切换账号回调
     */
    private EsdkLoginCallback mCallback;

    public EsdkChangeAccountEntity(EsdkLoginCallback callback) {
        this.mCallback = callback;
    }

    public EsdkLoginCallback getCallback() {
        return mCallback;
    }

    public void setCallback(EsdkLoginCallback mCallback) {
        this.mCallback = mCallback;
    }
}
