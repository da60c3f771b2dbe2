/*
 * Checks the record-audio permission and, when it is missing, asks the user for it through the
 * system dialog. The answer arrives asynchronously in onRequestPermissionsResult, which the
 * activity has to forward here, and it is only logged. One lazily created instance is shared by
 * all callers.
 */
package com.unity3d.player;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体（录音）权限工具：检查权限，缺少时向用户申请
 */
public class PermissionHelper {

    private static final String TAG = "PermissionHelper";
    private static final int PERMISSION_REQ_CODE = 2;
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
    };

    private static PermissionHelper mInstance;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static PermissionHelper getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionHelper();
        }
        return mInstance;
    }

    /**
     * Returns true when every permission is granted; otherwise asks for the missing ones and
     * returns false.
     */
    public boolean checkPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        // Only missing permissions are collected, so permissions already granted don't appear in
        // the dialog again.
        for (String perm : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The request is asynchronous: false here means the user is being asked, not that they
        // refused.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQ_CODE);
        return false;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Results that carry another request code belong to other requesters and are ignored.
        if (requestCode != PERMISSION_REQ_CODE) {
            return;
        }
        boolean granted = true;
        // Any denied entry makes the whole result denied; an empty results array, as Android gives
        // when the request is cancelled, leaves granted true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        Log.i(TAG, "onRequestPermissionsResult: " + (granted ? "granted" : "denied"));
    }
}
