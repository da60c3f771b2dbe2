/*
 * Wraps android.util.Log so that every message goes out under the single tag E-SDK, with the
 * caller's tag added as a prefix to the text, and only when it passes a minimum level. That level
 * is worked out on the first logging call from which of several control tags the platform reports
 * as loggable, and it is kept from then on. Empty messages are dropped before any check. The
 * private variants also need the E-PRIVATE tag enabled, and the JSON helpers pretty-print text and
 * log it line by line at debug level.
 */
package com.dalvevo.util;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogUtil {
    private static final String TAG = "E-SDK";
    /**
     * The three level tags and E-PRIVATE are only read through Log.isLoggable to switch output on;
     * nothing is logged under them as a tag.
     */
    private static final String TAG_INFO = "E-LOG-INFO";//会输出4,5,6,7级别
    private static final String TAG_WARN = "E-LOG-WARN"; //会输出5,6,7级别
    private static final String TAG_ERROR = "E-LOG-ERROR"; //会输出6,7级别
    private static final String TAG_PRIVATE = "E-PRIVATE"; //私密信息

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final String JSON_O = "{";
    private static final String JSON_A = "[";

    /**
     * 0 means the level is not yet computed. isLog replaces it with a value from 2 (VERBOSE) to 7
     * (ASSERT) and never recomputes it after that.
     */
    private static int TAG_LEVEL = 0;

    private static boolean isLog(int logLevel) {
        // Only true before the first computation, so changes to the tag properties made later are
        // not seen while this class stays loaded.
        if (TAG_LEVEL < 2 || TAG_LEVEL > 7) {
            // The first check that passes wins. With no properties set, every check fails because
            // the platform's default threshold is INFO, so the level becomes 7 and v, d, i, w and
            // e print nothing.
            if (Log.isLoggable(TAG, Log.VERBOSE)) { // 全部输出 2
                TAG_LEVEL = 2;
            } else if (Log.isLoggable(TAG, Log.DEBUG)) { // 除开VERBOSE所有的 3
                TAG_LEVEL = 3;
            } else if (Log.isLoggable(TAG_INFO, Log.VERBOSE)) { //信息及其严重的 4
                TAG_LEVEL = 4;
            } else if (Log.isLoggable(TAG_WARN, Log.VERBOSE)) { //5
                TAG_LEVEL = 5;
            } else if (Log.isLoggable(TAG_ERROR, Log.VERBOSE)) { //错误及其严重的 6
                TAG_LEVEL = 6;
            } else {
                TAG_LEVEL = 7; // 只输出ASSERT级别 7
            }

            Log.v(TAG, "TAG_LEVEL: " + TAG_LEVEL);
        }

        // A level outside VERBOSE..ASSERT (2..7) is rejected with a verbose note instead of being
        // compared.
        if (logLevel >= Log.VERBOSE && logLevel <= Log.ASSERT) {
            return TAG_LEVEL <= logLevel;
        } else {
            Log.v(TAG, "log level is illegality");
            return false;
        }
    }

    public static void v(String mess) {
        if (TextUtils.isEmpty(mess)) return;
        if (isLog(Log.VERBOSE)) {
            Log.v(TAG, mess);
        }
    }

    public static void v(String tag, String mess) {
        if (TextUtils.isEmpty(mess)) return;
        if (isLog(Log.VERBOSE)) {
            // The caller's tag becomes a "tag: " prefix on the message; the Log tag stays E-SDK
            // for this and every method below.
            Log.v(TAG, tag + ": " + mess);
        }
    }

    public static void d(String mess) {
        if (TextUtils.isEmpty(mess)) return;
        if (isLog(Log.DEBUG)) {
            Log.d(TAG, mess);
        }
    }

    public static void d(String tag, String mess) {
        if (TextUtils.isEmpty(mess)) return;
        if (isLog(Log.DEBUG)) {
            Log.d(TAG, tag + ": " + mess);
        }
    }

    public static void d(String tag, String mess, Throwable tr) {
        if (TextUtils.isEmpty(mess)) return;
        if (isLog(Log.DEBUG)) {
            Log.d(TAG, tag + ": " + mess, tr);
        }
    }

    public static void i(String mess) {
        if (TextUtils.isEmpty(mess)) return;
        if (isLog(Log.INFO)) {
            Log.i(TAG, mess);
        }
    }

    public static void i(String tag, String mess) {
        if (TextUtils.isEmpty(mess)) return;
        if (isLog(Log.INFO)) {
            Log.i(TAG, tag + ": " + mess);
        }
    }

    public static void i(String tag, String mess, Throwable tr) {
        if (TextUtils.isEmpty(mess)) return;
        if (isLog(Log.INFO)) {
            Log.i(TAG, tag + ": " + mess, tr);
        }
    }

    public static void w(String mess) {
        if (TextUtils.isEmpty(mess)) return;
        if (isLog(Log.WARN)) {
            Log.w(TAG, mess);
        }
    }

    public static void w(String tag, String mess) {
        if (TextUtils.isEmpty(mess)) return;
        if (isLog(Log.WARN)) {
            Log.w(TAG, tag + ": " + mess);
        }
    }

    public static void w(String tag, String mess, Throwable tr) {
        if (TextUtils.isEmpty(mess)) return;
        if (isLog(Log.WARN)) {
            Log.w(TAG, tag + ": " + mess, tr);
        }
    }

    public static void e(String mess) {
        if (TextUtils.isEmpty(mess)) return;
        if (isLog(Log.ERROR)) {
            Log.e(TAG, mess);
        }
    }

    public static void e(String tag, String mess) {
        if (TextUtils.isEmpty(mess)) return;
        if (isLog(Log.ERROR)) {
            Log.e(TAG, tag + ": " + mess);
        }
    }

    public static void e(String tag, String mess, Throwable tr) {
        if (TextUtils.isEmpty(mess)) return;
        if (isLog(Log.ERROR)) {
            Log.e(TAG, tag + ": " + mess, tr);
        }
    }


    ////// 私密信息，仅在TAG_PRIVATE可记录时输出
    public static void verPrivate(String mess) {
        if (TextUtils.isEmpty(mess)) return;
        // Two gates apply here: E-PRIVATE must be loggable at VERBOSE, and v then also needs the
        // computed level to be 2.
        if (Log.isLoggable(TAG_PRIVATE, Log.VERBOSE)) {
            LogUtil.v(TAG_PRIVATE, mess);
        }
    }

    public static void debugPrivate(String mess) {
        if (TextUtils.isEmpty(mess)) return;
        // Likewise, debug output needs E-PRIVATE loggable at DEBUG and the computed level at 3 or
        // lower.
        if (Log.isLoggable(TAG_PRIVATE, Log.DEBUG)) {
            LogUtil.d(TAG_PRIVATE, mess);
        }
    }


    public static void debugJson(String tag, String jsonStr) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            // Text starting with { or [ is parsed and re-indented with 4 spaces. On a parse error
            // the original string is kept, and any other text is logged unchanged.
            if (jsonStr.startsWith(JSON_O)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                jsonStr = jsonObject.toString(4);
            } else if (jsonStr.startsWith(JSON_A)) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                jsonStr = jsonArray.toString(4);
            }
        } catch (JSONException e) {
        }

        if (TextUtils.isEmpty(LINE_SEPARATOR)) {
            d(tag, jsonStr);
        } else {
            // Each line goes out as its own debug entry prefixed with ║. If the separator is
            // empty, the text goes out as one entry.
            String[] lines = jsonStr.split(LINE_SEPARATOR);
            if (lines != null && lines.length > 0) {
                for (String line : lines) {
                    d(tag, "║ " + line);
                }
            } else {
                d(tag, jsonStr);
            }
        }
    }

    public static void debugObject(String tag, Object object) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        String json = null;
        if (null != object) {
            // A null object leaves json null, which debugJson drops through its empty check.
            json = GsonUtil.getGson().toJson(object);
        }

        debugJson(tag, json);
    }
}
