/*
 * Forwards each ILifecycle callback to the CnEntrance static method of the same name, one call per
 * hook. Most calls pass their arguments through unchanged. onCreate, onResume and onStop pass
 * fewer arguments, so CnEntrance never receives those values.
 */
package com.dalvevo.template.base.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.template.base.ILifecycle;

/**
 * CN渠道实现，对应Esdk生命周期方法
 */
public class CnBase implements ILifecycle {

    @Override
    public void attachApplication(Context context) {
        CnEntrance.attachApplication(context);
    }

    @Override
    public void onApplicationCreate(Context context) {
        CnEntrance.onApplicationCreate(context);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // savedInstanceState is dropped, so restored state is not visible to CnEntrance through
        // this path.
        CnEntrance.onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        CnEntrance.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        // The activity is not passed; CnEntrance.onResume takes no arguments.
        CnEntrance.onResume();
    }

    @Override
    public void onPause(Activity activity) {
        CnEntrance.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        // As with onResume, the activity is not forwarded here.
        CnEntrance.onStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        CnEntrance.onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        CnEntrance.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        CnEntrance.onNewIntent(activity, intent);
    }

    @Override
    public void onRestart(Activity activity) {
        CnEntrance.onRestart(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CnEntrance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
