/*
 * Forwards third-platform checks and binding to the Jp entrance and hands its results to the Esdk
 * callbacks. checkThirdPlatform and bindThirdPlatform use the same guard order: a null callback is
 * only logged and the call returns, and a null activity is reported through onFailed. In every
 * other case each outcome from the entrance is relayed unchanged.
 */
package com.dalvevo.template.customize.third.impl;

import android.app.Activity;

import com.dalvevo.common.login.contract.BindCallback;
import com.dalvevo.common.login.contract.CheckBindCallback;
import com.dalvevo.jp.JpEntrance;
import com.dalvevo.template.customize.third.EsdkThirdPlatformCallback;
import com.dalvevo.template.customize.third.IThirdPlatform;
import com.dalvevo.util.LogUtil;

public class JpThirdPlatform implements IThirdPlatform {

    private static final String TAG = JpThirdPlatform.class.getSimpleName();

    @Override
    public void checkThirdPlatform(Activity activity, EsdkThirdPlatformCallback.EsdkCheckHasBindThirdPlatformCallback callback) {
        LogUtil.i(TAG, "checkHasBindThirdPlatform: Called!");
        if (callback == null) {
            LogUtil.w(TAG, "checkHasBindThirdPlatform: callback is null");
            return;
        }
        if (activity == null) {
            LogUtil.w(TAG, "checkRealName: activity is null");
            callback.onFailed("checkHasBindThirdPlatform is null");
            return;
        }
        JpEntrance.checkHasBindThirdPlatform(activity, new CheckBindCallback() {
            @Override
            public void onSuccess(boolean hasBound) {
                // The entrance's bound flag is passed through as is, with no further
                // interpretation.
                callback.onSuccess(hasBound);
            }

            @Override
            public void onFailed(String errorMessage) {
                callback.onFailed(errorMessage);
            }
        });
    }

    @Override
    public void bindThirdPlatform(Activity activity, EsdkThirdPlatformCallback.EsdkBindThirdPlatformCallback callback) {
        LogUtil.i(TAG, "bindThirdPlatform: Called!");
        if (callback == null) {
            LogUtil.w(TAG, "bindThirdPlatform: callback is null");
            return;
        }
        if (activity == null) {
            LogUtil.w(TAG, "bindThirdPlatform: activity is null");
            callback.onFailed("activity is null");
            return;
        }
        JpEntrance.bindSocialAccount(activity, new BindCallback() {
            @Override
            public void bindSuccess(String loginType, String openId) {
                // Unlike the Ae implementation, which always sends empty strings, this passes on
                // the login type and open id that the entrance reports.
                callback.onSuccess(loginType, openId);
            }

            @Override
            public void bindFailed(String errorMessage) {
                // The entrance's failure text reaches the caller unchanged.
                callback.onFailed(errorMessage);
            }
        });
    }

    @Override
    public void checkMacHasBound(Activity activity, EsdkThirdPlatformCallback.EsdkCheckMacHasBoundCallback callback) {

    }
}
