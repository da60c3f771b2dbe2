/*
 * Static Android helpers. They look up resource ids by name in the app's own package, read a
 * string from the calling activity's manifest meta-data, and pick a splash resource name by
 * orientation. Orientation is judged only by comparing the screen's pixel height against its
 * width.
 */
package com.dalvevo.common.feature.splash.manager.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public class UiHelper {

    /**
     * 獲取id
     */
    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type,
                context.getPackageName());
    }

    public static String getValue(Activity act, String name) {
        String value;
        // Looks up the manifest entry for the activity's own runtime class, so the value comes
        // from that activity's meta-data block; an unknown component becomes a RuntimeException.
        ComponentName cn = new ComponentName(act, act.getClass());
        PackageManager pm = act.getPackageManager();
        try {
            ActivityInfo ai = pm.getActivityInfo(cn,
                    PackageManager.GET_META_DATA);
            value = ai.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("System fault!!!", e);
        }
        return value;
    }

    /**
     * 根據屏幕方向動態設置資源名
     */
    public static String getResName(Context context, String res) {
        boolean isPortrait = isPortrait(context);
        String name = null;
        // Only "img" and "video" map to a name; any other res returns null, and a null res throws
        // on equals.
        if (res.equals("img")) {
            if (isPortrait) {
                name = "e_splash_img_p";
            } else {
                name = "e_splash_img_l";
            }
        }
        if (res.equals("video")) {
            if (isPortrait) {
                name = "e_splash_video_p";
            } else {
                name = "e_splash_video_l";
            }
        }
        return name;
    }

    /**
     * 判斷是否豎屏
     */
    public static boolean isPortrait(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double width = dm.widthPixels * 1.f; // 屏幕寬度
        double height = dm.heightPixels * 1.f; // 屏幕高度
        // A square screen counts as portrait, e.g. 1080x1080 gives true.
        return height >= width;
    }

}
