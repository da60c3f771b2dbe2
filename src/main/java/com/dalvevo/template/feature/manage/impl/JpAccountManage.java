/*
 * Japanese-region account management. Unbinding and inherit code retrieval are delegated to
 * JpEntrance, with listeners that translate its results into the template's callbacks. The user
 * center is not offered and finishes at once.
 */
package com.dalvevo.template.feature.manage.impl;

import android.app.Activity;

import com.dalvevo.common.login.contract.GetInheritCodeCallback;
import com.dalvevo.common.login.contract.UnbindListener;
import com.dalvevo.jp.JpEntrance;
import com.dalvevo.template.feature.manage.IAccountManage;
import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;
import com.dalvevo.util.LogUtil;

public class JpAccountManage implements IAccountManage {

    private String TAG = JpAccountManage.class.getSimpleName();

    @Override
    public void userCenter(Activity activity, EsdkManageCallback callback) {
        LogUtil.i(TAG, "userCenter: Called!");
        LogUtil.w(TAG, "userCenter: JP Account is not support manage module!");
        // Reports onFinish rather than onError, so the caller sees the page as closed normally
        // even though nothing opened.
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void unbindAccount(Activity activity, final EsdkUnbindAccountCallback callback) {
        LogUtil.i(TAG, "unbindAccount: Called!");
        // The outcome comes back through this listener whenever JpEntrance invokes it; a null
        // callback is skipped on both paths.
        JpEntrance.unbindAccount(activity, new UnbindListener() {
            @Override
            public void onUnbindSuccess(String str) {
                if (callback != null) {
                    callback.unbindSuccess(str);
                }
            }

            @Override
            public void onUnbindFailed(String str) {
                if (callback != null) {
                    callback.unbindFailed(str);
                }
            }
        });
    }

    @Override
    public void getInheritCode(Activity activity, final EsdkGetInheritCodeCallback callback) {
        LogUtil.i(TAG, "getInheritCode: Called!");
        // Success and failure are forwarded with their text unchanged; callback must be non-null
        // here, as both paths call it directly.
        JpEntrance.getInheritCode(activity, new GetInheritCodeCallback() {
            @Override
            public void onSuccess(String code) {
                callback.onSuccess(code);
            }

            @Override
            public void onFailed(String errorMsg) {
                callback.onFailed(errorMsg);
            }
        });
    }
}
