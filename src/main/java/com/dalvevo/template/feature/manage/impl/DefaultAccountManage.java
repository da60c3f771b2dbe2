/*
 * Account management used when no region matches or selection fails. Every method logs the same
 * error and, if a callback was given, reports it as a failure through onError, unbindFailed or
 * onFailed.
 */
package com.dalvevo.template.feature.manage.impl;

import android.app.Activity;

import com.dalvevo.template.feature.manage.IAccountManage;
import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;
import com.dalvevo.util.LogUtil;

public class DefaultAccountManage implements IAccountManage {

    private String TAG = DefaultAccountManage.class.getSimpleName();

    /**
     * All three methods log this same text and send it to the callback, so a caller sees one
     * message whichever operation it tried.
     */
    private String ERROR = "Target class implements 'IAccountManage' was not support!";

    @Override
    public void userCenter(Activity activity, EsdkManageCallback callback) {
        LogUtil.i(TAG, "userCenter: Called!");
        LogUtil.e(TAG, ERROR);
        // A null callback is tolerated here; the caller then gets only the log entries.
        if (callback != null) {
            callback.onError(ERROR);
        }
    }

    @Override
    public void unbindAccount(Activity activity, EsdkUnbindAccountCallback callback) {
        LogUtil.i(TAG, "unbindAccount: Called!");
        LogUtil.e(TAG, ERROR);
        if (callback != null) {
            callback.unbindFailed(ERROR);
        }
    }

    @Override
    public void getInheritCode(Activity activity, EsdkGetInheritCodeCallback callback) {
        LogUtil.i(TAG, "getInheritCode: Called!");
        LogUtil.e(TAG, ERROR);
        if (callback != null) {
            callback.onFailed(ERROR);
        }
    }
}
