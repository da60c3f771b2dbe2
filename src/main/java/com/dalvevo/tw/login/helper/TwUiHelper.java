/*
 * Caches display metrics in a static field that getInstance refreshes from the given Activity on
 * every call. Size and orientation queries read that cache. It also hands out unique view ids and
 * checks whether an Activity is still usable. getInstance must be called before the instance
 * methods, since they read the metrics it fills.
 */
package com.dalvevo.tw.login.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.concurrent.atomic.AtomicInteger;

public class TwUiHelper {
    /**
     * Shared by every instance; the constructor replaces it and init overwrites its contents.
     */
    private static DisplayMetrics outMetrics;
    private static TwUiHelper efunHelper;

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public TwUiHelper() {
        outMetrics = new DisplayMetrics();
    }

    public static TwUiHelper getInstance(Context activity) {
        if (efunHelper == null) {
            efunHelper = new TwUiHelper();
        }
        // Runs on every call, not just the first, so metrics follow the latest Activity. A Context
        // that is not an Activity throws ClassCastException.
        init((Activity) activity);
        return efunHelper;
    }

    private static void init(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
    }

    /**
     * Lock-free compare-and-set loop: if another thread moves the counter between the get and the
     * set, the loop retries with the new value.
     */
    public static int generateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // Example: when the current value is 0x00FFFFFF, that value is returned and the
            // counter becomes 1, so 0 is never handed out.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * 检查Activity是否可用
     *
     * @param context
     */
    public static boolean isActivityAlive(Activity context) {
        if (context == null) return false;
        if (context.isFinishing()) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !context.isDestroyed();
        }
        return true;
    }

    public int getPxWidth() {
        return outMetrics.widthPixels;
    }

    public int getPxHeight() {
        return outMetrics.heightPixels;
    }

    /**
     * 当前是否竖屏
     */
    public boolean isPortrait() {
        // Equal width and height also count as portrait.
        double width = outMetrics.widthPixels;
        double height = outMetrics.heightPixels;
        if (height > width) {
            return true;
        } else if (height >= width) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 文字大小
     */
    public float getTextSize() {
        int px = 0;
        if (isPortrait()) {
            px = getPxWidth();
        } else {
            px = getPxHeight();
        }
        // Text size is 4% of the shorter dimension; for example, a portrait width of 1080 px gives
        // 43.2.
        return px * 0.04f;
    }
}
