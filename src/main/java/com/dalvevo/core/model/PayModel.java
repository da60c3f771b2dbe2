/*
 * Builds signed POST requests for a set of payment server calls and reports each result to a
 * ModelCallback. Every public method follows the same steps. It checks the callback, the context
 * and the domains (some methods also check an endpoint path or connectivity). It then forms a
 * preferred and a spare URL from two cached domain prefixes, fills a parameter map, optionally
 * merges caller overrides, appends a signature computed over everything else, and hands both URLs
 * to Request.post. The only shared state is the pair of static domain strings, which isDomainEmpty
 * fills lazily on the first call that has a context. Outcomes arrive through onModelResult with
 * the caller's tag: 1000 with the raw response, 1103 with the request error, or an 11xx code for a
 * failed precondition.
 */
package com.dalvevo.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.channel.ChannelProxy;
import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.NetworkUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.StringUtil;
import com.dalvevo.util.okhttp.Callback;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * All members are static, so the cached domains are shared by every caller in the process and the
 * class holds no per-instance state.
 */
public class PayModel {

    private static final String TAG = PayModel.class.getSimpleName();

    /**
     * Prefix for the preferred server. Each request URL is this string with the endpoint path
     * appended directly. Paths such as "point_surplus.shtml" carry no leading slash, so any
     * separator has to come from this prefix.
     */
    private static String mPreDomain;
    /**
     * Fallback prefix passed to Request.post as the spare URL next to the preferred one; it is
     * loaded at the same moment as mPreDomain.
     */
    private static String mSpaDomain;

