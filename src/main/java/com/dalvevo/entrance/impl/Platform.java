/*
 * Posts show and destroy requests to PlatformTemplate on the UI thread after handing the Activity
 * to ETest; neither method checks its argument, so callers must pass a non-null Activity.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;

import com.dalvevo.template.pf.PlatformTemplate;
import com.dalvevo.template.test.ETest;
import com.dalvevo.util.LogUtil;

/**
 * third-party platform
 */
public class Platform {

    private static final String TAG = Platform.class.getSimpleName();

    public void showPlatform(final Activity activity) {
        LogUtil.i(TAG, "showPlatform: Called!");
        ETest.showPlatform(activity);
        // runOnUiThread runs the Runnable at once when already on the UI thread, and otherwise
        // queues it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformTemplate.showPlatform(activity);
            }
        });
    }

    public void destroyPlatform(final Activity activity) {
        LogUtil.i(TAG, "destroyPlatform: Called!");
        ETest.destroyPlatform(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformTemplate.destroyPlatform(activity);
            }
        });
    }
}
