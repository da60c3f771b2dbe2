/*
 * Keeps switch conditions in the private "EFUN_SWITCH_CONDITIONS" preferences file. One strategy
 * value is written once from server JSON, and any number of key/value target filters are written
 * freely. getSwitchConditions reads all of them back together as a single map.
 */
package com.dalvevo.core.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public class AppInfoHelper {
    public static String KEY_STRATEGY = "ab_strategy";
    public static String KEY_TARGET_FILTER_EVENT = "ab_event";
    private static String EFUN_SWITCH_CONDITIONS = "EFUN_SWITCH_CONDITIONS";

    /**
     * 首次存储后不再更新
     * */
    public static void saveSwitchConditions(Context context, JSONObject data) {
        if (data == null) return;
        // An existing non-empty strategy blocks the write, so the first strategy saved stays until
        // the file is cleared. An empty or missing "strategy" field in data also leaves the file
        // unchanged.
        Map<String, ?> map = getSwitchConditions(context);
        if (map != null) {
            Object strategy = map.get(KEY_STRATEGY);
            if (strategy != null && !TextUtils.isEmpty((String) strategy)) {
                // 不更新
                return;
            }
        }
        String strategy = data.optString("strategy");
        if (TextUtils.isEmpty(strategy)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(EFUN_SWITCH_CONDITIONS,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_STRATEGY, strategy);
        // commit writes synchronously on the calling thread; its success flag is ignored here.
        edit.commit();
    }

    public static void putTargetFilter(Context context, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(EFUN_SWITCH_CONDITIONS,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Any non-empty key is accepted, KEY_STRATEGY included, so this path can change the value
        // that saveSwitchConditions treats as write-once.
        edit.putString(key, value);
        edit.commit();
    }

    public static Map<String, ?> getSwitchConditions(Context context) {
        SharedPreferences sp = context.getSharedPreferences(EFUN_SWITCH_CONDITIONS,Context.MODE_PRIVATE);
        // Returns every entry of the file, the strategy and the filters mixed together.
        return sp.getAll();
    }
}
