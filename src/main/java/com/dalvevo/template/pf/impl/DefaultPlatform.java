/*
 * Fallback returned when the region matches no supported platform or its SDK classes are missing;
 * each method only logs that the call is unsupported.
 */
package com.dalvevo.template.pf.impl;

import android.app.Activity;

import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.template.pf.EsdkPlatformModule;
import com.dalvevo.template.pf.IPlatform;
import com.dalvevo.util.LogUtil;

public class DefaultPlatform implements IPlatform {

    private static final String TAG = DefaultPlatform.class.getSimpleName();
    /**
     * Shared warning text, also passed to the module callback as the error message.
     */
    private static final String ERROR = "Target class implements 'IPlatform' was not support!";

    @Override
    public void create(Activity activity) {
        LogUtil.i(TAG, "create: Called!");
        LogUtil.w(TAG, "create: " + ERROR);
    }

    @Override
    public void destroy(Activity activity) {
        LogUtil.i(TAG, "destroy: Called!");
        LogUtil.w(TAG, "destroy: " + ERROR);
    }

    @Override
    public void resume(Activity activity) {
        LogUtil.i(TAG, "resume: Called!");
        LogUtil.w(TAG, "resume: " + ERROR);
    }

    @Override
    public void pause(Activity activity) {
        LogUtil.i(TAG, "pause: Called!");
        LogUtil.w(TAG, "pause: " + ERROR);
    }

    @Override
    public void module(Activity activity, EsdkPlatformModule type, PlatformCallback.ModuleCallback callback) {
        LogUtil.i(TAG, "module: Called!");
        LogUtil.w(TAG, "module: " + ERROR);
        // module is the only method that reports back. A null callback is allowed and skipped;
        // otherwise callers get onError instead of silence.
        if (callback != null) {
            callback.onError(ERROR);
        }
    }
}
