/*
 * Contract of application and activity lifecycle hooks. BaseTemplate implements it as the
 * dispatcher, and the region delegates such as CnBase implement it as receivers. Application hooks
 * take a Context, activity hooks take the Activity, and the permission result carries no Activity.
 */
package com.dalvevo.template.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 生命周期
 */
public interface ILifecycle {

    void attachApplication(Context context);

    void onApplicationCreate(Context context);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onRestart(Activity activity);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
