/*
 * Account facade that forwards login, login authorisation, logout and account switching to the
 * AccountTemplate singleton. Each method passes its raw arguments to an ETest hook, then returns
 * with an error log if the activity or the callback or entity is null. It then posts the template
 * call to the UI thread and notifies EApm.Api.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;

import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.template.test.EApm;
import com.dalvevo.template.test.ETest;
import com.dalvevo.util.LogUtil;

public class Account {

    private static final String TAG = Account.class.getSimpleName();

    public void login(final Activity activity, final EsdkLoginCallback callback) {
        LogUtil.i(TAG, "login: Called!");

        // Runs before the null checks, so the hook also sees null arguments.
        ETest.login(activity, callback);

        if (null == activity) {
            LogUtil.e(TAG, "login: activity is null");
            return;
        }

        if (null == callback) {
            LogUtil.e(TAG, "login: EsdkLoginCallback is null");
            return;
        }

        // runOnUiThread runs the Runnable at once when already on the main thread and otherwise
        // queues it, so the template call may happen after this method returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AccountTemplate.getInstance().login(activity, callback);
            }
        });

        // Runs on the caller's thread, so it can fire before the queued login has started; skipped
        // when a guard returned early.
        EApm.Api.login(activity);
    }

    public void loginAuth(final Activity activity, final EsdkLoginAuthEntity entity) {
        LogUtil.i(TAG, "loginAuth: Called!");

        ETest.loginAuth(activity, entity);

        if (null == activity) {
            LogUtil.e(TAG, "loginAuth: activity is null");
            return;
        }

        if (null == entity) {
            LogUtil.e(TAG, "loginAuth: EsdkLoginAuthEntity is null");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AccountTemplate.getInstance().loginAuth(activity, entity);
            }
        });

        // Gets the same entity as the template, after the post but possibly before it runs.
        EApm.Api.auth(activity, entity);
    }

    public void logout(final Activity activity, final EsdkLogoutCallback callback) {
        LogUtil.i(TAG, "logout: Called!");

        ETest.logout(activity, callback);

        if (null == activity) {
            LogUtil.e(TAG, "logout: activity is null");
            return;
        }

        if (null == callback) {
            LogUtil.e(TAG, "logout: EsdkLogoutCallback is null");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AccountTemplate.getInstance().logout(activity, callback);
            }
        });

        EApm.Api.logout(activity);
    }


    /**
     * Same order of steps as login: hook, both guards, UI-thread template call, then EApm.Api.
     */
    public void changeAccount(final Activity activity, final EsdkChangeAccountCallback callback) {
        LogUtil.i(TAG, "changeAccount: Called!");

        ETest.changeAccount(activity, callback);

        if (null == activity) {
            LogUtil.e(TAG, "changeAccount: activity is null");
            return;
        }

        if (null == callback) {
            LogUtil.e(TAG, "changeAccount: EsdkLoginCallback is null");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AccountTemplate.getInstance().changeAccount(activity, callback);
            }
        });

        EApm.Api.changeAccount(activity);
    }
}
