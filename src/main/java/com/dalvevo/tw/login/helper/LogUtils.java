/*
 * Forwards log calls to LogUtil under a default tag, with one overload per level that takes an
 * explicit tag. logJson pretty-prints JSON text and logs it line by line at debug level.
 */
package com.dalvevo.tw.login.helper;

import android.text.TextUtils;

import com.dalvevo.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogUtils {
    private static final String LOG_TAG = "efunTwUi";

    /**
     * Delimiter used to break pretty-printed JSON into separate log lines.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static void d(String msg) {
        d(LOG_TAG, msg);
    }

    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void i(String msg) {
        i(LOG_TAG, msg);
    }

    public static void i(String tag, String msg) {
        LogUtil.i(tag, msg);
    }

    public static void w(String msg) {
        w(LOG_TAG, msg);
    }

    public static void w(String tag, String msg) {
        LogUtil.w(tag, msg);
    }

    public static void e(String msg) {
        e(LOG_TAG, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }

    public static void logJson(String s) {
        logJson(LOG_TAG, s);
    }

    /**
     * Text starting with "{" or "[" is re-serialized with a 4-space indent. If parsing throws, the
     * assignment never happens and the original text is logged unchanged. Empty or null input logs
     * nothing.
     */
    public static void logJson(String tag, String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        try {
            if (s.startsWith("{")) {
                s = new JSONObject(s).toString(4);
            } else if (s.startsWith("[")) {
                s = new JSONArray(s).toString(4);
            }
        } catch (JSONException e) {
            // not valid JSON, log the text as it is
        }
        // Each line gets a "║ " prefix and is always logged at debug level, whatever level the
        // caller intended.
        String[] lines = s.split(LINE_SEPARATOR);
        for (String line : lines) {
            LogUtil.d(tag, "║ " + line);
        }
    }
}
