/*
 * Sends POST, GET and download requests through OkHttpUtil, each with an optional backup URL that
 * is tried once after the primary request fails. Unless the native config value "dataEncrypt" is
 * "N", post and get first pass the serialized parameters to ABC.banner, add the returned request
 * id and related values as headers, send the encrypted payload, and then use an EResponseID
 * response header to decrypt the body with ABC.romanoff. The WithoutEncrypt methods do the
 * validation, the primary-then-backup retry and EasonNetLog reporting; the encrypting methods sit
 * on top of them and fall back to plain data when encryption yields nothing usable.
 */
package com.dalvevo.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.ndk.ABC;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.OkHttpUtil;
import com.dalvevo.util.okhttp.Callback;
import com.dalvevo.util.okhttp.DownloadCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All methods are static and return nothing; every outcome reaches the caller only through the
 * supplied callback.
 */
public class Request {

    private final static String TAG = Request.class.getSimpleName();


    /**
     * Serializes params as JSON when contentType mentions "json" and with map2String otherwise.
     * When encryption is on, headers must be a non-null, mutable map, because the request headers
     * are added to it in place and stay in the caller's map afterwards.
     */
    public static void post(final Context context, final String url, final String backup, String contentType, final Map<String, String> headers, Map<String, String> params, final Callback callback) {
        String body = "";
        if (contentType != null && contentType.contains("json")) {
            body = NetHelper.map2JsonString(params);
        } else {
            body = NetHelper.map2String(params);
        }
        // Encryption is on for any value other than "N" in any case, including null, so only an
        // explicit "N" or "n" sends plaintext.
        if (!"N".equalsIgnoreCase(ABC.rogers(context, "dataEncrypt"))) {
            // params is read directly, so it must be non-null on this path; the result of
            // getGameSign becomes the EGameSign header only when it is non-empty.
            String gameSign = params.get(Constants.params.signature);
            gameSign = CoreHelper.getGameSign(context, gameSign);
            // The native encryptor returns JSON holding the request id ("key") and the encrypted body
            String saltKeyReq = ABC.banner(body);
            // An empty result, unparsable JSON or a missing key or body skips the early return and
            // ends at the plain postWithoutEncrypt call below, with the unencrypted body.
            if (!TextUtils.isEmpty(saltKeyReq)) {
                try {
                    JSONObject json = new JSONObject(saltKeyReq);
                    String requestID = json.optString("key");
                    String requestBody = json.optString("body");
                    if (!TextUtils.isEmpty(requestID) && !TextUtils.isEmpty(requestBody)) {
                        headers.put("ERequestID", requestID);
                        headers.put("ERequestSRCV", ABC.jarvis());
                        if (!TextUtils.isEmpty(gameSign)) {
                            headers.put("EGameSign", gameSign);
                        }
                        // The encrypted payload replaces the serialized params as the request
                        // body.
                        body = requestBody;
                        LogUtil.d(TAG, "post, header: " + headers);
                        LogUtil.d(TAG, "post, body: " + body);

                        // The wrapping callback sits between the transport and the caller so the
                        // response can be decrypted before the caller sees it; failures pass
                        // straight through unchanged.
                        postWithoutEncrypt(context, url, backup, contentType, headers, body, new Callback() {
                            @Override
                            public void success(String strHeaders, String strRspBody) {
                                LogUtil.d(TAG, "success, header: " + strHeaders);
                                LogUtil.d(TAG, "success, body: " + strRspBody);
                                String responseID = null;
                                String responseDecryptBody = "";
                                try {
                                    // strHeaders is parsed as a JSON object of response headers;
                                    // EResponseID is matched ignoring case, and the first match
                                    // ends the search.
                                    JSONObject headJson = new JSONObject(strHeaders);
                                    Iterator<String> keys = headJson.keys();
                                    while (keys != null && keys.hasNext()) {
                                        String key = keys.next();
                                        if ("EResponseID".equalsIgnoreCase(key)) {
                                            responseID = headJson.optString(key);
                                            break;
                                        }
                                    }
                                    if (TextUtils.isEmpty(responseID))
                                        LogUtil.i(TAG, "success: " + System.currentTimeMillis());
                                    // Without a response id the body is treated as plain, and
                                    // responseDecryptBody stays empty.
                                    if (!TextUtils.isEmpty(responseID)) {
                                        responseDecryptBody = ABC.romanoff(strRspBody, responseID);
                                    }
                                } catch (Exception e) {
                                    LogUtil.e(TAG, "Exception while post response decrypt", e);
                                }
                                // Logs the plaintext params, the headers (now holding ERequestID)
                                // and the decrypted response, not the encrypted bodies.
                                EasonNetLog.report(url, "POST", "200", NetHelper.map2JsonString(headers), NetHelper.map2JsonString(params), strHeaders, responseDecryptBody);
                                // An empty decryption result, whether from no id, an exception or
                                // romanoff returning empty, falls back to handing the raw response
                                // body to the caller.
                                if (!TextUtils.isEmpty(responseDecryptBody)) {
                                    callback.success(strHeaders, responseDecryptBody);
                                } else {
                                    callback.success(strHeaders, strRspBody);
                                }
                            }

                            @Override
                            public void fail(String msg) {
                                callback.fail(msg);
                            }
                        });
                        // Returning here stops the request from also being sent unencrypted below.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when encryption is off or did not produce both a request id and a body.
        postWithoutEncrypt(context, url, backup, contentType, headers, body, callback);
    }

    /**
     * Always form-serializes params with map2String, whatever contentType says.
     */
    public static void postWithoutEncrypt(Context context, String url, String backup, String contentType, Map<String, String> headers, Map<String, String> params, Callback callback) {
        postWithoutEncrypt(context, url, backup, contentType, headers, NetHelper.map2String(params), callback);
    }

    /**
     * Checks run in order and stop at the first failure; a null callback is only logged because
     * there is no one to notify. At least one of url and backup must be non-empty, and headers
     * must be non-empty, so a request with no headers is never sent.
     */
    public static void postWithoutEncrypt(Context context, String url, String backup, String contentType, final Map<String, String> headers, final String params, final Callback callback) {

        if (callback == null) {
            LogUtil.e(TAG, "post: callback is null!");
            return;
        }
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(backup)) {
            callback.fail("url is empty!");
            return;
        }
        if (TextUtils.isEmpty(contentType)) {
            callback.fail("contentType is empty!");
            return;
        }
        if (headers == null || headers.isEmpty()) {
            callback.fail("headers is null!");
            return;
        }
        if (TextUtils.isEmpty(params)) {
            callback.fail("params is empty!");
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            final String finalBackup = backup;
            final String finalContentType = contentType;
            // Primary attempt. On failure the backup, if set, is tried once with the caller's
            // callback passed directly, so the backup's own outcome is not reported to
            // EasonNetLog.
            OkHttpUtil.post(url, contentType, headers, params, new Callback() {
                @Override
                public void success(String strHeaders, String strRspBody) {
                    EasonNetLog.report(url, "POST", "200", NetHelper.map2JsonString(headers), params, strHeaders, strRspBody);
                    callback.success(strHeaders, strRspBody);
                }

                @Override
                public void fail(String msg) {
                    // Failures are reported with status "0", the word "fail" as response headers
                    // and the message as the response body.
                    EasonNetLog.report(url, "POST", "0", NetHelper.map2JsonString(headers), params, "fail", msg);
                    if(TextUtils.isEmpty(finalBackup))
                        callback.fail(msg);
                    else
                        OkHttpUtil.post(finalBackup, finalContentType, headers, params, callback);
                }
            });
        } else {
            // Only the backup is set here, so there is no further fallback after it.
            OkHttpUtil.post(backup, contentType, headers, params, new Callback() {
                @Override
                public void success(String strHeaders, String strRspBody) {
                    EasonNetLog.report(backup, "POST", "200", NetHelper.map2JsonString(headers), params, strHeaders, strRspBody);
                    if (callback != null)
                        callback.success(strHeaders, strRspBody);
                }

                @Override
                public void fail(String msg) {
                    EasonNetLog.report(backup, "POST", "0", NetHelper.map2JsonString(headers), params, "fail", msg);
                    if (callback != null)
                        callback.fail(msg);
                }
            });
        }
    }

    /**
     * For GET, encryption covers the whole query string: any query already on url is merged with
     * the serialized params, encrypted as one, and put back as a single query. A null headers map
     * is replaced with a new one, but params must be non-null on the encrypting path because its
     * signature entry is read.
     */
    public static void get(Context context, String url, String backup, Map<String, String> headers, Map<String, String> params, final Callback callback) {
        if (!"N".equalsIgnoreCase(ABC.rogers(context, "dataEncrypt"))) {
            String body = "";
            body = NetHelper.map2String(params);
            if (!TextUtils.isEmpty(url) && url.contains("?")) {
                String[] splits = url.split("[?]", -1);
                url = splits[0];
                if (TextUtils.isEmpty(body)) {
                    body = splits[1];
                } else if (!TextUtils.isEmpty(splits[1])) {
                    body = splits[1] + "&" + body;
                }
                // The backup's own query is dropped rather than merged, and only when url also had
                // one; the backup then gets the same body as url.
                if (!TextUtils.isEmpty(backup) && backup.contains("?")) {
                    backup = backup.split("[?]")[0];
                }
            }
            if (headers == null)
                headers = new HashMap<String, String>();
            String gameSign = params.get(Constants.params.signature);
            gameSign = CoreHelper.getGameSign(context, gameSign);
            // The native encryptor returns JSON holding the request id ("key") and the encrypted query
            String saltKeyReq = ABC.banner(body);
            if (!TextUtils.isEmpty(saltKeyReq)) {
                try {
                    JSONObject json = new JSONObject(saltKeyReq);
                    String requestID = json.optString("key");
                    String requestBody = json.optString("body");
                    if (!TextUtils.isEmpty(requestID) && !TextUtils.isEmpty(requestBody)) {
                        headers.put("ERequestID", requestID);
                        headers.put("ERequestSRCV", ABC.jarvis());
                        if (!TextUtils.isEmpty(gameSign)) {
                            headers.put("EGameSign", gameSign);
                        }
                        body = requestBody;
                        final String finalUrl = url;
                        final Map<String, String> finalHeaders = headers;
                        // Both URLs get "?" and the encrypted body appended, while an empty one
                        // stays empty so getWithoutEncrypt still treats it as absent; params is
                        // null because everything now travels in the URL.
                        getWithoutEncrypt(context, TextUtils.isEmpty(url) ? url : url + "?" + body, TextUtils.isEmpty(backup) ? backup : backup + "?" + body, headers, null, new Callback() {
                            @Override
                            public void success(String strHeaders, String strRspBody) {
                                LogUtil.d(TAG, "success, header: " + strHeaders);
                                LogUtil.d(TAG, "success, body: " + strRspBody);
                                String responseID = null;
                                String responseDecryptBody = "";
                                try {
                                    JSONObject headJson = new JSONObject(strHeaders);
                                    Iterator<String> keys = headJson.keys();
                                    while (keys != null && keys.hasNext()) {
                                        String key = keys.next();
                                        if ("EResponseID".equalsIgnoreCase(key)) {
                                            responseID = headJson.optString(key);
                                            break;
                                        }
                                    }
                                    if (TextUtils.isEmpty(responseID))
                                        LogUtil.i(TAG, "success: " + System.currentTimeMillis());
                                    if (!TextUtils.isEmpty(responseID)) {
                                        responseDecryptBody = ABC.romanoff(strRspBody, responseID);
                                    }
                                } catch (Exception e) {
                                    LogUtil.e(TAG, "Exception while post response decrypt", e);
                                }
                                // finalUrl has had its query removed, so the report has no query
                                // field, while the params are logged as plain JSON.
                                EasonNetLog.report(finalUrl, "GET", "200", NetHelper.map2JsonString(finalHeaders), NetHelper.map2JsonString(params), strHeaders, responseDecryptBody);
                                if (!TextUtils.isEmpty(responseDecryptBody)) {
                                    callback.success(strHeaders, responseDecryptBody);
                                } else {
                                    callback.success(strHeaders, strRspBody);
                                }
                            }

                            @Override
                            public void fail(String msg) {
                                callback.fail(msg);
                            }
                        });
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Encryption unavailable: send the plain query string
            getWithoutEncrypt(context, TextUtils.isEmpty(url) ? url : url + "?" + body, TextUtils.isEmpty(backup) ? backup : backup + "?" + body, headers, null, callback);
            // Stops the code from falling through to the call below, which would send the request
            // a second time.
            return;
        }
        // Encryption is off: url, backup and the params map are handed on unchanged.
        getWithoutEncrypt(context, url, backup, headers, params, callback);
    }

    /**
     * Same validation and primary-then-backup flow as postWithoutEncrypt, but headers and params
     * are not checked; the encrypting get passes null params because the query is already in the
     * URL.
     */
    public static void getWithoutEncrypt(Context context, String url, String backup, final Map<String, String> headers, final Map<String, String> params, final Callback callback) {
        if (callback == null) {
            LogUtil.e(TAG, "get: callback is null!");
            return;
        }
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(backup)) {
            callback.fail("url is empty!");
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            final String finalBackup = backup;
            // On failure the backup is fetched once with the caller's callback, so that retry is
            // not reported.
            OkHttpUtil.get(url, params, headers, new Callback() {
                @Override
                public void success(String strHeaders, String strRspBody) {
                    EasonNetLog.report(url, "GET", "200", NetHelper.map2JsonString(headers), NetHelper.map2JsonString(params), strHeaders, strRspBody);
                    callback.success(strHeaders, strRspBody);
                }

                @Override
                public void fail(String msg) {
                    EasonNetLog.report(url, "GET", "0", NetHelper.map2JsonString(headers), NetHelper.map2JsonString(params), "fail", msg);
                    if (TextUtils.isEmpty(finalBackup))
                        callback.fail(msg);
                    else
                        OkHttpUtil.get(finalBackup, params, headers, callback);
                }
            });
        } else {
            OkHttpUtil.get(backup, params, headers, new Callback() {
                @Override
                public void success(String strHeaders, String strRspBody) {
                    EasonNetLog.report(backup, "GET", "200", NetHelper.map2JsonString(headers), NetHelper.map2JsonString(params), strHeaders, strRspBody);
                    callback.success(strHeaders, strRspBody);
                }

                @Override
                public void fail(String msg) {
                    EasonNetLog.report(backup, "GET", "0", NetHelper.map2JsonString(headers), NetHelper.map2JsonString(params), "fail", msg);
                    callback.fail(msg);
                }
            });
        }
    }

    /**
     * Fetches raw bytes from url and falls back once to backup on failure; unlike the other
     * methods it takes no headers or params and reports nothing to EasonNetLog.
     */
    public static void download(Context context, String url, String backup, final DownloadCallback callback) {
        if (callback == null) {
            LogUtil.e(TAG, "post: callback is null!");
            return;
        }
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(backup)) {
            callback.fail("url is empty!");
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            final String finalBackup = backup;
            OkHttpUtil.download(url, new DownloadCallback() {
                @Override
                public void success(byte[] bytes) {
                    callback.success(bytes);
                }

                @Override
                public void fail(String msg) {
                    if(TextUtils.isEmpty(finalBackup))
                        callback.fail(msg);
                    else
                        OkHttpUtil.download(finalBackup, callback);
                }
            });
        } else {
            OkHttpUtil.download(backup, callback);
        }
    }

}
