/*
 * Wraps the native JCC methods in guarded static calls. Calls that touch storage resolve the app's
 * internal files directory once, cache it with a trailing separator, and pass it as the first
 * native argument. Null contexts and, where checked, empty ids or content short-circuit to false,
 * "" or a no-op without entering native code.
 */
package com.dalvevo.ndk;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.io.File;

public class ABC {
    private static final String TAG = ABC.class.getSimpleName();

    /**
     * This cache is shared by every method and is filled on the first getDir call for the life of
     * the process.
     */
    private static String mDir;

    /**
     * The trailing separator is added only if it is missing, so "/x/files" becomes "/x/files/" and
     * native code can append a file name directly.
     */
    private static String getDir(Context context) {
        if (TextUtils.isEmpty(mDir)) {
            mDir = context.getFilesDir().getAbsolutePath();
            if (!mDir.endsWith(File.separator)) {
                mDir += File.separator;
            }
        }
        return mDir;
    }

    public static boolean stark(Context context, String dataId) {
        LogUtil.i(TAG, "stark");

        boolean result = false;
        // The method returns false without calling native code for a null context or an empty
        // dataId.
        if (context == null) return result;
        if (TextUtils.isEmpty(dataId)) return result;

        result = JCC.ddvf(getDir(context), dataId);
        return result;
    }

    public static void spider(Context context, String dataId) {
        LogUtil.i(TAG, "spider");

        if (context == null) return;
        if (TextUtils.isEmpty(dataId)) return;

        JCC.ddf(getDir(context), dataId);
    }

    public static String rogers(Context context, String dataId) {
        LogUtil.i(TAG, "rogers");

        if (context == null) return "";
        // The configured region is passed to native code alongside the directory; dataId itself is
        // not checked for emptiness here.
        String region = ConfigUtil.getRegion(context);
        String content = JCC.gdv(getDir(context), dataId, region);
        LogUtil.d(TAG, "rogers:" + content);

        return content;
    }

    public static String banner(String content) {
        LogUtil.i(TAG, "banner");

        String data = "";
        // Null or empty content yields "" without a native call.
        if (TextUtils.isEmpty(content)) return data;
        data = JCC.encrypt(content);
        return data;
    }

    public static String romanoff(String dataId, String content) {
        LogUtil.i(TAG, "romanoff");

        String data = "";
        // Both the id and the content must be non-empty; otherwise the method returns "".
        if (TextUtils.isEmpty(dataId) || TextUtils.isEmpty(content)) return data;
        data = JCC.decrypt(dataId, content);
        return data;
    }

    public static String jarvis() {
        LogUtil.i(TAG, "jarvis");

        // There is no guard here; the native result is returned as is.
        String data = JCC.rv();
        return data;
    }

    public static String thor(Context context, String dataId) {
        LogUtil.i(TAG, "thor");

        // Only the context is checked; dataId is passed through even when it is empty.
        if (context == null) return "";
        String content = JCC.gvv(getDir(context), dataId);
        LogUtil.d(TAG, "thor:" + content);

        return content;
    }
}
