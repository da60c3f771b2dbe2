/*
 * Thin guard around SPUtil that stores every value in one preferences file. An empty key or null
 * context skips writes, and reads return a default: "" for strings, 0L, false, or 0.
 */
package com.dalvevo.tw.login.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.SPUtil;

public class SpUtil {

    /**
     * Single file shared by all keys, including HomeViewManager's button lists.
     */
    private static final String EFUN_FILE = "esdkTw.db";

    public static void save(Context context, String key, String value) {
        if (TextUtils.isEmpty(key) || context == null) {
            return;
        }
        SPUtil.putString(context, EFUN_FILE, key, value);
    }

    public static String get(Context context, String key) {
        if (TextUtils.isEmpty(key) || context == null) {
            return "";
        }
        String str = SPUtil.getString(context, EFUN_FILE, key);
        // A null or empty stored value is normalized to "", so callers never receive null.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }

    public static void saveLong(Context context, String key, Long value) {
        if (TextUtils.isEmpty(key) || context == null) {
            return;
        }
        SPUtil.putLong(context, EFUN_FILE, key, value);
    }

    /**
     * Apart from the guard, the result is whatever SPUtil.getLong returns for an absent key.
     */
    public static Long getLong(Context context, String key) {
        if (TextUtils.isEmpty(key) || context == null) {
            return 0L;
        }
        return SPUtil.getLong(context, EFUN_FILE, key);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        if (TextUtils.isEmpty(key) || context == null) {
            return;
        }
        SPUtil.putBoolean(context, EFUN_FILE, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        if (TextUtils.isEmpty(key) || context == null) {
            return false;
        }
        return SPUtil.getBoolean(context, EFUN_FILE, key);
    }

    public static void saveInteger(Context context, String key, int value) {
        if (TextUtils.isEmpty(key) || context == null) {
            return;
        }
        SPUtil.putInt(context, EFUN_FILE, key, value);
    }

    public static int getInteger(Context context, String key) {
        if (TextUtils.isEmpty(key) || context == null) {
            return 0;
        }
        try {
            // Any exception from the underlying read is caught and reported as 0, so 0 can mean
            // either a stored zero or a failure.
            return Integer.valueOf(SPUtil.getInt(context, EFUN_FILE, key));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
