/*
 * Lifecycle facade that relays application and activity callbacks to the BaseTemplate singleton.
 * Most methods log, check the activity or context for null, call a matching no-argument ETest hook
 * and then forward, all on the caller's thread. The null checks only log and never return, so
 * BaseTemplate receives the null argument anyway.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvevo.template.base.BaseTemplate;
import com.dalvevo.template.test.ETest;
import com.dalvevo.util.LogUtil;

public class Base {

    private static final String TAG = Base.class.getSimpleName();

    /**
     * Unlike the other methods there is no ETest hook here; a null context is logged and still
     * forwarded.
     */
    public void attachApplication(Context context) {
        LogUtil.i(TAG, "attachApplication: Called!");

        if (null == context) {
            LogUtil.e(TAG, "attachApplication: context is null");
        }

        BaseTemplate.getInstance().attachApplication(context);
    }

    public void onApplicationCreate(Context context) {
        LogUtil.i(TAG, "onApplicationCreate: Called!");

        if (null == context) {
            LogUtil.e(TAG, "onApplicationCreate: context is null");
        }

        // The hook runs before the template, so it fires before BaseTemplate starts its own
        // startup work.
        ETest.efunApplicationOnCreate();

        BaseTemplate.getInstance().onApplicationCreate(context);
    }

    /**
     * savedInstanceState is forwarded as is and is null on a fresh start, as Android passes it.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreate: Called!");

        if (null == activity) {
            LogUtil.e(TAG, "onCreate: activity is null");
        }

        ETest.onCreate();

        BaseTemplate.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        LogUtil.i(TAG, "onStart: Called!");

        if (null == activity) {
            LogUtil.e(TAG, "onStart: activity is null");
        }

        ETest.onStart();

        BaseTemplate.getInstance().onStart(activity);
    }

    public void onResume(Activity activity) {
        LogUtil.i(TAG, "onResume: Called!");

        if (null == activity) {
            LogUtil.e(TAG, "onResume: activity is null");
        }

        ETest.onResume();

        BaseTemplate.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        LogUtil.i(TAG, "onPause: Called!");

        if (null == activity) {
            LogUtil.e(TAG, "onPause: activity is null");
        }

        ETest.onPause();

        BaseTemplate.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        LogUtil.i(TAG, "onStop: Called!");

        if (null == activity) {
            LogUtil.e(TAG, "onStop: activity is null");
        }

        ETest.onStop();

        BaseTemplate.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        LogUtil.i(TAG, "onDestroy: Called!");

        if (null == activity) {
            LogUtil.e(TAG, "onDestroy: activity is null");
        }

        ETest.onDestroy();

        BaseTemplate.getInstance().onDestroy(activity);
    }

    /**
     * requestCode, resultCode and data pass through unchecked; this class does no routing by
     * requestCode.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult: Called!");

        if (null == activity) {
            LogUtil.e(TAG, "onActivityResult: activity is null");
        }

        ETest.onActivityResult();

        BaseTemplate.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.i(TAG, "onNewIntent: Called!");

        if (null == activity) {
            LogUtil.e(TAG, "onNewIntent: activity is null");
        }

        ETest.onNewIntent();

        BaseTemplate.getInstance().onNewIntent(activity, intent);
    }

    public void onRestart(Activity activity) {
        LogUtil.i(TAG, "onRestart: Called!");

        if (null == activity) {
            LogUtil.e(TAG, "onRestart: activity is null");
        }

        ETest.onRestart();

        BaseTemplate.getInstance().onRestart(activity);
    }

    /**
     * There is no null check, and activity is not forwarded: BaseTemplate gets only the request
     * code, permission names and grant results. The C-style permissions[] declaration is the same
     * as String[] permissions.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String permissions[], int[] grantResults) {
        LogUtil.i(TAG, "onRequestPermissionsResult: Called!");

        ETest.onRequestPermissionsResult();

        BaseTemplate.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
