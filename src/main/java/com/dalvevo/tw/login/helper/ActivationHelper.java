/*
 * Stores one integer activation state in preferences and reports whether activation is still
 * required. Only the value written by setActivationUnverified makes isNeedActivation return true.
 * alreadyActivation and setActivationUnknow both write values that make it return false.
 */
package com.dalvevo.tw.login.helper;

import android.content.Context;

public class ActivationHelper {

    private static final int ACTIVATION_UNVERIFIED = 2;
    private static final int ACTIVATION_UNKNOW = 0;
    private static final int ACTIVATION_VERIFIED = 1;
    private static final String ACTIVATION_CODE = "ACTIVATION_CODE";

    private static final String TAG = ActivationHelper.class.getSimpleName();

    public static boolean isNeedActivation(Context mContext) {
        // Any stored value other than ACTIVATION_UNVERIFIED counts as not needing activation.
        int activationState = SpUtil.getInteger(mContext, ACTIVATION_CODE);
        if (ACTIVATION_UNVERIFIED == activationState) {
            LogUtils.i(TAG, "需要预热码");
            return true;
        }
        LogUtils.i(TAG, "不需要预热码");
        return false;
    }

    public static void alreadyActivation(Context mContext) {
        SpUtil.saveInteger(mContext, ACTIVATION_CODE, ACTIVATION_VERIFIED);
    }

    public static void setActivationUnknow(Context mContext) {
        SpUtil.saveInteger(mContext, ACTIVATION_CODE, ACTIVATION_UNKNOW);
    }

    public static void setActivationUnverified(Context mContext) {
        SpUtil.saveInteger(mContext, ACTIVATION_CODE, ACTIVATION_UNVERIFIED);
    }
}
