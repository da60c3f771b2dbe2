/*
 * Contract for a region-specific bind check that reports its outcome through the given callback.
 */
package com.dalvevo.template.customize.check;

import android.app.Activity;

import com.dalvevo.template.customize.contract.EsdkCheckBindCallback;

public interface ICheck {
    void checkEfunBindState(Activity activity, String userId, String accessToken, EsdkCheckBindCallback callback);
}
