/*
 * Implements each ILifecycle callback as a single info log naming that callback. The callbacks
 * have no other effect on the context, activity, bundle, intent or permission arguments.
 */
package com.dalvevo.template.base.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvevo.template.base.ILifecycle;
import com.dalvevo.util.LogUtil;

/**
 * 默认实现：没有渠道生命周期的区域（非CN）使用，只记录调用
 */
public class DefaultBase implements ILifecycle {

    /**
     * An instance field set at construction to the simple class name; every log line here is
     * tagged with it.
     */
    private String TAG = DefaultBase.class.getSimpleName();

    @Override
    public void attachApplication(Context context) {
        LogUtil.i(TAG, "attachApplication: Called!");
    }

    @Override
    public void onApplicationCreate(Context context) {
        LogUtil.i(TAG, "onApplicationCreate: Called!");
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreate: Called!");
    }

    @Override
    public void onStart(Activity activity) {
        LogUtil.i(TAG, "onStart: Called!");
    }

    @Override
    public void onResume(Activity activity) {
        LogUtil.i(TAG, "onResume: Called!");
    }

    @Override
    public void onPause(Activity activity) {
        LogUtil.i(TAG, "onPause: Called!");
    }

    @Override
    public void onStop(Activity activity) {
        LogUtil.i(TAG, "onStop: Called!");
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtil.i(TAG, "onDestroy: Called!");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult: Called!");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.i(TAG, "onNewIntent: Called!");
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtil.i(TAG, "onRestart: Called!");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i(TAG, "onRequestPermissionsResult: Called!");
    }
}
