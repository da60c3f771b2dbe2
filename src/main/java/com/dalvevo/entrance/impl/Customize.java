/*
 * Facade for extra account features: a red-point indicator, phone binding with verification codes
 * and third-party platform binding, each handed to a static CustomizeTemplate method. Methods log,
 * check the activity and callback, then call the template directly on the caller's thread, unlike
 * Account, which posts to the UI thread. Only redPoint and phoneBind call an ETest hook, and they
 * do so before the checks. Phone numbers and verification codes are passed on without any check.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;

import com.dalvevo.template.customize.CustomizeTemplate;
import com.dalvevo.template.customize.contract.EsdkCheckBindCallback;
import com.dalvevo.template.customize.contract.EsdkRedPointCallback;
import com.dalvevo.template.customize.phone.EsdkPhoneCallback;
import com.dalvevo.template.customize.third.EsdkThirdPlatformCallback;
import com.dalvevo.template.test.ETest;
import com.dalvevo.util.LogUtil;

public class Customize {

    private static final String TAG = Customize.class.getSimpleName();

    public void redPoint(Activity activity, EsdkRedPointCallback callback) {
        LogUtil.i(TAG, "redPoint: Called!");

        // Called before the null checks, so it receives null arguments too.
        ETest.redPoint(activity, callback);

        // On a null activity or callback the method logs and returns, so the callback is never
        // invoked and the caller gets no result.
        if (null == activity) {
            LogUtil.e(TAG, "redPoint: activity is null");
            return;
        }

        if (null == callback) {
            LogUtil.e(TAG, "redPoint: callback is null");
            return;
        }

        CustomizeTemplate.redPoint(activity, callback);
    }

    public void phoneBind(Activity activity, EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneBind: Called!");

        ETest.phoneBind(activity, callback);

        if (null == activity) {
            LogUtil.e(TAG, "phoneBind: activity is null");
            return;
        }

        // This check only logs and does not return, so CustomizeTemplate.phoneBind still runs and
        // receives the null callback.
        if (null == callback) {
            LogUtil.e(TAG, "phoneBind: callback is null");
        }

        CustomizeTemplate.phoneBind(activity, callback);
    }

    /**
     * No ETest hook here, unlike phoneBind.
     */
    public void phoneCheck(Activity activity, EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneCheck: Called!");

        if (null == activity) {
            LogUtil.e(TAG, "phoneCheck: activity is null");
            return;
        }

        if (null == callback) {
            LogUtil.e(TAG, "phoneCheck: callback is null");
            return;
        }

        CustomizeTemplate.phoneCheck(activity, callback);
    }

    /**
     * phoneNumber may be null or empty; it is forwarded exactly as received.
     */
    public void sendVerificationCode(Activity activity, String phoneNumber, EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "SendVerificationCode: Called");

        if (null == activity) {
            LogUtil.e(TAG, "SendVerificationCode: activity is null");
            return;
        }

        if (null == callback) {
            LogUtil.e(TAG, "SendVerificationCode: callback is null");
            return;
        }

        CustomizeTemplate.sendVerificationCode(activity, phoneNumber, callback);
    }

    /**
     * Neither phoneNumber nor verificationCode is checked before forwarding.
     */
    public void phoneBindWithVerificationCode(Activity activity, String phoneNumber, String verificationCode, EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneBindWithVerificationCode: Called");

        if (null == activity) {
            LogUtil.e(TAG, "phoneBindWithVerificationCode: activity is null");
            return;
        }

        if (null == callback) {
            LogUtil.e(TAG, "phoneBindWithVerificationCode: callback is null");
            return;
        }

        CustomizeTemplate.phoneBindWithVerificationCode(activity, phoneNumber, verificationCode, callback);
    }

    /**
     * Takes the nested EsdkBindThirdPlatformCallback type; each method below takes its own nested
     * callback type or, for the last one, EsdkCheckBindCallback.
     */
    public void bindThirdPlatform(Activity activity, EsdkThirdPlatformCallback.EsdkBindThirdPlatformCallback callback) {
        LogUtil.i(TAG, "bindThirdPlatform: Called!");

        if (null == activity) {
            LogUtil.e(TAG, "bindThirdPlatform: activity is null");
            return;
        }

        if (null == callback) {
            LogUtil.e(TAG, "bindThirdPlatform: callback is null");
            return;
        }

        CustomizeTemplate.bindThirdPlatform(activity, callback);
    }

    public void checkHasBindThirdPlatform(Activity activity, EsdkThirdPlatformCallback.EsdkCheckHasBindThirdPlatformCallback callback) {
        // This method and the two after it log under the "bindThirdPlatform" label, so their log
        // lines read the same as bindThirdPlatform's.
        LogUtil.i(TAG, "bindThirdPlatform: Called!");

        if (null == activity) {
            LogUtil.e(TAG, "bindThirdPlatform: activity is null");
            return;
        }

        if (null == callback) {
            LogUtil.e(TAG, "bindThirdPlatform: callback is null");
            return;
        }

        CustomizeTemplate.checkHasBindThirdPlatform(activity, callback);
    }

    public void checkMacHasBound(Activity activity, EsdkThirdPlatformCallback.EsdkCheckMacHasBoundCallback callback) {
        LogUtil.i(TAG, "bindThirdPlatform: Called!");

        if (null == activity) {
            LogUtil.e(TAG, "bindThirdPlatform: activity is null");
            return;
        }

        if (null == callback) {
            LogUtil.e(TAG, "bindThirdPlatform: callback is null");
            return;
        }

        CustomizeTemplate.checkMacHasBound(activity, callback);
    }

    /**
     * Forwards straight to CustomizeTemplate.checkEfunBindState once both arguments are non-null.
     */
    public void checkEfunBindState(Activity activity, EsdkCheckBindCallback callback) {
        LogUtil.i(TAG, "bindThirdPlatform: Called!");

        if (null == activity) {
            LogUtil.e(TAG, "bindThirdPlatform: activity is null");
            return;
        }

        if (null == callback) {
            LogUtil.e(TAG, "bindThirdPlatform: callback is null");
            return;
        }

        CustomizeTemplate.checkEfunBindState(activity, callback);
    }
}
