/*
 * Keeps a short list of recently used accounts in one preference value, stored as a JSON array of
 * objects with account, password and rememberPwd fields, newest first. getRecentlyAccountInfo
 * parses that value into entities, and accountInfo2JsonString writes them back. saveAccountInfo
 * and deleteAccountInfo each read the whole list, change it in memory and rewrite the value. The
 * getLast methods read element 0, which is the most recent entry.
 */
package com.dalvevo.tw.login.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.tw.login.bean.AccountInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountHelper {

    /**
     * Preference key under which SpUtil stores the whole JSON array string.
     */
    private static final String RECENTLY_ACCOUNT_INFO = "RECENTLY_ACCOUNT_INFO";


    public static String getLastAccount(Context context) {
        AccountInfoEntity entity = getLastAccountInfo(context);
        // Returns an empty string, not null, when no account is stored, so callers can test the
        // result with TextUtils.isEmpty.
        return entity == null ? "" : entity.getAccount();
    }

    public static String getLastPassword(Context context) {
        AccountInfoEntity entity = getLastAccountInfo(context);
        return entity == null ? "" : entity.getPassword();
    }

    public static AccountInfoEntity getLastAccountInfo(Context context) {
        List<AccountInfoEntity> list = getRecentlyAccountInfo(context);
        // getRecentlyAccountInfo always returns a list, so the empty check is what decides. Index
        // 0 is the entry that saveAccountInfo inserted last.
        return (list == null || list.isEmpty()) ? null : list.get(0);
    }

    /**
     * 获取最近登录账号的信息
     *
     * @param context context
     * @return rc
     */
    public static List<AccountInfoEntity> getRecentlyAccountInfo(Context context) {
        List<AccountInfoEntity> rc = new ArrayList<>();
        String accountInfo = SpUtil.get(context, RECENTLY_ACCOUNT_INFO);
        // An empty value is also what accountInfo2JsonString writes for an empty list, so deleting
        // the only stored account leads here on the next read.
        if (TextUtils.isEmpty(accountInfo)) {
            return rc;
        }
        try {
            // A malformed value throws here, before any element is read, and the method then
            // returns the empty list.
            JSONArray jsonArray = new JSONArray(accountInfo);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Elements that are not JSON objects are skipped instead of failing the whole
                // parse. Missing fields read as an empty string or false.
                if (jsonObject == null) {
                    continue;
                }
                AccountInfoEntity entity = new AccountInfoEntity();
                entity.setAccount(jsonObject.optString("account"));
                entity.setPassword(jsonObject.optString("password"));
                entity.setRememberPwd(jsonObject.optBoolean("rememberPwd"));
                rc.add(entity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rc;
    }

    /**
     * 保存账户信息
     */
    public static void saveAccountInfo(Context context, String account, String password, boolean rememberPwd) {
        List<AccountInfoEntity> list = getRecentlyAccountInfo(context);
        // 如果列表中已有账号，删除
        for (AccountInfoEntity entity : list) {
            if (entity.getAccount().equals(account)) {
                list.remove(entity);
                break;
            }
        }
        // 若>=3，移除最早的账号
        if (list.size() >= 3) {
            list.remove(list.size() - 1);
        }
        // 添加新账号
        list.add(0, new AccountInfoEntity(account, password, rememberPwd));
        // 保存
        SpUtil.save(context, RECENTLY_ACCOUNT_INFO, accountInfo2JsonString(list));
    }

    /**
     * 删除指定账号的信息
     *
     * @param context context
     * @param account account
     */
    public static void deleteAccountInfo(Context context, String account) {
        List<AccountInfoEntity> accountInfoEntities = getRecentlyAccountInfo(context);
        // An account that is not in the list leaves the list unchanged, but the list is still
        // rewritten.
        for (AccountInfoEntity entity : accountInfoEntities) {
            if (entity.getAccount().equals(account)) {
                accountInfoEntities.remove(entity);
                break;
            }
        }
        SpUtil.save(context, RECENTLY_ACCOUNT_INFO, accountInfo2JsonString(accountInfoEntities));
    }

    /**
     * 把账户信息转化成json字符串
     *
     * @param list 账户信息列表
     * @return JSON string
     */
    private static String accountInfo2JsonString(List<AccountInfoEntity> list) {
        // An empty list is stored as an empty string rather than an empty array, which matches the
        // isEmpty check on read.
        if (list == null || list.size() == 0) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        try {
            for (AccountInfoEntity entity : list) {
                JSONObject jsonObject = new JSONObject();
                // These keys must match the names read with optString and optBoolean in
                // getRecentlyAccountInfo, or the saved fields come back empty or false.
                jsonObject.put("account", entity.getAccount());
                jsonObject.put("password", entity.getPassword());
                jsonObject.put("rememberPwd", entity.isRememberPwd());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }
}