    /**
     * Loads both domains from CoreHelper.getDomain while both are blank, then reports whether both
     * are still blank. Once either one holds a value, later calls return false without reading the
     * context again. With a null context and nothing cached, it returns true without attempting a
     * load.
     */
    private static boolean isDomainEmpty(Context context) {
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            if (context == null) {
                return true;
            }
            // Both lookups run together, so if only one key is configured that result is cached as
            // is and the other prefix stays blank.
            mPreDomain = CoreHelper.getDomain(context, "efunPayPreferredUrl");
            mSpaDomain = CoreHelper.getDomain(context, "efunPaySpareUrl");
        }
        // True only when neither lookup produced a value; a single configured domain is enough for
        // the callers to proceed.
        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }

    /**
     * 生成订单
     */
    public static void createOrder(Context context,
                                   final int tag,
                                   String method,
                                   Map<String, String> sdkEPayParams,
                                   String userId,
                                   String serverCode,
                                   String roleId,
                                   String roleLevel,
                                   String cpOrderId,
                                   String itemId,
                                   final ModelCallback callback) {

        LogUtil.i(TAG, "createOrder: Called!");

        // Without a callback there is nowhere to report any outcome, so the call is dropped after
        // logging. Every later failure path relies on callback being non-null.
        if (callback == null) {
            LogUtil.e(TAG, "createOrder: callback is null.");
            return;
        }

        // The context feeds the domain lookup, the common params, the signature key and the
        // request itself; code 1100 reports its absence.
        if (context == null) {
            LogUtil.e(TAG, "createOrder: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }

        // This check also performs the lazy domain load; 1101 means neither the preferred nor the
        // spare domain could be found.
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "createOrder: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }

        // method is the endpoint path chosen by the caller and is appended to both domains; 1104
        // stops a post to a bare domain.
        if (TextUtils.isEmpty(method)) {
            LogUtil.e(TAG, "createOrder: method is empty!!!");
            callback.onModelResult(tag, 1104, "method is empty");
            return;
        }

        // With mPreDomain = P and method = M the URL is simply P followed by M; no separator is
        // inserted.
        final String preferredUrl = mPreDomain + method;
        final String spareUrl = mSpaDomain + method;

        // Starts from NetHelper's common parameter map and layers order fields on top; a later put
        // with the same key overwrites an earlier one.
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("userId", userId);
        params.put("serverCode", serverCode);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("packageName", PackageUtil.getPackageName(context));
        params.put("efunLevel", roleLevel);
        params.put("country", DeviceUtil.getCountry());
        // The role id is sent twice, under creditId here and under roleId further down.
        params.put("creditId", roleId);
        params.put("remark", cpOrderId);
        params.put("productId", itemId);

        // thirdId is added only when the channel proxy currently holds user info. getUserInfo is
        // called twice, so the id comes from the second call.
        if (ChannelProxy.getInstance().getUserInfo() != null) {
            params.put("thirdId", ChannelProxy.getInstance().getUserInfo().getChannelUserId());
        }

        params.put("roleId", roleId);
        params.put("language", ConfigUtil.getSdkLanguage(context));

        params.put("versionCode", PackageUtil.getVersionCode(context));
        params.put("gameVersion", PackageUtil.getVersionName(context));
        params.put("systemVersion", DeviceUtil.getOsVersion());

        // Caller overrides are merged after every built-in field, so they can replace any of them.
        // An empty or null value removes an existing key, and a non-empty value is put. An empty
        // value for a key that is not yet present is ignored here, whereas the other merges in
        // this class put it.
        if (sdkEPayParams != null && !sdkEPayParams.isEmpty()) {
            for (String key : sdkEPayParams.keySet()) {
                String value = sdkEPayParams.get(key);
                // Example: built-in country "X" with overrides {country: "", foo: ""} removes
                // country and adds nothing for foo.
                if (TextUtils.isEmpty(value) && params.containsKey(key)) {
                    LogUtil.d(TAG, "sendStone: 空值消除已有参数 " + key + " : " + params.remove(key));
                } else if (!TextUtils.isEmpty(value)){
                    params.put(key, value);
                }
            }
        }

        // The signature has to be computed last: it covers exactly the keys present now, so a key
        // added afterwards would not be signed. The signature key itself is absent at this point
        // and so is not part of its own hash.
        params.put("signature", getSignature(context, params));

        LogUtil.i(TAG, "url: " + preferredUrl + "?" + NetHelper.map2String(params));

        // Both URLs go to Request.post, and Request decides how the spare one is used. Content
        // type and headers come from NetHelper, as in every call in this class.
        Request.post(context, preferredUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), params, new Callback() {
            @Override
            public void success(String url, String result) {
                // The response text is passed through unparsed with code 1000; interpreting it is
                // left to the callback.
                callback.onModelResult(tag, 1000, result);
            }

            @Override
            public void fail(String error) {
                // Any request failure is reported as 1103 with the error text supplied by Request.
                callback.onModelResult(tag, 1103, error);
            }
        });
    }

    /**
     * 消费订单
     */
    public static void sendStone(Context context,
                                   final int tag,
                                   String method,
                                   Map<String, String> sdkEPayParams,
                                   String userId,
                                   String serverCode,
                                   final ModelCallback callback) {

        LogUtil.i(TAG, "sendStone: Called!");

        // The guards run in the same order as in createOrder (callback, context, domain, method),
        // and each failure returns right after it is reported.
        if (callback == null) {
            LogUtil.e(TAG, "sendStone: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "sendStone: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "sendStone: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }

        if (TextUtils.isEmpty(method)) {
            LogUtil.e(TAG, "sendStone: method is empty!!!");
            callback.onModelResult(tag, 1104, "method is empty");
            return;
        }

        final String preferredUrl = mPreDomain + method;
        final String spareUrl = mSpaDomain + method;

        // The built-in fields are fewer than in createOrder, with no role, product or thirdId
        // entries, so any purchase-specific field can only enter through sdkEPayParams.
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("userId", userId);
        params.put("serverCode", serverCode);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("packageName", PackageUtil.getPackageName(context));
        params.put("country", DeviceUtil.getCountry());
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("versionCode", PackageUtil.getVersionCode(context));
        params.put("gameVersion", PackageUtil.getVersionName(context));

        // Unlike createOrder, the else branch also puts empty values for keys that are not yet
        // present, so such a key reaches the request carrying an empty value.
        if (sdkEPayParams != null && !sdkEPayParams.isEmpty()) {
            for (String key : sdkEPayParams.keySet()) {
                String value = sdkEPayParams.get(key);
                // Example: overrides {gameCode: "", extra: ""} remove gameCode but add extra with
                // an empty value.
                if (TextUtils.isEmpty(value) && params.containsKey(key)) {
                    LogUtil.d(TAG, "sendStone: 空值消除已有参数 " + key + " : " + params.remove(key));
                } else {
                    params.put(key, value);
                }
            }
        }

        // Empty entries such as that extra key stay in the request body but are skipped when
        // getSignature builds its string.
        params.put("signature", getSignature(context, params));

        LogUtil.i(TAG, "url: " + preferredUrl + "?" + NetHelper.map2String(params));

        Request.post(context, preferredUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), params, new Callback() {
            @Override
            public void success(String url, String result) {
                callback.onModelResult(tag, 1000, result);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, 1103, error);
            }
        });
    }

    /**
     * 改变订单状态
     */
    public static void changeOrderStatus(Context context, final int tag, Map<String, String> sdkEPayParams, final ModelCallback callback) {
        // There is no method argument, so there is no 1104 check; the endpoint path is fixed
        // below.
        LogUtil.i(TAG, "changeOrderStatus: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "changeOrderStatus: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "changeOrderStatus: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "changeOrderStatus: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }

        final String preferredUrl = mPreDomain + "paysystem/changeOrderStatus.shtml";
        final String spareUrl = mSpaDomain + "paysystem/changeOrderStatus.shtml";

        // Only language is added to the common params, so every order-specific field must come
        // from sdkEPayParams.
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("language", ConfigUtil.getSdkLanguage(context));

        // The merge rules match sendStone: an empty value removes an existing key, and otherwise
        // the value is put even when it is empty.
        if (sdkEPayParams != null && !sdkEPayParams.isEmpty()) {
            for (String key : sdkEPayParams.keySet()) {
                String value = sdkEPayParams.get(key);
                if (TextUtils.isEmpty(value) && params.containsKey(key)) {
                    LogUtil.d(TAG, "sendStone: 空值消除已有参数 " + key + " : " + params.remove(key));
                } else {
                    params.put(key, value);
                }
            }
        }

        params.put("signature", getSignature(context, params));

        LogUtil.i(TAG, "url: " + preferredUrl + "?" + NetHelper.map2String(params));

        Request.post(context, preferredUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), params, new Callback() {
            @Override
            public void success(String url, String result) {
                callback.onModelResult(tag, 1000, result);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, 1103, error);
            }
        });
    }

    /**
     * 玩家点剩余
     */
    public static void pointSurplus(Context context,
                                    final int tag,
                                    String userId,
                                    String sign,
                                    String timestamp,
                                    final ModelCallback callback) {
        // sign and timestamp are supplied by the caller and sent as ordinary fields. They are
        // separate from the signature computed below.
        LogUtil.i(TAG, "pointSurplus: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "pointSurplus: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "pointSurplus: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "pointSurplus: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }

        final String preferredUrl = mPreDomain + "point_surplus.shtml";
        final String spareUrl = mSpaDomain + "point_surplus.shtml";

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("userId", userId);
        // crossdomain is always the literal "false" for this call.
        params.put("crossdomain", "false");
        params.put("sign", sign);
        params.put("timestamp", timestamp);

        // Because getSignature walks every key present, the caller's sign and timestamp are also
        // covered by the signature whenever they are non-empty.
        params.put("signature", getSignature(context, params));

        LogUtil.i(TAG, "url: " + preferredUrl + "?" + NetHelper.map2String(params));

        Request.post(context, preferredUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), params, new Callback() {
            @Override
            public void success(String url, String result) {
                callback.onModelResult(tag, 1000, result);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, 1103, error);
            }
        });
    }

    /**
     * 查询支付项
     */
    public static void listPayItems(Context context,
                                    final int tag,
                                    final ModelCallback callback) {

        LogUtil.i(TAG, "listPayItems: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "listPayItems: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "listPayItems: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "listPayItems: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }

        // This call needs no caller data beyond the context; the query is scoped by values read
        // from ConfigUtil.
        final String preferredUrl = mPreDomain + "listPayItemsByGameCodeAndCashType.shtml";
        final String spareUrl = mSpaDomain + "listPayItemsByGameCodeAndCashType.shtml";

        Map<String, String> params = NetHelper.getCommonParams(context);
        // cashType carries the app platform value from ConfigUtil rather than a caller argument.
        params.put("cashType", ConfigUtil.getAppPlatform(context));
        params.put("gameCode", ConfigUtil.getGameCode(context));

        params.put("signature", getSignature(context, params));

        LogUtil.i(TAG, "url: " + preferredUrl + "?" + NetHelper.map2String(params));

        Request.post(context, preferredUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), params, new Callback() {
            @Override
            public void success(String url, String result) {
                callback.onModelResult(tag, 1000, result);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, 1103, error);
            }
        });
    }

    /**
     * 获取累计付款数
     */
    public static void getPaySum(Context context, final int tag, String userId, final ModelCallback callback) {
        LogUtil.i(TAG, "getPaySum: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "getPaySum: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "getPaySum: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getPaySum: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }

        final String preferredUrl = mPreDomain + "activityPay_getPaySum.shtml";
        final String spareUrl = mSpaDomain + "activityPay_getPaySum.shtml";

        Map<String, String> params = NetHelper.getCommonParams(context);
        // The user id goes under the key uid here, not userId as in the other calls.
        params.put("uid", userId);
        params.put("gameCode", ConfigUtil.getGameCode(context));

        params.put("signature", getSignature(context, params));

        LogUtil.i(TAG, "url: " + preferredUrl + "?" + NetHelper.map2String(params));

        Request.post(context, preferredUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), params, new Callback() {
            @Override
            public void success(String url, String result) {
                callback.onModelResult(tag, 1000, result);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, 1103, error);
            }
        });
    }

    /**
     * 查询预注册状态
     */
    public static void preRegistrationConfirmStatus(Context context,
                                    final int tag,
                                    String userId,
                                    String serverCode,
                                    String roleId,
                                    String promoProductIds,
                                    String promoType,
                                    final ModelCallback callback) {
        LogUtil.i(TAG, "preRegistrationConfirmStatus: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "preRegistrationConfirmStatus: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "preRegistrationConfirmStatus: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "preRegistrationConfirmStatus: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }

        final String preferredUrl = mPreDomain + "preRegistration/confirmStatus.shtml";
        final String spareUrl = mSpaDomain + "preRegistration/confirmStatus.shtml";

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("userId", userId);
        params.put("serverCode", serverCode);
        // The role id maps only to creditId; this request has no roleId key.
        params.put("creditId", roleId);
        params.put("productIds", promoProductIds);
        params.put("promoType", promoType);
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("packageName", PackageUtil.getPackageName(context));
        // flag is a fixed literal, and promoConsume sends the same value.
        params.put("flag", "google");

        params.put("signature", getSignature(context, params));

        LogUtil.i(TAG, "url: " + preferredUrl + "?" + NetHelper.map2String(params));

        Request.post(context, preferredUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), params, new Callback() {
            @Override
            public void success(String url, String result) {
                callback.onModelResult(tag, 1000, result);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, 1103, error);
            }
        });
    }

    /**
     * 谷歌内购消费接口
     */
    public static void promoConsume(Context context,
                                    final int tag, String purchaseData,
                                    String dataSignature,
                                    String productId,
                                    String userId,
                                    String serverCode,
                                    String roleId,
                                    final ModelCallback callback) {
        LogUtil.i(TAG, "promoConsume: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "promoConsume: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "promoConsume: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "promoConsume: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }

        final String preferredUrl = mPreDomain + "promoProduct/consume.shtml";
        final String spareUrl = mSpaDomain + "promoProduct/consume.shtml";

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("userId", userId);
        params.put("serverCode", serverCode);
        params.put("creditId", roleId);
        // purchaseData and dataSignature are forwarded exactly as the caller gives them; nothing
        // here checks or decodes them.
        params.put("purchaseData", purchaseData);
        params.put("dataSignature", dataSignature);
        params.put("productId", productId);
        // A new random UUID is drawn on each call. Two calls with identical purchase data
        // therefore carry different uniqueKey values and different signatures.
        params.put("uniqueKey", UUID.randomUUID().toString());
        params.put("packageName", PackageUtil.getPackageName(context));
        params.put("language", ConfigUtil.getSdkLanguage(context));
        params.put("flag", "google");

        params.put("signature", getSignature(context, params));

        LogUtil.i(TAG, "url: " + preferredUrl + "?" + NetHelper.map2String(params));

        Request.post(context, preferredUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), params, new Callback() {
            @Override
            public void success(String url, String result) {
                callback.onModelResult(tag, 1000, result);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, 1103, error);
            }
        });
    }

    /**
     * 扫码获取SKU详情
     */
    public static void getScanSkuDisplayDetails(Context context, final int tag, String authToken, Map<String, String> params, final ModelCallback callback) {
        LogUtil.i(TAG, "getScanSkuDisplayDetails: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "getScanSkuDetails: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "getScanSkuDetails: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getScanSkuDetails: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }

        // Unlike the earlier calls, this method and getChannelMenus check connectivity and report
        // 1105 before any parameters are built.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            LogUtil.e(TAG, "doRequest: network is not available");
            callback.onModelResult(tag, 1105, "没有网络");
            return;
        }

        final String preferredUrl = mPreDomain + "paysystem/scanQRCode.shtml";
        final String spareUrl = mSpaDomain + "paysystem/scanQRCode.shtml";

        // The merge writes into this map; the caller's params map is only read, never modified.
        Map<String, String> commonParam = NetHelper.getCommonParams(context);
        commonParam.put("gameCode", ConfigUtil.getGameCode(context));
        commonParam.put("authToken", authToken);

        // The merge runs after gameCode and authToken are set, so the caller's map can override or
        // remove either of them.
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (TextUtils.isEmpty(value) && commonParam.containsKey(key)) {
                    LogUtil.d(TAG, "sendStone: 空值消除已有参数 " + key + " : " + commonParam.remove(key));
                } else {
                    commonParam.put(key, value);
                }
            }
        }

        commonParam.put("signature", getSignature(context, commonParam));

        LogUtil.i(TAG, "url: " + preferredUrl + "?" + NetHelper.map2String(commonParam));
        Request.post(context, preferredUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), commonParam, new Callback() {
            @Override
            public void success(String url, String result) {
                callback.onModelResult(tag, 1000, result);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, 1103, error);
            }
        });
    }

    /**
     * 获取渠道菜单
     */
    public static void getChannelMenus(Context context, final int tag, String sort, String subSort, String productId, String userId,
                                       String sign, String timestamp, String serverCode, String roleId, String roleLevel,
                                       Map<String, String> params, final ModelCallback callback) {
        LogUtil.i(TAG, "getChannelMenus: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "getChannelMenus: callback is null.");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "getChannelMenus: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getChannelMenus: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(context)) {
            LogUtil.e(TAG, "doRequest: network is not available");
            callback.onModelResult(tag, 1105, "没有网络");
            return;
        }

        final String preferredUrl = mPreDomain + "paysystem/getChannelMenus.shtml";
        final String spareUrl = mSpaDomain + "paysystem/getChannelMenus.shtml";

        // Here gameVersion is filled from getVersionCode, whereas createOrder sends getVersionName
        // under that key and the code under versionCode.
        Map<String, String> commonParams = NetHelper.getCommonParams(context);
        commonParams.put("sort", sort);
        commonParams.put("subSort", subSort);
        commonParams.put("productId", productId);
        commonParams.put("userId", userId);
        commonParams.put("sign", sign);
        commonParams.put("timestamp", timestamp);
        commonParams.put("serverCode", serverCode);
        commonParams.put("roleId", roleId);
        commonParams.put("roleLevel", roleLevel);
        commonParams.put("gameCode", ConfigUtil.getGameCode(context));
        commonParams.put("packageName", PackageUtil.getPackageName(context));
        commonParams.put("gameVersion", PackageUtil.getVersionCode(context));
        commonParams.put("systemVersion", DeviceUtil.getOsVersion());
        commonParams.put("deviceType", DeviceUtil.getDeviceType());
        // deviceSource is always the literal "android" for this call.
        commonParams.put("deviceSource", "android");
        commonParams.put("language", ConfigUtil.getSdkLanguage(context));

        // The merge rules match sendStone: an empty value removes an existing key, and otherwise
        // the value is put even when it is empty.
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (TextUtils.isEmpty(value) && commonParams.containsKey(key)) {
                    LogUtil.d(TAG, "getChannelMenus: 空值消除已有参数 " + key + " : " + commonParams.remove(key));
                } else {
                    commonParams.put(key, value);
                }
            }
        }

        // The signature is held in a local first, but the effect is the same as elsewhere: it is
        // added only after the merge has finished.
        String signature = getSignature(context, commonParams);

        commonParams.put("signature", signature);
        LogUtil.i(TAG, "url: " + preferredUrl + "?" + NetHelper.map2String(commonParams));

        Request.post(context, preferredUrl, spareUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), commonParams, new Callback() {
            @Override
            public void success(String url, String result) {
                callback.onModelResult(tag, 1000, result);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, 1103, error);
            }
        });

    }



    /**
     * Builds appKey + k1v1 + k2v2 ... over the keys in sorted order and returns StringUtil.getMD5
     * of that string. Keys whose value is empty or null contribute nothing, not even their name.
     * Example: app key K and the map {b: "2", a: "1", c: ""} give the input "Ka1b2".
     */
    private static String getSignature(Context context, Map<String, String> map) {
        String[] keys = null;
        // 获取所有key签名
        Set<String> paramKeys = map.keySet();
        // The keys are copied into an array and sorted, so the map's own iteration order never
        // affects the result.
        keys = paramKeys.toArray(new String[paramKeys.size()]);
        // 对参数名按照ASCII码从小到大排序（字典序）
        Arrays.sort(keys);
        StringBuilder builder = new StringBuilder();
        // The app key from ConfigUtil is prepended before the first pair, with no separator
        // between them.
        builder.append(ConfigUtil.getAppkey(context));
        for (String key : keys) {
            String value = map.get(key);

            // Every key and value is logged, including the empty ones that are then skipped.
            LogUtil.d(TAG, key + " : " + value);

            // Because empty values are skipped, a key mapped to "" gives the same string as a key
            // that is absent.
            if (!TextUtils.isEmpty(value)) {
                builder.append(key).append(value);
            }
        }

        // Pairs are joined with no separator, so the digest input is simply the concatenation
        // built above.
        return StringUtil.getMD5(builder.toString());
    }
}
