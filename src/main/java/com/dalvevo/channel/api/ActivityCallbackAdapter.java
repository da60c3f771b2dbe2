/*
 * Gives each activity lifecycle, result, permission and back-press callback an empty body, so a
 * subclass overrides only the ones its channel SDK needs.
 */
package com.dalvevo.channel.api;

import android.content.Intent;

/**
 * Not abstract, so an instance with no overrides ignores every callback.
 */
public class ActivityCallbackAdapter {

    //原生SDK实现
    public void onCreate() {
    }

    //原生SDK实现
    public void onStart() {
    }

    //原生SDK实现
    public void onRestart() {
    }

    //原生SDK实现
    public void onResume() {
    }

    //原生SDK实现
    public void onPause() {
    }

    //原生SDK实现
    public void onStop() {
    }

    //原生SDK实现
    public void onDestroy() {
    }

    //原生SDK实现
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    //原生SDK实现
    public void onNewIntent(Intent intent) {
    }

    //原生SDK实现
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    //原生SDK实现
    public void onBackPressed() {
    }
}
