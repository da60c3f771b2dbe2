/*
 * Sends signed GET requests that retrieve topic messages, update the language, switch topic
 * subscriptions, register device tokens and send guild data, and reports each result through
 * ModelCallback.onModelResult with the caller's tag. Each public method first calls isAvailable,
 * which loads the preferred and spare domains into static fields the first time. It then checks
 * userId and builds a parameter map. getSignature adds an MD5 signature over the map as it stands
 * at that point, and both URLs go to Request.get. The result codes are 1000 for success with the
 * response body, 1100 for a null context, 1101 for no domain, 1102 for an empty userId and 1103
 * for a failed request with its message.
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
import com.dalvevo.util.StringUtil;
import com.dalvevo.util.okhttp.Callback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class DistributeModel {
    private static final String TAG = DistributeModel.class.getSimpleName();

    /**
     * Static and shared by every call. After isDomainEmpty fills either field, the request methods
     * read both directly once isAvailable has passed.
     */
    private static String mPreDomain = null;
    private static String mSpaDomain = null;

    /**
     * FireBase : 域名
     */
    private static boolean isDomainEmpty(Context context) {
        // The lookup runs only while both cached values are empty. A load that gives just one
        // domain is kept and not retried. A null context reports empty without touching the cache.
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            if (context == null) {
                return true;
            }
            mPreDomain = CoreHelper.getDomain(context, "efunDistributePreferredUrl");
            mSpaDomain = CoreHelper.getDomain(context, "efunDistributeSpareUrl");
        }
        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }

    /**
     * API是否可用：context不能为空 / 域名为空
     *
     * @param context  上下文
     * @param tag      回调类别
     * @param callback 回调接口
     * @return 是 / 否
     */
    private static boolean isAvailable(Context context, int tag, ModelCallback callback) {
        // With no callback there is nowhere to report, so the call stops after logging. The other
        // two failures are reported as 1100 and 1101.
        if (callback == null) {
            LogUtil.e(TAG, "isAvailable: callback is null.");
            return false;
        }
        // 判断：context为空
        if (context == null) {
            LogUtil.e(TAG, "isAvailable: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return false;
        }
        // 判断：domain为空
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "isAvailable: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return false;
        }
        return true;
    }

    /**
     * 获取签名
     *
     * @param params 没有key为signature字段参数集合
     * @return 返回签名
     */
    private static String getSignature(Context context, Map<String, String> params) {
        // Copying into a TreeMap orders the entries by key in case-sensitive String order, with
        // uppercase before lowercase. This keeps the signature independent of HashMap iteration
        // order.
        Set<Map.Entry<String, String>> entrySet = new TreeMap<>(params).entrySet();
        StringBuilder commonStr = new StringBuilder();

        for (Map.Entry<String, String> e : entrySet) {
            // An entry whose key or value is null or empty adds nothing, so an empty optional
            // argument signs the same as one never put.
            if (TextUtils.isEmpty(e.getKey()) || TextUtils.isEmpty(e.getValue())) {
                continue;
            }
            commonStr.append(e.getKey()).append(e.getValue());
        }
        // Keys and values are joined with no separators, and the app key is put in front before
        // hashing. For example, {userId=u1, timestamp=5, gameCode=g, language=en} hashes appkey +
        // "gameCodeglanguageentimestamp5userIdu1".
        return StringUtil.getMD5(ConfigUtil.getAppkey(context) + commonStr.toString());
    }

    public static void retrieveTopic(final Context context, final int tag, String userId, final ModelCallback callback) {
        LogUtil.i(TAG, "retrieveTopic: Called!");
        // 判断
        if (!isAvailable(context, tag, callback)) {
            return;
        }
        // userId is the only argument checked here. If it is empty, 1102 is reported before any
        // map or URL is built.
        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "retrieveTopic: userId is empty!");
            callback.onModelResult(tag, 1102, "param is empty");
            return;
        }
        // 拼装参数
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // The timestamp is epoch milliseconds as a decimal string and is part of the signed
        // content, so each call produces a different signature.
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        // The signature must be put after every other entry. It covers only what is in the map at
        // this moment, so a field added later would go out unsigned.
        params.put("signature", getSignature(context, params));
        // 返回域名 拼装地址
        final String urlPrefer = mPreDomain + "firebase/retrieveTopicMessgae.shtml";
        final String urlSpare = mSpaDomain + "firebase/retrieveTopicMessgae.shtml";

        LogUtil.i(TAG, "url: " + urlPrefer + "?" + NetHelper.map2String(params));
        // GET请求
        Request.get(context, urlPrefer, urlSpare, NetHelper.getHeaders(context), params, new Callback() {
            @Override
            public void success(String responseHeaders, String response) {
                // The response headers are dropped, and only the body reaches the callback.
                callback.onModelResult(tag, 1000, response);
            }

            @Override
            public void fail(String errorMsg) {
                // Any failure passed back by Request becomes 1103, with its message as the
                // payload.
                callback.onModelResult(tag, 1103, errorMsg);
            }
        });
    }

    /**
     * Same flow as retrieveTopic, against updateLanguage.shtml. The language sent is whatever
     * ConfigUtil.getSdkLanguage returns at call time.
     */
    public static void updateLanguage(final Context context, final int tag, String userId, final ModelCallback callback) {
        LogUtil.i(TAG, "updateLanguage: Called!");
        // 判断
        if (!isAvailable(context, tag, callback)) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "updateLanguage: userId is empty!");
            callback.onModelResult(tag, 1102, "param is empty");
            return;
        }
        // 拼装参数
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("signature", getSignature(context, params));
        // 返回域名 拼装地址
        final String urlPrefer = mPreDomain + "firebase/updateLanguage.shtml";
        final String urlSpare = mSpaDomain + "firebase/updateLanguage.shtml";

        LogUtil.i(TAG, "url: " + urlPrefer + "?" + NetHelper.map2String(params));
        // GET请求
        Request.get(context, urlPrefer, urlSpare, NetHelper.getHeaders(context), params, new Callback() {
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

    /**
     * 接口名称：主题开关 topicSwitch
     * 接口地址：firebase/topiceSwitch.shtml
     * 接口描述：1.订阅主题。
     * 2.取消订阅主题。
     */
    public static void topicSwitch(final Context context, final int tag, String userId, String topicName, String topicState, final ModelCallback callback) {
        // topiceType is fixed to notice. topicName and topicState go unchecked, and if either is
        // empty, getSignature skips it while it stays in the map.
        LogUtil.i(TAG, "topicSwitch: Called!");
        // 判断
        if (!isAvailable(context, tag, callback)) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "topicSwitch: userId is empty!");
            callback.onModelResult(tag, 1102, "param is empty");
            return;
        }
        // 拼装参数
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("topiceType", "notice");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("topiceName", topicName);
        params.put("topiceState", topicState);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("signature", getSignature(context, params));
        // 返回域名 拼装地址
        final String urlPrefer = mPreDomain + "firebase/topiceSwitch.shtml";
        final String urlSpare = mSpaDomain + "firebase/topiceSwitch.shtml";

        LogUtil.i(TAG, "url: " + urlPrefer + "?" + NetHelper.map2String(params));
        // GET请求
        Request.get(context, urlPrefer, urlSpare, NetHelper.getHeaders(context), params, new Callback() {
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

    public static void userIdToken(final Context context, final int tag, String userId, String action, String deviceToken, final ModelCallback callback) {
        // action and deviceToken are not checked for emptiness. The device fields come from
        // DeviceUtil at call time.
        LogUtil.i(TAG, "userIdToken: Called!");
        // 判断
        if (!isAvailable(context, tag, callback)) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "userIdToken: userId is empty!");
            callback.onModelResult(tag, 1102, "param is empty");
            return;
        }
        // 拼装参数
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("action", action);
        params.put("deviceToken", deviceToken);
        params.put("deviceType", DeviceUtil.getDeviceType());
        params.put("systemVersion", DeviceUtil.getOsVersion());
        params.put("deviceName", DeviceUtil.getDeviceType());

        // Every non-empty entry above, including the three device fields, is covered by this
        // signature.
        params.put("signature", getSignature(context, params));
        // 返回域名 拼装地址
        final String urlPrefer = mPreDomain + "firebase/userIdToken.shtml";
        final String urlSpare = mSpaDomain + "firebase/userIdToken.shtml";

        LogUtil.i(TAG, "url: " + urlPrefer + "?" + NetHelper.map2String(params));
        // GET请求
        Request.get(context, urlPrefer, urlSpare, NetHelper.getHeaders(context), params, new Callback() {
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

    public static void userGuild(final Context context, final int tag, String userId, String serverCode, String roleId, final ModelCallback callback) {
        // Only userId is required. An empty serverCode or roleId is left out of the signature but
        // still put in the map.
        LogUtil.i(TAG, "userGuild: Called!");
        // 判断
        if (!isAvailable(context, tag, callback)) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "userGuild: userId is empty!");
            callback.onModelResult(tag, 1102, "param is empty");
            return;
        }
        // 拼装参数
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("serverCode", serverCode);
        params.put("roleId", roleId);
        params.put("signature", getSignature(context, params));
        // 返回域名 拼装地址
        final String urlPrefer = mPreDomain + "firebase/userGuild.shtml";
        final String urlSpare = mSpaDomain + "firebase/userGuild.shtml";

        LogUtil.i(TAG, "url: " + urlPrefer + "?" + NetHelper.map2String(params));
        // GET请求
        Request.get(context, urlPrefer, urlSpare, NetHelper.getHeaders(context), params, new Callback() {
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
