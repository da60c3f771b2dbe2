/*
 * Sends platform lifecycle and module calls to one implementation, chosen by the configured
 * region. Each public method first checks the e_config_platform_available resource switch and
 * returns quietly, after a log line, when it is off. Otherwise it lazily builds the shared static
 * instance on first use and forwards the call. The instance is chosen once and is never reset
 * here, so a region change after the first successful call has no effect.
 */
package com.dalvevo.template.pf;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.template.feature.contract.EsdkRegion;
import com.dalvevo.template.pf.impl.AePlatform;
import com.dalvevo.template.pf.impl.DefaultPlatform;
import com.dalvevo.template.pf.impl.TwPlatform;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class PlatformTemplate {

    private static final String TAG = PlatformTemplate.class.getSimpleName();
    /**
     * Shared implementation, null until the first public call that passes the availability check.
     */
    private static IPlatform mPlatform;

    /**
     * Tests the region against the AE set first, then TW or QTW, and falls back to
     * DefaultPlatform. Logging each SDK version touches its entry class, so a missing SDK raises
     * NoClassDefFoundError. That error is caught, and the default is returned instead of crashing.
     */
    private static IPlatform create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        try {
            String region = ConfigUtil.getRegion(context);
            if (EsdkRegion.AE.contains(region)) {
                LogUtil.d(TAG, "ae version: " + AeEntrance.version());
                return new AePlatform();
            } else if ("TW".equals(region) || "QTW".equals(region)) {
                LogUtil.d(TAG, "tw version: " + TwEntrance.version());
                return new TwPlatform();
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
        }
        return new DefaultPlatform();
    }

    public static void showPlatform(Activity activity) {
        if (!isPlatformAvailable(activity)) {
            LogUtil.d("showPlatform : 本地平台开关未打开");
            return;
        }
        // Lazy creation is repeated in every public entry, so destroy, pause, resume or showModule
        // still reach an implementation if called before showPlatform.
        if (mPlatform == null) {
            mPlatform = create(activity);
        }
        mPlatform.create(activity);
    }

    public static void destroyPlatform(Activity activity) {
        if (!isPlatformAvailable(activity)) {
            LogUtil.d("destroyPlatform : 本地平台开关未打开");
            return;
        }
        if (mPlatform == null) {
            mPlatform = create(activity);
        }
        mPlatform.destroy(activity);
    }

    public static void pausePlatform(Activity activity) {
        if (!isPlatformAvailable(activity)) {
            LogUtil.d("pausePlatform : 本地平台开关未打开");
            return;
        }
        if (mPlatform == null) {
            mPlatform = create(activity);
        }
        mPlatform.pause(activity);
    }

    public static void resumePlatform(Activity activity) {
        if (!isPlatformAvailable(activity)) {
            LogUtil.d("resumePlatform : 本地平台开关未打开");
            return;
        }
        if (mPlatform == null) {
            mPlatform = create(activity);
        }
        mPlatform.resume(activity);
    }

    public static void showModule(Activity activity, EsdkPlatformModule type, PlatformCallback.ModuleCallback callback) {
        if (!isPlatformAvailable(activity)) {
            LogUtil.d("showModule : 本地平台开关未打开");
            return;
        }
        if (mPlatform == null) {
            mPlatform = create(activity);
        }
        mPlatform.module(activity, type, callback);
    }

    /**
     * A resource id of 0 means the switch is not declared, and that counts as enabled; otherwise
     * the declared boolean decides.
     */
    private static boolean isPlatformAvailable(Activity activity) {
        if (ResourceUtil.getBoolIdByName(activity, "e_config_platform_available") == 0) {
            return true;
        }
        return ResourceUtil.getBoolByName(activity, "e_config_platform_available");
    }
}
