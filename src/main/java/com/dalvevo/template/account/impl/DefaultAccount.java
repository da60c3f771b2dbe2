/*
 * Serves as an IAccount that performs no account work. Each method logs its call plus a fixed
 * error message. login and logout also pass that message to the callback's failure or error method
 * when a callback is given.
 */
package com.dalvevo.template.account.impl;

import android.app.Activity;

import com.dalvevo.template.account.IAccount;
import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.util.LogUtil;

/**
 * 没有实现IAccount接口的类，直接使用该类的实例
 */
public class DefaultAccount implements IAccount {

    private String TAG = DefaultAccount.class.getSimpleName();
    private String ERROR = "Target class implements 'IAccount' was not support!";

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        LogUtil.e(TAG, ERROR);
    }

    @Override
    public void login(Activity activity, EsdkLoginCallback callback) {
        LogUtil.i(TAG, "login: Called!");
        LogUtil.e(TAG, ERROR);
        // A null callback is tolerated here. Otherwise the caller gets onFail with ERROR instead
        // of any login result.
        if(null != callback) callback.onFail(ERROR);
    }

    @Override
    public void loginAuth(Activity activity, EsdkLoginAuthEntity entity) {
        LogUtil.i(TAG, "loginAuth: Called!");
        LogUtil.e(TAG, ERROR);
    }

    @Override
    public void logout(Activity activity, EsdkLogoutCallback callback) {
        LogUtil.i(TAG, "logout: Called!");
        LogUtil.e(TAG, ERROR);
        // Logout reports onError rather than onFinish, so callers see a failed logout.
        if(null != callback) callback.onError(ERROR);
    }

    @Override
    public void changeAccount(Activity activity, EsdkChangeAccountCallback callback) {

    }
}
