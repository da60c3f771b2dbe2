/*
 * Binds IAccount to the static KrEntrance methods, logging each call before delegating. login
 * converts the LoginResultBean delivered to its LoginListener into an EsdkLoginResult and turns
 * cancellation into a failure. loginAuth copies an EsdkLoginAuthEntity into a LoginAuthBean for
 * KrEntrance.loginAuth. logout relays afterLogout to the caller as onFinish. No state is kept
 * apart from the log tag.
 */
package com.dalvevo.template.account.impl;

import android.app.Activity;

import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.LogoutListener;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.account.IAccount;
import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.util.LogUtil;

/**
 * KR区实现
 */
public class KrAccount implements IAccount {

    private String TAG = KrAccount.class.getSimpleName();

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        KrEntrance.init(activity);
    }

    @Override
    public void login(Activity activity, final EsdkLoginCallback callback) {
        LogUtil.i(TAG, "login: Called!");
        KrEntrance.login(activity, new LoginListener() {
            @Override
            public void onSuccess(LoginResultBean bean) {
                EsdkLoginResult result = new EsdkLoginResult();
                // If bean is null, the caller still receives a result object, with unset fields,
                // instead of null.
                if(null != bean) {
                    result.setCode(bean.getCode());
                    result.setMessage(bean.getMessage());
                    result.setSessionToken(bean.getSessionToken());
                    result.setStatus(bean.getStatus());
                    result.setEvent(bean.getEvent());
                    result.setLoginType(bean.getLoginType());
                    result.setThirdPlateId(bean.getThirdPlateId());
                }
                callback.onSuccess(result);
            }

            @Override
            public void onCancel() {
                // A cancel reaches the caller as onFail with the literal text "onCancel", so it
                // can only be told apart by that message.
                callback.onFail("onCancel");
            }

            @Override
            public void onFail(String s) {
                callback.onFail(s);
            }
        });
    }

    @Override
    public void loginAuth(Activity activity, EsdkLoginAuthEntity entity) {
        LogUtil.i(TAG, "loginAuth: Called!");
        // entity is dereferenced without a null check, so it must be non-null. Each of its six
        // fields is copied unchanged.
        LoginAuthBean bean = new LoginAuthBean();
        bean.setAccessToken(entity.getAccessToken());
        bean.setEvent(entity.getEvent());
        bean.setExpired(entity.getExpired());
        bean.setSign(entity.getSign());
        bean.setTimestamp(entity.getTimestamp());
        bean.setUserId(entity.getUserId());

        KrEntrance.loginAuth(activity, bean);
    }

    @Override
    public void logout(Activity activity, final EsdkLogoutCallback callback) {
        LogUtil.i(TAG, "logout: Called!");
        KrEntrance.logout(activity, new LogoutListener() {
            @Override
            public void afterLogout() {
                // onFinish runs from KrEntrance's afterLogout, so the caller is not notified by
                // this method returning.
                callback.onFinish();
            }
        });
    }

    @Override
    public void changeAccount(Activity activity, EsdkChangeAccountCallback callback) {

    }
}
