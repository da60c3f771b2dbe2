/*
 * Stand-in for the maker's test-tool app (a separate program): its log and report helper. Logs go
 * to logcat; reports reach the app only through its bound service, which this build does not have
 * (see ConnectionUtil), so test mode is off and nothing is reported.
 */
package com.efn.testapp.util;

import android.util.Log;

import com.efn.testapp.bean.DetailModel;

public class LogUtil {
    private static final String TAG = "TestApp";

    /** True only while the test-tool service is bound; never in this build. */
    public static boolean isTestMode() {
        return false;
    }

    /** Reports go to the test-tool service only; without it there is no one to send to. */
    public static void report(DetailModel model) {
    }

    public static void logVersion(String tag, String version) {
        Log.i(tag, "version: " + version);
    }

    public static void i(String tag, String mess) {
        Log.i(tag, mess);
    }

    public static void d(String mess) {
        Log.d(TAG, mess);
    }

    public static void d(String tag, String mess) {
        Log.d(tag, mess);
    }

    public static void w(String tag, String mess) {
        Log.w(tag, mess);
    }

    public static void e(String mess) {
        Log.e(TAG, mess);
    }
}
