/*
 * Bind check for regions without support: it makes no request and always reports failure with a
 * fixed message, doing nothing when the callback is null.
 */
package com.dalvevo.template.customize.check.impl;

import android.app.Activity;

import com.dalvevo.template.customize.check.ICheck;
import com.dalvevo.template.customize.contract.EsdkCheckBindCallback;

public class DefaultCheck implements ICheck {
    @Override
    public void checkEfunBindState(Activity activity, String userId, String accessToken, EsdkCheckBindCallback callback) {
        if (callback != null) {
            callback.onFailed("当前地区不支持");
        }
    }

}
