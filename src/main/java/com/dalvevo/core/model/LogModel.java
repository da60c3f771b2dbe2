/*
 * Sends switch-query and session-based statistics requests, each to a preferred URL and a spare
 * URL built from two domains cached in static fields. isDomainEmpty fills that cache on first use,
 * and every public method calls it before building URLs, so the check must stay ahead of the
 * string concatenation. getAppInfo reports asynchronously through ModelCallback with numeric
 * result codes, while the other methods block and return the raw response or null.
 * uploadWithSession needs a sessionId obtained from createSession or refreshSession.
 */
package com.dalvevo.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.core.net.RequestExecute;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.NetworkUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.okhttp.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * LogModel
 * <p>
 * 统计日志相关网络数据处理模型类
 */
public class LogModel {
    private static final String TAG = LogModel.class.getSimpleName();

    /**
     * Static cache shared by every method, filled lazily by isDomainEmpty from the
     * "efunLogPreferredUrl" and "efunLogSpareUrl" entries and reused by all later calls.
     */
    private static String mPreDomain;               // 域名
    private static String mSpaDomain;               // 备用域名


    //检测domain地址是否为空;
    private static boolean isDomainEmpty(Context context) {
        // Reloads only while both domains are empty, so once either one is loaded neither is read
        // again; with an empty cache and a null context there is nothing to load, so it reports
        // empty.
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            if (context != null) {
                mPreDomain = CoreHelper.getDomain(context, "efunLogPreferredUrl");
                mSpaDomain = CoreHelper.getDomain(context, "efunLogSpareUrl");
            } else {
                return true;
            }
        }

