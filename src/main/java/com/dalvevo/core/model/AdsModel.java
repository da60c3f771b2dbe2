/*
 * Reports install attribution and role events to an ads domain. attributionInstall and roleEvent
 * each resolve a cached preferred/spare domain pair and fill the common parameters plus their own
 * fields. They then send the map through Request.post with a JSON content type.
 * adsInstallStatistics and adsEvents only forward to them. Results reach ModelCallback as 1000
 * with the response, or as 1100, 1101 or 1103 for a null context, no domain or a failed request.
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

public class AdsModel {

    private static final String TAG = AdsModel.class.getSimpleName();
    /**
     * Passed to Request.post as the content type, while the headers from NetHelper.getHeaders
     * still name the form type.
     */
    private static String CONTENT_TYPE_JSON = "application/json;charset=UTF-8";

    /**
     * Cached separately from ActivityModel and read from the "efunAdsPreferredUrl" and
     * "efunAdsSpareUrl" keys.
     */
    private static String mPreDomain;
    private static String mSpaDomain;


    private static boolean isDomainEmpty(Context context) {
        // Same rule as in ActivityModel: the lookup reruns only while both are empty, and one
        // non-empty domain counts as available.
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            if (context == null) {
                return true;
            }
            mPreDomain = CoreHelper.getDomain(context, "efunAdsPreferredUrl");
            mSpaDomain = CoreHelper.getDomain(context, "efunAdsSpareUrl");
        }

        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }

    public static void adsInstallStatistics(Context context, int tag, ModelCallback callback) {

        // Forwards unchanged; tag and callback pass straight through.
        attributionInstall(context, tag, callback);
    }

    public static void adsEvents(final Context context, final int tag, String userId, String serverCode, String roleId, String roleName, String roleLevel, String parentEvent, String childEvent, final ModelCallback callback) {
        // Every argument is a String, so the order here must match roleEvent's parameter list
        // exactly. A swapped pair would still compile.
        roleEvent(context, tag, userId, serverCode, roleId, roleName, roleLevel, parentEvent, childEvent, callback);
    }

    /**
     * - 安装归因上报
     */
    public static void attributionInstall(Context context, final int tag, final ModelCallback callback) {

        LogUtil.i(TAG, "attributionInstall: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "roleEvent: callback is null");
            return;
        }

        if (context == null) {
            LogUtil.w(TAG, "attributionInstall: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.w(TAG, "attributionInstall: domain is empty");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }

        String preUrl = mPreDomain + "attribution/install";
        String spaUrl = mSpaDomain + "attribution/install";

        // The common parameters already carry the region-specific advertising ids; install adds
        // app, device and referrer fields to them.
        Map<String, String> map = NetHelper.getCommonParams(context);

        map.put("gameCode", ConfigUtil.getGameCode(context));
        map.put("advertiser", ConfigUtil.getAdvertiser(context));
        map.put("osVersion", DeviceUtil.getOsVersion());
        map.put("phoneModel", DeviceUtil.getDeviceType());
        map.put("appPlatform", ConfigUtil.getAppPlatform(context));
        map.put("packageName", PackageUtil.getPackageName(context));
        map.put("referrer", ConfigUtil.getReferrer(context));

        // Adds fingerprint fields only when the region is "CN"; other regions send the map without
        // them.
        NetHelper.putFingerprint(context, map);


        LogUtil.i(TAG, "url: " + preUrl + "?" + NetHelper.map2String(map));

        Request.post(context, preUrl, spaUrl, CONTENT_TYPE_JSON, NetHelper.getHeaders(context), map, new Callback() {
            @Override
            public void success(String responseHeaders, String response) {
                // The raw response body goes back unparsed with code 1000.
                callback.onModelResult(tag, 1000, response);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, 1103, error);
            }
        });
    }

    /**
     * - 事件上报
     */
    public static void roleEvent(Context context, final int tag, String userId, String serverCode, String roleId, String roleName, String roleLevel, String parentEvent, String childEvent, final ModelCallback callback) {

        LogUtil.i(TAG, "roleEvent: Called!");

        if (callback == null) {
            LogUtil.e(TAG, "roleEvent: callback is null");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "roleEvent: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "roleEvent: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }

        String preUrl = mPreDomain + "role/event";
        String spaUrl = mSpaDomain + "role/event";

        Map<String, String> map = NetHelper.getCommonParams(context);

        // Event and role values are stored exactly as passed, nulls included; no checks are made
        // on them here.
        map.put("parentEvent", parentEvent);
        map.put("childEvent", childEvent);
        map.put("gameCode", ConfigUtil.getGameCode(context));

        map.put("serverCode", serverCode);
        map.put("userid", userId);
        map.put("roleid", roleId);
        map.put("roleName", roleName);
        map.put("roleLevel", roleLevel);

        map.put("osVersion", DeviceUtil.getOsVersion());
        map.put("phoneModel", DeviceUtil.getDeviceType());
        map.put("packageName", PackageUtil.getPackageName(context));

        map.put("appPlatform", ConfigUtil.getAppPlatform(context));

        // Same JSON content type as attributionInstall, sent with the form-type headers from
        // NetHelper.
        String contentType = CONTENT_TYPE_JSON;

        // The log shows the parameters in query-string form via map2String, although they travel
        // through Request.post.
        LogUtil.i(TAG, "url: " + preUrl + "?" + NetHelper.map2String(map));

        Request.post(context, preUrl, spaUrl, contentType, NetHelper.getHeaders(context), map, new Callback() {
            @Override
            public void success(String responseHeaders, String response) {
                callback.onModelResult(tag, 1000, response);
            }

            @Override
            public void fail(String error) {
                // A failed request reports 1103 with the error text, the same code used by the
                // other request methods.
                callback.onModelResult(tag, 1103, error);
            }
        });
    }

}
