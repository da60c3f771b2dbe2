/*
 * Fetches two text files in sequence from dynamic base URLs held in CoreHelper's domain config:
 * first a version file, then a domain inventory file. Each request gets a pre URL and a spa URL,
 * built from the matching base plus the game code. The domain file is requested only after
 * CoreHelper.saveDomainVersionFile accepts the URL-decoded version text, and its raw text is then
 * stored with saveDomainFile. Failures are only logged.
 */
package com.dalvevo.common.manage;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.okhttp.Callback;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 *
 * @Desc 拉取版本文件与域名清单
 *
 *
 */
public class InitTask {

    private static final String TAG = InitTask.class.getSimpleName();

    static void init(final Context context) {

          LogUtil.i(TAG, "init");

        String versionPreUrl = getVersionPreUrl(context),
                versionSpaUrl = getVersionSpaUrl(context);

          LogUtil.i(TAG, "init, preUrl: " + versionPreUrl);
          LogUtil.i(TAG, "init, spaUrl: " + versionSpaUrl);

        Request.getWithoutEncrypt(context, versionPreUrl, versionSpaUrl, new HashMap<>(), new HashMap<>(), new Callback() {
            @Override
            public void success(String responseHeaders, String data) {
                LogUtil.d(TAG, "ver: " + data);
                if (!TextUtils.isEmpty(data)) {
                    // Order matters: the domain fetch runs only after the version file is saved,
                    // so an empty body or a false return skips it.
                    if (CoreHelper.saveDomainVersionFile(context, urlDecode(data))) {
                        domain(context);
                    }
                }
            }

            @Override
            public void fail(String message) {
                LogUtil.d(TAG, "load ver failed, message: " + message);
            }
        });
    }

    /**
     * Its URLs are read at call time, after the version file has been saved; the body is stored
     * without URL-decoding, unlike the version text.
     */
    private static void domain(final Context context) {

        LogUtil.i(TAG, "domain");

        String preUrl = getDomainPreUrl(context),
                spaUrl = getDomainSpaUrl(context);

        LogUtil.i(TAG, "domain, preUrl: " + preUrl);
        LogUtil.i(TAG, "domain, spaUrl: " + spaUrl);

        Request.getWithoutEncrypt(context, preUrl, spaUrl, new HashMap<>(), new HashMap<>(), new Callback() {
            @Override
            public void success(String responseHeaders, String data) {
                LogUtil.d(TAG, "domain: " + data);
                if (!TextUtils.isEmpty(data)) {
                    CoreHelper.saveDomainFile(context, data);
                }
                LogUtil.i(TAG, "domain: done");
            }

            @Override
            public void fail(String message) {
                LogUtil.d(TAG, "load domain failed, message: " + message);
            }
        });
    }

    private static String getVersionPreUrl(Context context) {
        String preUrl = getDynamicPreUrl(context);
        // An empty base URL is passed through unchanged, so the request receives an empty URL
        // instead of a path with no base; the other URL builders do the same.
        if (TextUtils.isEmpty(preUrl)) {
            return preUrl;
        }
        return getVersionUrl(context, preUrl);
    }

    private static String getVersionSpaUrl(Context context) {
        String spaUrl = getDynamicSpaUrl(context);
        if (TextUtils.isEmpty(spaUrl)) {
            return spaUrl;
        }
        return getVersionUrl(context, spaUrl);
    }

    private static String getVersionUrl(Context context, String url) {
        StringBuilder sb = new StringBuilder(128);
        sb.append(url);
        sb.append(ConfigUtil.getGameCode(context));
        sb.append("/google/efunVersionCode.txt");
        return sb.toString();
    }

    private static String getDomainPreUrl(Context context) {
        String preUrl = getDynamicPreUrl(context);
        if (TextUtils.isEmpty(preUrl)) {
            return preUrl;
        }
        return getDomainUrl(context, preUrl);
    }

    private static String getDomainSpaUrl(Context context) {
        String spaUrl = getDynamicSpaUrl(context);
        if (TextUtils.isEmpty(spaUrl)) {
            return spaUrl;
        }
        return getDomainUrl(context, spaUrl);
    }

    private static String getDomainUrl(Context context, String url) {
        StringBuilder sb = new StringBuilder(128);
        sb.append(url);
        sb.append(ConfigUtil.getGameCode(context));
        sb.append("/google/efunDomainInventory.txt");
        return sb.toString();
    }

    private static String getDynamicPreUrl(Context context) {
        return CoreHelper.getDomain(context, "efunDynamicPreUrl");
    }

    private static String getDynamicSpaUrl(Context context) {
        return CoreHelper.getDomain(context, "efunDynamicSpaUrl");
    }

    /**
     * Falls back to the undecoded text if decoding throws, for example on a malformed % escape, so
     * saving still receives a value; note that decoding also turns + into a space.
     */
    private static String urlDecode(String data) {
        try {
            return URLDecoder.decode(data, "UTF-8");
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception in urlDecode", e);
        }
        return data;
    }
}
