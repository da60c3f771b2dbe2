/*
 * Reports whether Facebook is configured in the app's resources, and returns fixed version strings
 * for this wrapper and the SDK.
 */
package com.dalvevo.third.facebook;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class FbManager {

    private static final String TAG = FbManager.class.getSimpleName();

    private static final String VERSION = "3.1.1";
    private static final String SDK_VERSION = "13.2.0";

    public static boolean isAvailable(Context context) {
        if (context == null) {
            LogUtil.w(TAG, "isAvailable : context == null");
            return false;
        }

        // The feature flag must be true, and the app id and client token must both be non-empty
        // and not the text "null" in any case, so a resource value of "NULL" counts as missing.
        final boolean isOpen = ResourceUtil.getBoolByName(context, "e_config_facebook_available");
        if (isOpen) {
            String id = ResourceUtil.getStringByName(context, "e_config_facebook_id");
            String token = ResourceUtil.getStringByName(context, "e_config_facebook_client_token");

            if (!TextUtils.isEmpty(id) && !"null".equalsIgnoreCase(id) && !TextUtils.isEmpty(token) && !"null".equalsIgnoreCase(token)) {
                return true;
            }
        }

        return false;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getVersion() {
        return VERSION;
    }
}
