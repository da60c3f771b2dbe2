/*
 * Sends GET and POST requests through OkHttpUtil, trying a primary URL and using a backup URL only
 * when the primary gives an empty result, and reports each attempt through EasonNetLog. The
 * Context-taking post overloads first read ABC.rogers(context, "dataEncrypt"). Unless that returns
 * "N", they swap in the body that ABC.banner produces, add E-headers, and run the reply through
 * ABC.romanoff when it carries an EResponseID header. Every POST path ends in the five-argument
 * string post, whose raw result callers parse as a JSON object with "headers" and "body" fields.
 * When the transformed round trip yields nothing usable, the same request is sent again in plain
 * form.
 */
package com.dalvevo.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.ndk.ABC;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.OkHttpUtil;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestExecute {

    private static final String TAG = RequestExecute.class.getSimpleName();

    /**
     * Returns "" only when both URLs are empty, and any non-empty primary response is returned
     * without touching the backup.
     */
    public static String get(String url, String backUrl) {
        LogUtil.i(TAG, "get");
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(backUrl)) {
            LogUtil.e(TAG, "get: url is empty");
            return "";
        }
        String result = "";
        if (!TextUtils.isEmpty(url)) {
            result = OkHttpUtil.get(url);
            // Each attempt is reported with a fixed "200" status string and empty header, param
            // and response-header fields.
            EasonNetLog.report(url, "GET", "200", "", "", "", result);
        }
        if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(backUrl)) {
            result = OkHttpUtil.get(backUrl);
            EasonNetLog.report(backUrl, "GET", "200", "", "", "", result);
        }
        return result;
    }

    /**
     * Changes the caller's headers map: the E-headers added below are removed only on the fallback
     * path, so after a successful transformed call they stay in the map; params is also read for
     * its "signature" entry.
     */
    public static String post(Context context, String url, String backUrl, String contentType, Map<String, String> headers, Map<String, String> params) {
        // Any value other than "N" in either case, null included, takes the transformed path; "n"
        // or "N" skips straight to the plain send at the end.
        if (!"N".equalsIgnoreCase(ABC.rogers(context, "dataEncrypt"))) {
            String body;
            // A contentType containing "json" picks JSON serialisation, anything else (null
            // included) picks map2String; the same test chooses postJson or post for the fallback.
            if (contentType != null && contentType.contains("json")) {
                body = NetHelper.map2JsonString(params);
            } else {
                body = NetHelper.map2String(params);
            }
            String gameSign = CoreHelper.getGameSign(context, params.get("signature"));
            String encrypt = ABC.banner(body);
            // The ABC.banner result is used only when it parses as JSON with a non-empty "key" and
            // "body"; otherwise, JSONException included, the plain body goes out with unchanged
            // headers.
            if(!TextUtils.isEmpty(encrypt)) {
                try {
                    JSONObject encryptObj = new JSONObject(encrypt);
                    String key = encryptObj.optString("key");
                    String encryptBody = encryptObj.optString("body");
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(encryptBody)) {
                        // The "key" value travels as ERequestID and ABC.jarvis() as ERequestSRCV,
                        // and EGameSign is added only when getGameSign returned something
                        // non-empty.
                        headers.put("ERequestID", key);
                        headers.put("ERequestSRCV", ABC.jarvis());
                        if (!TextUtils.isEmpty(gameSign)) {
                            headers.put("EGameSign", gameSign);
                        }
                        body = encryptBody;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.d(TAG, "header: " + headers.toString());
            LogUtil.d(TAG, "body: " + body);
            try {
                // Goes through the string overload, so result is the whole wrapper, not its body.
                String result = post(url,backUrl,contentType,headers,body);
                JSONObject jsonObj = new JSONObject(result);
                String resultHeaders = jsonObj.optString("headers");
                LogUtil.i(TAG, "post result_headers : " + resultHeaders);
                String responseKey = null;
                // With no "headers" field, optString gives "", and this constructor throws into
                // the catch and the plain fallback; so does a "" result after both URLs failed.
                JSONObject headersObj = new JSONObject(resultHeaders);
                Iterator<String> keys = headersObj.keys();
                while (keys != null && keys.hasNext()) {
                    String key = keys.next();
                    // Header names are matched ignoring case, and the first match wins.
                    if ("EResponseID".equalsIgnoreCase(key)) {
                        responseKey = headersObj.optString(key);
                        break;
                    }
                }
                // Without EResponseID the reply body is returned as is, with no report here and
                // the added headers left in place.
                if (TextUtils.isEmpty(responseKey)) {
                    return jsonObj.optString("body");
                }
                String decrypt = ABC.romanoff(jsonObj.optString("body"), responseKey); //解密
                // An empty result from ABC.romanoff counts as failure: control falls through to
                // the header cleanup and a second, plain request.
                if (!TextUtils.isEmpty(decrypt)) {
                    LogUtil.d(TAG, "decrypt : " + decrypt);
                    EasonNetLog.report(url, "POST", "200", NetHelper.map2JsonString(headers), NetHelper.map2JsonString(params), resultHeaders, decrypt);
                    return decrypt;
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "post: Exception: " + e.getMessage());
            }
            // Removing these keeps the plain resend from carrying headers that belong to the
            // transformed body.
            headers.remove("ERequestID");
            headers.remove("ERequestSRCV");
            headers.remove("EGameSign");
        }
        // On this path a transformed attempt that failed means a second network round trip.
        if (contentType != null && contentType.contains("json")) {
            return postJson(url, backUrl, contentType, headers, params);
        } else {
            return post(url, backUrl, contentType, headers, params);
        }
    }

    /**
     * Same flow as the map overload, but the body is sent as given and no EGameSign header is
     * added. The fallback posts the raw string and, like the map overloads, returns the wrapper's
     * "body", or the raw result when it is not JSON.
     */
    public static String post(Context context, String url, String backUrl, String contentType, Map<String, String> headers, String params) {

        // Same "N" test as the map overload.
        if (!"N".equalsIgnoreCase(ABC.rogers(context, "dataEncrypt"))) {
            String body = params;
            String encrypt = ABC.banner(body);
            if(!TextUtils.isEmpty(encrypt)) {
                try {
                    JSONObject encryptObj = new JSONObject(encrypt);
                    String key = encryptObj.optString("key");
                    String encryptBody = encryptObj.optString("body");
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(encryptBody)) {
                        // No EGameSign is set in this overload, so only these two headers are
                        // removed before the fallback.
                        body = encryptBody;
                        headers.put("ERequestID", key);
                        headers.put("ERequestSRCV", ABC.jarvis());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.d(TAG, "header: " + headers.toString());
            LogUtil.d(TAG, "body: " + body);
            try {
                String result = post(url,backUrl,contentType,headers,body);
                JSONObject jsonObj = new JSONObject(result);
                String resultHeaders = jsonObj.optString("headers");
                LogUtil.i(TAG, "post result_headers : " + resultHeaders);
                String responseKey = null;
                JSONObject headersObj = new JSONObject(resultHeaders);
                Iterator<String> keys = headersObj.keys();
                while (keys != null && keys.hasNext()) {
                    String key = keys.next();
                    if ("EResponseID".equalsIgnoreCase(key)) {
                        responseKey = headersObj.optString(key);
                        break;
                    }
                }
                if (TextUtils.isEmpty(responseKey)) {
                    return jsonObj.optString("body");
                }
                String decrypt = ABC.romanoff(jsonObj.optString("body"), responseKey); //解密
                if (!TextUtils.isEmpty(decrypt)) {
                    LogUtil.d(TAG, "decrypt : " + decrypt);
                    // The report records params as passed in, not the transformed body.
                    EasonNetLog.report(url, "POST", "200", NetHelper.map2JsonString(headers), params, resultHeaders, decrypt);
                    return decrypt;
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "post: Exception: " + e.getMessage());
            }
            headers.remove("ERequestID");
            headers.remove("ERequestSRCV");
        }

        // The fallback posts params unchanged: a non-JSON reply is returned raw, and a JSON reply
        // without "body" gives "".
        String result = post(url,backUrl,contentType,headers,params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            return jsonObject.optString("body");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Form-encodes with map2String whatever contentType says, then unwraps "body"; an empty result
     * fails to parse and comes back as "".
     */
    public static String post(String url, String backUrl, String contentType, Map<String, String> headers, Map<String, String> params) {
        String result = post(url,backUrl,contentType,headers, NetHelper.map2String(params));
        try {
            JSONObject jsonObject = new JSONObject(result);
            return jsonObject.optString("body");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same unwrapping as the form-encoded overload, but params are serialised with map2JsonString.
     */
    public static String postJson(String url, String backUrl, String contentType, Map<String, String> headers, Map<String, String> params) {
        String result = post(url,backUrl,contentType,headers, NetHelper.map2JsonString(params));
        try {
            JSONObject jsonObject = new JSONObject(result);
            return jsonObject.optString("body");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns "" when both URLs, the content type or params are empty, or when headers is null or
     * empty, so every caller must send at least one header.
     */
    public static String post(String url, String backUrl, String contentType, Map<String, String> headers, String params) {
        LogUtil.i(TAG, "post");
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(backUrl)) {
            LogUtil.e(TAG, "url is empty!");
            return "";
        }
        if (TextUtils.isEmpty(contentType)) {
            LogUtil.e(TAG, "contentType is empty!");
            return "";
        }
        if (headers == null || headers.isEmpty()) {
            LogUtil.e(TAG, "headers is null!");
            return "";
        }
        if (TextUtils.isEmpty(params)) {
            LogUtil.e(TAG, "params is empty!");
            return "";
        }
        String result = "";
        if (!TextUtils.isEmpty(url)) {
            result = OkHttpUtil.post(url, contentType, headers, params);
            // Headers are serialised after any E-headers were added, so the report shows the
            // headers actually sent.
            EasonNetLog.report(url, "POST", "200", NetHelper.map2JsonString(headers), params, "", result);
        }
        if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(backUrl)) {
            result = OkHttpUtil.post(backUrl, contentType, headers, params);
            EasonNetLog.report(backUrl, "POST", "200", NetHelper.map2JsonString(headers), params, "", result);
        }
        return result;
    }

}
