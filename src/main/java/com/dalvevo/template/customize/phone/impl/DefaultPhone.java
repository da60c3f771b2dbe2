/*
 * Acts as the IPhone used when no region-specific version applies. Each request logs a warning
 * and, if a callback was given, answers at once with code 0 and the shared unsupported message;
 * onResume only logs.
 */
package com.dalvevo.template.customize.phone.impl;

import android.app.Activity;

import com.dalvevo.template.customize.phone.EsdkPhoneCallback;
import com.dalvevo.template.customize.phone.IPhone;
import com.dalvevo.util.LogUtil;

public class DefaultPhone implements IPhone {

    /**
     * Shared by all four request methods, both as the warning text and as the callback message.
     */
    private static final String ERROR = "Target class implements 'IPhone' was not support!";
    private static final String TAG = DefaultPhone.class.getSimpleName();

    @Override
    public void phoneBind(Activity context, String userId, EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneBind: Called!");
        LogUtil.w(TAG, ERROR);
        if (callback != null) {
            // Code 0 is passed directly rather than one of the EsdkPhoneCallback constants used by
            // the other implementations.
            callback.onResult(0, ERROR);
        }
    }

    @Override
    public void phoneCheck(Activity context, String userId, EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneCheck: Called!");
        LogUtil.w(TAG, ERROR);
        if (callback != null) {
            callback.onResult(0, ERROR);
        }
    }

    @Override
    public void onResume(Activity context) {
        LogUtil.i(TAG, "onResume: Called");
    }

    @Override
    public void sendVerificationCode(Activity context, String phoneNumber, EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "SendVerificationCode: Called");
        LogUtil.w(TAG, ERROR);
        if (callback != null) {
            callback.onResult(0, ERROR);
        }
    }

    @Override
    public void phoneBindWithVerificationCode(Activity context, String phoneNumber, String vcode, EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneBindWithVerificationCode: Called");
        LogUtil.w(TAG, ERROR);
        if (callback != null) {
            callback.onResult(0, ERROR);
        }
    }
}
