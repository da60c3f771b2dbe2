/*
 * Fetches the activity list for a game server. It resolves a preferred and a spare domain once per
 * process, builds the common parameters plus activity fields, and posts them without encryption
 * through Request with both URLs. The caller's ModelCallback receives 1000 with the response body
 * on success. It receives 1100 for a null context, 1101 when neither domain is set, and 1103 with
 * the error text when the request fails.
 */
package com.dalvevo.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.okhttp.Callback;

import java.util.Map;

public class ActivityModel {

    private static final String TAG = ActivityModel.class.getSimpleName();

    /**
     * Static cache of the two domain URL bases, filled lazily by isDomainEmpty.
     */
    private static String mPreDomain;
    private static String mSpaDomain;


    private static boolean isDomainEmpty(Context context) {
        // The lookup runs only while both domains are empty, so once either one is found the pair
        // is never read again. With a null context nothing is looked up and true is returned. A
        // single non-empty domain is enough to proceed.
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            if (context == null) {
                return true;
            }
            mPreDomain = CoreHelper.getDomain(context, "efunActivityPreferredUrl");
            mSpaDomain = CoreHelper.getDomain(context, "efunActivitySpareUrl");
        }

        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }


    public static void getActivityList(Context context, final int tag, String serverCode, String packageVersion, final ModelCallback callback) {
        LogUtil.i(TAG, "getActivityList: Called!");

        // With no callback no result can be delivered, so the method only logs and returns.
        if (callback == null) {
            LogUtil.e(TAG, "getActivityList: callback is null");
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "getActivityList: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "getActivityList: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }

        String preUrl = mPreDomain + "act_getActivityList.shtml";
        String spaUrl = mSpaDomain + "act_getActivityList.shtml";

        Map<String, String> map = NetHelper.getCommonParams(context);

        map.put("serverCode", serverCode);
        map.put("isPayactivity", "103");

        map.put("language", ConfigUtil.getSdkLanguage(context));
        map.put("gameCode", ConfigUtil.getGameCode(context));
        // Replaces the version code that getCommonParams put under gameVersion, so the server
        // receives the version name.
        map.put("gameVersion", PackageUtil.getVersionName(context));
        map.put("version", "android");
        map.put("platform", ConfigUtil.getPlatform(context));
        map.put("packageVersion", packageVersion);
        map.put("fromType", "sdk");
        map.put("sdk", "sdk");

        LogUtil.i(TAG, "url: " + preUrl + "?" + NetHelper.map2String(map));

        Request.postWithoutEncrypt(context, preUrl, spaUrl, NetHelper.getContentType(), NetHelper.getHeaders(context), map, new Callback() {
            @Override
            public void success(String responseHeaders, String response) {
                // The raw response body is passed through unparsed with code 1000; failures pass
                // the error text with 1103.
                callback.onModelResult(tag, 1000, response);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(tag, 1103, error);
            }
        });
    }
}
