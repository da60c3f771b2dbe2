/*
 * Fetches and clears red-dot status for a per-game activity through GET calls to
 * Request.getWithoutEncrypt, and reports results through ModelCallback with the caller's tag. Both
 * public methods check the callback, the context and the domain in that order. Each then puts its
 * fields on top of NetHelper.getCommonParams and sends the preferred and spare URLs. The domains
 * are a fixed value written into static fields on first use. No signature is computed here:
 * loginSign and loginTimestamp come from the caller. The codes are 1000 for success, 1100 for a
 * null context, 1101 for no domain and 1103 for a failed request.
 */
package com.dalvevo.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.okhttp.Callback;

import java.util.Map;

public class EfeActivityModel {
    private static final String TAG = EfeActivityModel.class.getSimpleName();

    /**
     * Both fields start null. The first isDomainEmpty call with a non-null context sets them to
     * the same fixed value, and after that the domain check always passes.
     */
    private static String mPreDomain = null;
    private static String mSpaDomain = null;

    /**
     * EfeActivity : 域名
     */
    private static boolean isDomainEmpty(Context context) {
        // Only a null context or a never-filled cache can make this return true.
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            if (context == null) {
                return true;
            }
            mPreDomain = "https://activity-host.example/";
            mSpaDomain = "https://activity-host.example/";
        }
        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }

    public static void getRedDotInfo(final Context context, final int tag, String pos, String userId, String loginSign, String loginTimestamp, String roleId, String serverCode, final ModelCallback callback) {
        // Only callback, context and domain are validated. pos, the login fields, roleId and
        // serverCode are forwarded as given, empty or not.
        LogUtil.i(TAG, "getRedDotInfo: Called!");
        // 判断
        if (callback == null) {
            LogUtil.e(TAG, "getRedDotInfo: callback is null");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "getRedDotInfo: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getRedDotInfo: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }
        // 返回url
        final String urlPrefer = mPreDomain + "platform/store-activity/getRedDotStatus";
        final String urlSpare = mSpaDomain + "platform/store-activity/getRedDotStatus";
        // 拼装参数
        String activityCode = ConfigUtil.getGameCode(context) + "SdkRedDot";
        // The puts below replace any same-named entry already in the common map.
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("userId", userId);
        params.put("loginSign", loginSign);
        params.put("loginTimestamp", loginTimestamp);
        params.put("roleId", roleId);
        params.put("serverCode", serverCode);
        params.put("platform", ConfigUtil.getPlatform(context));
        params.put("activityCode", activityCode);
        params.put("pos", pos);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        LogUtil.i(TAG, "url: " + urlPrefer + "?" + NetHelper.map2String(params));
        // GET请求
        Request.getWithoutEncrypt(context, urlPrefer, urlSpare, NetHelper.getHeaders(context), params, new Callback() {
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

    public static void dismissRedDot(final Context context, final int tag, String pos, String userId, String loginSign, String loginTimestamp, String roleId, String serverCode, final ModelCallback callback) {
        // Same parameters, checks, map and result codes as getRedDotInfo, sent to the readRedDot
        // path instead.
        LogUtil.i(TAG, "getRedDotInfo: Called!");
        // 判断
        if (callback == null) {
            LogUtil.e(TAG, "getRedDotInfo: callback is null");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "getRedDotInfo: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getRedDotInfo: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }
        // 返回url
        final String urlPrefer = mPreDomain + "platform/store-activity/readRedDot";
        final String urlSpare = mSpaDomain + "platform/store-activity/readRedDot";
        // 拼装参数
        String activityCode = ConfigUtil.getGameCode(context) + "SdkRedDot";
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("userId", userId);
        params.put("loginSign", loginSign);
        params.put("loginTimestamp", loginTimestamp);
        params.put("roleId", roleId);
        params.put("serverCode", serverCode);
        params.put("platform", ConfigUtil.getPlatform(context));
        params.put("activityCode", activityCode);
        params.put("pos", pos);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        LogUtil.i(TAG, "url: " + urlPrefer + "?" + NetHelper.map2String(params));
        // GET请求
        Request.getWithoutEncrypt(context, urlPrefer, urlSpare, NetHelper.getHeaders(context), params, new Callback() {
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
