/*
 * Decides from app resources whether Adjust tracking is enabled and reports this module's version
 * string, without calling the Adjust SDK.
 */
package com.dalvevo.third.adjust;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

/**
 * AdJust SDK
 */

public class AdjustManager {
    private static final String TAG = AdjustManager.class.getSimpleName();

    // ESDK version
    private static final String VERSION = "2.1.0";

    // Adjust version
    private static final String VERSION_ADJUST = "4.28.1";

    /**
     * Check if Adjust is available
     */
    public static boolean isAvailable(Context context) {
        // Returns true only when the boolean resource is set and the app token is neither empty
        // nor the literal "null" in any letter case, so a token of "NULL" also counts as
        // unavailable.
        if (null == context) {
            LogUtil.w(TAG, "isAvailable : context == null");
            return false;
        }

        boolean isOpen = ResourceUtil.getBoolByName(context, "e_config_adjust_available");
        if (isOpen) {
            String appToken = ResourceUtil.getStringByName(context, "e_config_adjust_app_token");
            return !TextUtils.isEmpty(appToken) && !"null".equalsIgnoreCase(appToken);
        } else {
            return false;
        }
    }

    public static String getVersion() {
        return VERSION;
    }
}
