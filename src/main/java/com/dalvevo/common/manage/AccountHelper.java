/*
 * Reads cached login and role data back from the esdk.db store kept by SPUtil, where each entry is
 * Base64 text wrapping a JSON object. A caller passes a storage key such as LOGIN_INFO or
 * ROLE_INFO to getDataBaseInfo and reads fields from the returned map with the KEY_ constants.
 */
package com.dalvevo.common.manage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.StringUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 *
 * @Desc 获取登录、角色信息缓存
 *
 *
 */
public class AccountHelper {
    //登录、玩家信息缓存文件
    public static final String FILE_NAME = "esdk.db";
    // SPUtils key
    public static final String LOGIN_INFO = StringUtil.mix("loginAuth");
    public static final String ROLE_INFO = StringUtil.mix("RoleInfo");

    // Key values - login auth
    public static final String KEY_USER_ID = "userId";
    /**
     * Holds the same string as KEY_USER_ID, so both constants address the same map entry.
     */
    public static final String KEY_LOGIN_USERID = "userId";
    public static final String KEY_LOGIN_TIMESTAMP = "timestamp";
    public static final String KEY_LOGIN_SIGN = "sign";

    // Key values - gaming role
    public static final String KEY_SERVER_CODE = "serverCode";
    public static final String KEY_SERVER_NAME = "serverName";
    public static final String KEY_ROLE_ID = "roleId";
    public static final String KEY_ROLE_NAME = "roleName";
    public static final String KEY_ROLE_LEVEL = "roleLevel";

    /**
     * 获取本地文件信息，userId,serverCode,roleInfo 等
     */
    public static Map<String, Object> getDataBaseInfo(Context context, String appendKey) {
        Map<String, Object> infoMap = null;
        String authInfo = SPUtil.getString(context, FILE_NAME, appendKey);
        // Returns null rather than an empty map when nothing is stored, so callers must check for
        // null.
        if (TextUtils.isEmpty(authInfo)) {
            return infoMap;
        }
        authInfo = new String(Base64.decode(authInfo, Base64.DEFAULT));
        if (!TextUtils.isEmpty(authInfo)) {
            // A value that decodes to an empty string also leaves the result null.
            infoMap = GsonUtil.getGson().fromJson(authInfo, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        return infoMap;
    }
}
