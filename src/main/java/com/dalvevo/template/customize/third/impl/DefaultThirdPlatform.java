/*
 * Fallback IThirdPlatform in which checkThirdPlatform and bindThirdPlatform report the fixed ERROR
 * message through onFailed, and only when the callback is not null.
 */
package com.dalvevo.template.customize.third.impl;

import android.app.Activity;

import com.dalvevo.template.customize.third.EsdkThirdPlatformCallback;
import com.dalvevo.template.customize.third.IThirdPlatform;

public class DefaultThirdPlatform implements IThirdPlatform {

    private static final String TAG = DefaultThirdPlatform.class.getSimpleName();
    /**
     * The same text is reported by both the check method and the bind method.
     */
    private static final String ERROR = "Target class implements 'IThirdPlatform' was not support!";

    @Override
    public void checkThirdPlatform(Activity activity, EsdkThirdPlatformCallback.EsdkCheckHasBindThirdPlatformCallback callback) {
        if (callback != null) {
            callback.onFailed(ERROR);
        }
    }

    @Override
    public void bindThirdPlatform(Activity activity, EsdkThirdPlatformCallback.EsdkBindThirdPlatformCallback callback) {
        if (callback != null) {
            callback.onFailed(ERROR);
        }
    }

    @Override
    public void checkMacHasBound(Activity activity, EsdkThirdPlatformCallback.EsdkCheckMacHasBoundCallback callback) {

    }
}
