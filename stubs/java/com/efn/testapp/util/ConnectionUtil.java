/*
 * Stand-in for the maker's test-tool app (a separate program): the link to its reporting service.
 * That app and its service are not part of this build, so there is nothing to bind and the link
 * stays down; LogUtil.isTestMode() is therefore false.
 */
package com.efn.testapp.util;

import android.content.Context;

public class ConnectionUtil {
    private static final String TAG = "TestApp";

    public static void bindConnection(Context context) {
        LogUtil.i(TAG, "bindConnection: no test-tool service in this build, test mode stays off");
    }

    public static void unBindConnection(Context context) {
        LogUtil.i(TAG, "unBindConnection");
    }
}
