/*
 * Posts two requests through Request.postWithoutEncrypt: the float-button settings for platform
 * currency top-up, and a user's roles on a server. Results go to ModelCallback with the caller's
 * tag. Each public method checks the callback, the context and the domain. It then puts its own
 * fields onto NetHelper.getCommonParams and sends the preferred and spare URLs with
 * NetHelper.getContentType and NetHelper.getHeaders. The domains are read once through
 * CoreHelper.getDomain and kept in static fields. Signing is the caller's job: sign and timestamp
 * arrive as arguments and are sent as given.
 */
package com.dalvevo.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.okhttp.Callback;

import java.util.Map;

public class GameModel {
    private static final String TAG = GameModel.class.getSimpleName();

    /**
     * Filled on the first isDomainEmpty call with a non-null context and reused after that while
     * either is non-empty.
     */
    private static String mPreDomain = null;
    private static String mSpaDomain = null;

    /**
     * Game : 域名
     */
    private static boolean isDomainEmpty(Context context) {
        // Reloads only while both fields are empty, so a single available domain is enough to pass
        // and is never refreshed.
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            if (context == null) {
                return true;
            }
            mPreDomain = CoreHelper.getDomain(context, "efunGamePreferredUrl");
            mSpaDomain = CoreHelper.getDomain(context, "efunGameSpareUrl");
        }
        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }

    /**
     * 获取平台货币充值浮标设置接口
     */
    public static void openFloatButton(final Context context, final int tag, String packageVersion, String payFrom, String plateFormOnline,
                                       String userid, String sign, String timestamp, String roleLevel, final ModelCallback callback) {
        // None of the string arguments is validated, so empty values are sent as they are.
        LogUtil.i(TAG, "openFloatButton");
        // 判断
        if (callback == null) {
            LogUtil.e(TAG, "openFloatButton: callback is null");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "openFloatButton: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "openFloatButton: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }

        // 返回域名 拼装地址
        final String urlPrefer = mPreDomain + "game_openFloatButton.shtml";
        final String urlSpare = mSpaDomain + "game_openFloatButton.shtml";
        // 填充参数
        Map<String, String> params = NetHelper.getCommonParams(context);
        // flag and isNew are fixed. osVersion and versionCode come from DeviceUtil and
        // PackageUtil, not from the caller.
        params.put("flag", "platformButton");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("isNew", "1");
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("osVersion", DeviceUtil.getOsVersion());
        params.put("packageVersion", packageVersion);
        params.put("payFrom", payFrom);
        params.put("plateFormOnline", plateFormOnline);
        params.put("roleLevel", roleLevel);
        // sign and timestamp are forwarded unchanged, and nothing here checks that they match the
        // other fields.
        params.put("sign", sign);
        params.put("timestamp", timestamp);
        params.put("userId", userid);
        params.put("versionCode", PackageUtil.getVersionCode(context));
        LogUtil.i(TAG, "url: " + urlPrefer + "?" + NetHelper.map2String(params));
        // POST请求
        Request.postWithoutEncrypt(context, urlPrefer, urlSpare, NetHelper.getContentType(), NetHelper.getHeaders(context), params, new Callback() {
            @Override
            public void success(String responseHeaders, String response) {
                callback.onModelResult(tag, 1000, response);
            }

            @Override
            public void fail(String errorMsg) {
                callback.onModelResult(tag, 1103, errorMsg);
            }
        });
    }

    public static void findGameServerRole(final Context context, final int tag, String packageVersion, String serverCode,
                                          String sign, String timestamp, String userid, final ModelCallback callback) {
        // Looks up roles for a user on serverCode. gameVersion is the package version name,
        // separate from the caller's packageVersion.
        LogUtil.i(TAG, "findGameServerRole: Called!");
        // 判断
        if (callback == null) {
            LogUtil.e(TAG, "findGameServerRole: callback is null");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "findGameServerRole: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "findGameServerRole: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }

        // 返回域名 拼装地址
        final String urlPrefer = mPreDomain + "gameServerRole_findGameServerRole.shtml";
        final String urlSpare = mSpaDomain + "gameServerRole_findGameServerRole.shtml";
        // 填充参数
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("gameVersion", PackageUtil.getVersionName(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("packageVersion", packageVersion);
        params.put("serverCode", serverCode);
        params.put("sign", sign);
        params.put("timestamp", timestamp);
        // This endpoint takes the user id under the lowercase key userid, while openFloatButton
        // uses userId.
        params.put("userid", userid);
        LogUtil.i(TAG, "url: " + urlPrefer + "?" + NetHelper.map2String(params));
        // POST请求
        Request.postWithoutEncrypt(context, urlPrefer, urlSpare, NetHelper.getContentType(), NetHelper.getHeaders(context), params, new Callback() {
            @Override
            public void success(String responseHeaders, String response) {
                callback.onModelResult(tag, 1000, response);
            }

            @Override
            public void fail(String errorMsg) {
                callback.onModelResult(tag, 1103, errorMsg);
            }
        });
    }
}