        // Returns false as soon as at least one domain is non-empty, so a single configured domain
        // is enough to let a request proceed.
        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }

    /**
     * 查询开关
     *
     * @param context        上下文对象
     * @param modelCode      调用模块的标识，原样回传给回调
     * @param keyNames       开关名称（必传）
     * @param modelCallback  回调函数
     */
    public static void getAppInfo(Context context, final int modelCode, String keyNames, final ModelCallback modelCallback) {
        LogUtil.i(TAG, "getAppInfo");
        // Without a callback there is no way to report a result, so the call ends with only a log
        // line.
        if (modelCallback == null) {
            LogUtil.e(TAG, "getAppInfo: callback is null");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "getAppInfo: context is null");
            // Result codes used by this method are 1100 for a null context, 1101 for no domain,
            // 1102 for empty keyNames, 1103 for request failure and 1000 for success; modelCode is
            // passed back unchanged in every case.
            modelCallback.onModelResult(modelCode, 1100, "context is null");
            return;
        }

        // Must run before the URLs are built below, because it is what loads mPreDomain and
        // mSpaDomain on the first call.
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getAppInfo: domain is empty!!!");
            modelCallback.onModelResult(modelCode, 1101, "Domain is empty");
            return;
        }

        if (TextUtils.isEmpty(keyNames)) {
            LogUtil.e(TAG, "getAppInfo: keyNames is empty!");
            modelCallback.onModelResult(modelCode, 1102, "param is empty");
            return;
        }

        Map<String, String> data = new HashMap<>();
        data.put("keyNames", keyNames);
        data.put("gameCode", ConfigUtil.getGameCode(context));
        data.put("gameVersion", PackageUtil.getVersionCode(context));
        data.put("packageName", PackageUtil.getPackageName(context));
        data.put("language", ConfigUtil.getSdkLanguage(context));
        data.put("eid", DeviceUtil.getUUID(context));

        // Strategy is optional and is added only when the stored value is a non-empty string; the
        // cast throws ClassCastException if a non-String value is stored under that key.
        Map<String, ?> switchConditions = AppInfoHelper.getSwitchConditions(context);
        if (switchConditions != null) {
            Object strategy = switchConditions.get(AppInfoHelper.KEY_STRATEGY);
            if (strategy != null) {
                String strategyStr = (String) strategy;
                if (!TextUtils.isEmpty(strategyStr)) {
                    data.put("strategy", strategyStr);
                }
            }
        }

        String url = mPreDomain + "sdkConfig/info/getByStrategy.shtml";
        String spareUrl = mSpaDomain + "sdkConfig/info/getByStrategy.shtml";
        String contentType = NetHelper.getContentType();

        // The query string is built only for the log message; the map itself is what goes to the
        // request layer.
        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(data));

        // Results arrive later through this Callback: success forwards the raw response body with
        // code 1000, and fail forwards the failure message with code 1103.
        Request.postWithoutEncrypt(context, url, spareUrl, contentType, NetHelper.getHeaders(context), data, new Callback() {
            @Override
            public void success(String responseHeaders, String response) {
                modelCallback.onModelResult(modelCode, 1000, response);
            }

            @Override
            public void fail(String msg) {
                modelCallback.onModelResult(modelCode, 1103, msg);
            }
        });
    }

    /**
     * 执行查询开关请求
     *
     * @param context       上下文对象
     * @param keyNames      开关名称（必传）
     * @return              接口返回值
     */
    public static String executeGetAppInfo(Context context, String keyNames) {
        // Blocking counterpart of getAppInfo with the same parameter map, but every precondition
        // failure returns null, so callers cannot tell the causes apart the way the callback codes
        // allow.
        LogUtil.i(TAG, "executeGetAppInfo: Called!");
        if (context == null) {
            LogUtil.e(TAG, "executeGetAppInfo: context is null");
            return null;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "executeGetAppInfo: domain is empty!!!");
            return null;
        }

        if (TextUtils.isEmpty(keyNames)) {
            LogUtil.e(TAG, "executeGetAppInfo: keyNames is empty!");
            return null;
        }

        Map<String, String> data = new HashMap<>();
        data.put("keyNames", keyNames);
        data.put("gameCode", ConfigUtil.getGameCode(context));
        data.put("gameVersion", PackageUtil.getVersionCode(context));
        data.put("packageName", PackageUtil.getPackageName(context));
        data.put("language", ConfigUtil.getSdkLanguage(context));
        data.put("eid", DeviceUtil.getUUID(context));

        Map<String, ?> switchConditions = AppInfoHelper.getSwitchConditions(context);
        if (switchConditions != null) {
            Object strategy = switchConditions.get(AppInfoHelper.KEY_STRATEGY);
            if (strategy != null) {
                String strategyStr = (String) strategy;
                if (!TextUtils.isEmpty(strategyStr)) {
                    data.put("strategy", strategyStr);
                }
            }
        }

        String url = mPreDomain + "sdkConfig/info/getByStrategy.shtml";
        String spareUrl = mSpaDomain + "sdkConfig/info/getByStrategy.shtml";
        String contentType = NetHelper.getContentType();

        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(data));

        // Returns whatever RequestExecute.post yields for the preferred and spare URLs, unparsed.
        return RequestExecute.post(url, spareUrl, contentType, NetHelper.getHeaders(context), data);
    }

    /**
     * 调用该接口创建session
     *
     * @param context 上下文对象
     * @return        接口返回值
     */
    public static String createSession(Context context) {
        LogUtil.i(TAG, "createSession: Called!");
        if (context == null) {
            LogUtil.e(TAG, "createSession: context is null");
            return null;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "createSession: domain is empty");
            return null;
        }

        // Session creation sends a JSON body of device and network fields, without the game or
        // package fields used by the switch query.
        String url = mPreDomain + "userEvent/createSession.shtml";
        String spareUrl = mSpaDomain + "userEvent/createSession.shtml";

        Map<String, String> data = new HashMap<>();
        data.put("eid", DeviceUtil.getUUID());
        data.put("platform", "Android");
        data.put("deviceType", DeviceUtil.getDeviceType());
        data.put("osVersion", DeviceUtil.getOsVersion());
        data.put("networkType", NetworkUtil.getNetworkName(context));
        data.put("networkTypeName", NetworkUtil.getNetworkTypeName(context));

        // Adds the advertising ID into the same map, so it has to run before the map is logged and
        // posted.
        NetHelper.putAdvertisingId(context, data);

        Map<String, String> headers = new HashMap<>();
        // The JSON content type is set both in the header map and as the explicit contentType
        // argument of postJson.
        headers.put("Content-Type", "application/json;charset=utf-8");
        headers.put("Accept-Language", ConfigUtil.getSdkLanguage(context));

        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(data));

        return RequestExecute.postJson(url, spareUrl, "application/json;charset=utf-8", headers, data);
    }

    /**
     * 调用该接口刷新 session
     *
     * @param context   上下文对象
     * @param sessionId 当前 Session ID
     * @return          接口返回值
     */
    public static String refreshSession(Context context, String sessionId) {
        LogUtil.i(TAG, "refreshSession: Called!");
        if (context == null) {
            LogUtil.e(TAG, "refreshSession: context is null");
            return null;
        }

        // The session ID is checked before the domain, so a missing ID returns null without
        // loading the domain cache.
        if (TextUtils.isEmpty(sessionId)) {
            LogUtil.e(TAG, "refreshSession: sessionId is empty");
            return null;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "refreshSession: domain is empty");
            return null;
        }

        String url = mPreDomain + "userEvent/refreshSession.shtml";
        String spareUrl = mSpaDomain + "userEvent/refreshSession.shtml";

        Map<String, String> data = new HashMap<>();
        data.put("eid", DeviceUtil.getUUID());
        data.put("platform", "Android");
        data.put("deviceType", DeviceUtil.getDeviceType());
        data.put("osVersion", DeviceUtil.getOsVersion());
        data.put("networkType", NetworkUtil.getNetworkName(context));
        data.put("networkTypeName", NetworkUtil.getNetworkTypeName(context));

        NetHelper.putAdvertisingId(context, data);

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=utf-8");
        headers.put("Accept-Language", ConfigUtil.getSdkLanguage(context));
        // The current session travels in a header rather than in the body; the body is built the
        // same way as in createSession.
        headers.put("sessionId", sessionId);

        LogUtil.i(TAG, "url: " + url + "?" + NetHelper.map2String(data));

        return RequestExecute.postJson(url, spareUrl, "application/json;charset=utf-8", headers, data);
    }

    /**
     * 携带 session 完成数据上传
     *
     * @param context   上下文对象
     * @param sessionId 在调用 createSession 后获得，或者在调用 refreshSession 后获得
     * @param data      需要上传的数据
     * @return          接口返回值
     */
    public static String uploadWithSession(Context context, String sessionId, String data) {
        LogUtil.i(TAG, "uploadWithSession: Called!");
        if (context == null) {
            LogUtil.e(TAG, "uploadWithSession: context is null");
            return null;
        }

        // data is expected to be an already serialized JSON string; it is not parsed or validated
        // here.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(data)) {
            LogUtil.e(TAG, "uploadWithSession: sessionId or data is empty");
            return null;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "uploadWithSession: domain is empty");
            return null;
        }

        String url = mPreDomain + "userEvent/uploadWithSession.shtml";
        String spareUrl = mSpaDomain + "userEvent/uploadWithSession.shtml";

        Map<String, String> headers = new HashMap<>();
        // Unlike the session calls, the content type has no charset, and the body goes through
        // post rather than postJson, so the string is sent as given.
        headers.put("Content-Type", "application/json");
        headers.put("Accept-Language", ConfigUtil.getSdkLanguage(context));
        headers.put("sessionId", sessionId);

        return RequestExecute.post(url, spareUrl, "application/json", headers, data);
    }
}
