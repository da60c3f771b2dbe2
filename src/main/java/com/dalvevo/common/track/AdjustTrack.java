/*
 * Maps SDK event names to Adjust event tokens and sends them through AdjustProxy. event checks its
 * input and copies the params, then branches: a role upgrade sends a generic token plus a
 * per-level token, a purchase sends a revenue event with price and currency, and any other name is
 * mapped and sent directly. getAdjustValue finds each token by reading a per-game JSON asset
 * through parseFileFromAssets and matching keys regardless of case.
 */
package com.dalvevo.common.track;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.third.AdjustProxy;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 调用 Adjust 追踪数据
 *
 */
public class AdjustTrack {

    private static String TAG = AdjustTrack.class.getSimpleName();
    /**
     * efunad.json 的 key
     */
    private static String ADS_KEY = "adjust";

    public static void event(Context context, String eventName, Bundle params) {

        LogUtil.i(TAG, "event: " + eventName);
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (!AdjustProxy.isAvailable(context)) {
            return;
        }

        Bundle bundle;
        if (params == null) {
            bundle = new Bundle();
        } else {
            // Works on a copy of the caller's Bundle, and a null params becomes an empty Bundle so
            // the getString calls below need no null checks.
            bundle = (Bundle) params.clone();
        }

        if (eventName.equals(EventConst.UPGRADE_ROLE)) {
            String eventNameAdjust = getAdjustValue(context, EventConst.UPGRADE_ROLE);
            if (!TextUtils.isEmpty(eventNameAdjust)) {
                AdjustProxy.trackEvent(context, eventNameAdjust);
            }
            //帐号升级---分等级
            String level = bundle.getString(EventConst.ROLE_LEVEL, "");
            String eventNameAdjust_l = null;
            if (!TextUtils.isEmpty(level)) {
                // The level key is built by appending the level, so level "10" looks up
                // "upgradeRole_l10". Each token is sent only when found, so one upgrade fires
                // zero, one or two events.
                eventNameAdjust_l = getAdjustValue(context, "upgradeRole_l" + level);
            }
            if (eventNameAdjust_l != null && !TextUtils.isEmpty(eventNameAdjust_l)) {
                AdjustProxy.trackEvent(context, eventNameAdjust_l);
            }
        } else if (eventName.equals(EventConst.FINISH_PURCHASE)) {
            String eventNameAdjust = getAdjustValue(context, EventConst.FINISH_PURCHASE);
            // A missing price or currency falls back to "0.0" and "USD". The "price" key matches
            // the one EsdkEventTrack.purchase fills, and the string is passed on unchanged.
            String price = bundle.getString("price", "0.0");
            String currency = bundle.getString(EventConst.CURRENCY, "USD");
            AdjustProxy.trackRevenueEvent(context, eventNameAdjust, price, currency);
        } else {
            String eventNameAdjust = getAdjustValue(context, eventName);
            AdjustProxy.trackEvent(context, eventNameAdjust);
        }
    }

    private static String getAdjustValue(Context context, String eventName) {

        if (context == null || TextUtils.isEmpty(eventName)) {
            return "";
        }
        // The game code picks the file, so code "abc" reads efunad_android_abc.json from assets;
        // the file is reopened and parsed on every lookup.
        String adjustKeyJsonFilePath = "efunad_android_" + ConfigUtil.getGameCode(context)
                + ".json";
        String adjustKeyStr = parseFileFromAssets(context, adjustKeyJsonFilePath);
        if (!TextUtils.isEmpty(adjustKeyStr)) {
            try {
                JSONObject jsonObject = new JSONObject(adjustKeyStr);
                // getJSONObject throws if the "adjust" object is absent, and that exception, like
                // malformed JSON, is caught and yields an empty token.
                jsonObject = jsonObject.getJSONObject(ADS_KEY);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // 大小写问题
                    if (key.toLowerCase(Locale.ENGLISH).equals(
                            eventName.toLowerCase(Locale.ENGLISH))) {
                        // The first key that equals the event name regardless of case wins, so a
                        // file key "UpgradeRole" serves "upgradeRole".
                        return jsonObject.optString(key);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 读取assets目录下json文件
     */
    private static String parseFileFromAssets(Context context, String fileName) {

        String result = "";
        try {
            InputStream is = context.getAssets().open(fileName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            result = new String(buffer);
            LogUtil.d(TAG, "result:" + result);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file logs its name and leaves the result empty, which getAdjustValue
            // treats as no token.
            if (e instanceof FileNotFoundException) {
                LogUtil.e(TAG, "没找到文件：" + fileName);
            }
        }
        return result;
    }
}
