/*
 * Reads a saved account record from the "esdk.db" preferences file. The string stored under the
 * given key is Base64-decoded and parsed as JSON into a map. The method returns null when the
 * stored value is missing or empty, or when the decoded text is empty.
 */
package com.dalvevo.core.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class AccountHelper {
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_SERVER_CODE = "serverCode";
    public static final String KEY_SERVER_NAME = "serverName";
    public static final String KEY_ROLE_ID = "roleId";
    public static final String KEY_ROLE_NAME = "roleName";
    public static final String KEY_ROLE_LEVEL = "roleLevel";

    public static final String FILE_NAME = "esdk.db";
    /**
     * These two key names are whatever StringUtil.mix returns for the given text, worked out once
     * at class load. Callers must use these constants rather than the literal text to reach the
     * same entries.
     */
    public static final String LOGIN_INFO = StringUtil.mix("loginAuth");
    public static final String ROLE_INFO = StringUtil.mix("RoleInfo");


    public static Map<String, Object> getDataBaseInfo(Context context, String key) {
        String value = SPUtil.getString(context, FILE_NAME, key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        // The decoded bytes become text in the platform default charset. Base64.decode throws
        // IllegalArgumentException on a malformed value, and this method does not catch it.
        String res = new String(Base64.decode(value, Base64.DEFAULT));
        if (TextUtils.isEmpty(res)) {
            return null;
        }

        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();

        Gson gson = GsonUtil.getGson();

        return gson.fromJson(res, type);
    }
}
