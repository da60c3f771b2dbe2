/*
 * Parses a JSON response string into code, message and data in the constructor, then lets callers
 * test for success and pull strings or typed objects out of the data by key. The data field is
 * kept as raw JSON text and is parsed again on each keyed lookup.
 */
package com.dalvevo.common.manage.bean;

import android.text.TextUtils;

import com.dalvevo.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Info {

    private String code;

    private String message;

    private String data;

    /**
     * Empty or malformed input leaves all three fields null, since a JSON error is only printed
     * and not thrown; missing keys become empty strings through optString.
     */
    public Info(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jObject = new JSONObject(result);
                code = jObject.optString("code");
                message = jObject.optString("message");
                data = jObject.optString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isAvailable() {
        // Success needs code exactly e1000 and non-empty data; for example code e1000 with data {}
        // counts as available, while e1000 with no data does not.
        return "e1000".equals(code) && !TextUtils.isEmpty(data);
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns null for an empty key, empty data or any parse or Gson failure; a missing key hands
     * an empty string to GsonUtil.fromJson.
     */
    public <T> T getData(String key, Class<T> tClass) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject jObject = new JSONObject(data);
            String info = jObject.optString(key);
            return GsonUtil.fromJson(info, tClass);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as the typed version, but every failure path returns an empty string instead of
     * null.
     */
    public String getData(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject jObject = new JSONObject(data);
            return jObject.optString(key, "");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
