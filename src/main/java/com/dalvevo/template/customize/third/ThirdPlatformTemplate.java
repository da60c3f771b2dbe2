/*
 * Picks an IThirdPlatform from the configured region on every call and forwards the request to it
 * through static entry points. Nothing is cached, so a changed region takes effect on the next
 * call. A null activity makes each entry method return without calling its callback.
 */
package com.dalvevo.template.customize.third;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.jp.JpEntrance;
import com.dalvevo.template.customize.third.impl.AeThirdPlatform;
import com.dalvevo.template.customize.third.impl.DefaultThirdPlatform;
import com.dalvevo.template.customize.third.impl.JpThirdPlatform;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class ThirdPlatformTemplate {

    private static final String TAG = ThirdPlatformTemplate.class.getSimpleName();

    private static IThirdPlatform create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        try {
            String region = ConfigUtil.getRegion(context);
            // "JP" or "QJP" choose JpThirdPlatform and the six regions listed next choose
            // AeThirdPlatform; any other value, including null, falls through to
            // DefaultThirdPlatform.
            if ("JP".equals(region) || "QJP".equals(region)) {
                // Calling version() touches JpEntrance first, so if that module is absent the
                // NoClassDefFoundError is thrown here and caught below, which leads to the
                // default.
                LogUtil.d(TAG, "jp version: " + JpEntrance.version());
                return new JpThirdPlatform();
            }
            if ("SEA".equals(region) || "QSEA".equals(region) || "VN".equals(region) || "EVN".equals(region) || "SA".equals(region) || "QSA".equals(region)) {
                LogUtil.d(TAG, "ae version: " + AeEntrance.version());
                return new AeThirdPlatform();
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
        }
        return new DefaultThirdPlatform();
    }

    public static void bindThirdPlatform(Activity context, EsdkThirdPlatformCallback.EsdkBindThirdPlatformCallback callback) {
        LogUtil.i(TAG, "bindThirdPlatform: Called!");
        // With a null activity the callback is never invoked, so a caller waiting on it gets no
        // answer.
        if (context != null) {
            create(context).bindThirdPlatform(context, callback);
        }
    }

    public static void checkHasBindThirdPlatform(Activity context, EsdkThirdPlatformCallback.EsdkCheckHasBindThirdPlatformCallback callback) {
        LogUtil.i(TAG, "checkHasBindThirdPlatform: Called!");
        if (context != null) {
            create(context).checkThirdPlatform(context, callback);
        }
    }

    public static void checkMacHasBound(Activity context, EsdkThirdPlatformCallback.EsdkCheckMacHasBoundCallback callback) {
        LogUtil.i(TAG, "checkMacHasBound: Called!");
        if (context != null) {
            create(context).checkMacHasBound(context, callback);
        }
    }
}
