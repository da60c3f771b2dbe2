/*
 * Wraps the shared OkHttp client from Client.getInstance() behind static helpers for GET, POST and
 * file download. The String and byte[] forms build a Request and call execute(), which blocks the
 * calling thread, and they turn any exception into "" or null after logging it. The Callback forms
 * check their inputs and report a bad one through callback.fail with a short message. Otherwise
 * they hand the URL to a Get, Post or Download object, whose request() does the transfer. Query
 * strings and POST parameters are encoded by StringUtil.map2String.
 */
package com.dalvevo.util;

import android.text.TextUtils;

import com.dalvevo.util.okhttp.Callback;
import com.dalvevo.util.okhttp.Client;
import com.dalvevo.util.okhttp.Download;
import com.dalvevo.util.okhttp.DownloadCallback;
import com.dalvevo.util.okhttp.Get;
import com.dalvevo.util.okhttp.Post;
import com.dalvevo.util.okhttp.Util;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * OkHttp 工具
 */
public class OkHttpUtil {

    private static final String TAG = OkHttpUtil.class.getSimpleName();

    /**
     * Blocking GET that returns the response body as text; an empty url is rejected before any
     * request is built.
     */
    public static String get(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.w(TAG, "get: url is empty!");
            return "";
        }
        try {
            Request request = new Request.Builder().url(url).build();
            Response response = Client.getInstance().newCall(request).execute();
            // execute() does not throw for HTTP error statuses, so a 404 or 500 body is returned
            // like a success; only network or I/O failures reach the catch and yield "".
            return response.body().string();
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception in get", e);
        }
        return "";
    }

    /**
     * A null callback is only logged, since there is nowhere to report the failure; an empty url
     * is reported through callback.fail.
     */
    public static void get(String url, Callback callback) {
        if (callback == null) {
            LogUtil.e(TAG, "get: callback is empty!");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            LogUtil.w(TAG, "get: url is empty!");
            callback.fail("url is empty");
            return;
        }
        new Get(callback, url).request();
    }

    public static void get(String url, Map<String, String> params, Callback callback) {
        if (callback == null) {
            LogUtil.e(TAG, "get: callback is empty!");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            LogUtil.w(TAG, "get: url is empty!");
            callback.fail("url is empty");
            return;
        }
        // The map2String result is appended after one "?", or after "&" when the url already has a
        // query. When it is empty the url is used unchanged.
        String query = StringUtil.map2String(params);
        if (!TextUtils.isEmpty(query)) {
            // Worked case with map2String result q: "/p" becomes "/p?q", "/p?a=1" becomes
            // "/p?a=1&q", and "/p?" becomes "/p?q".
            if (!url.endsWith("?")) {
                url += url.contains("?") ? "&" : "?";
            }
            url += query;
        }
        get(url, callback);
    }

    /**
     * Same URL building as the three-argument get, but the Get is created here so that headers can
     * be attached before request() is called.
     */
    public static void get(String url,
                           Map<String, String> params,
                           Map<String, String> headers,
                           Callback callback) {
        if (callback == null) {
            LogUtil.e(TAG, "get: callback is empty!");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            LogUtil.w(TAG, "get: url is empty!");
            callback.fail("url is empty");
            return;
        }
        String query = StringUtil.map2String(params);
        if (!TextUtils.isEmpty(query)) {
            if (!url.endsWith("?")) {
                url += url.contains("?") ? "&" : "?";
            }
            url += query;
        }
        Get get = new Get(callback, url);
        get.setHeaders(headers);
        get.request();
    }

    /**
     * Form-style POST. Unlike get, a null or empty params map is rejected through callback.fail
     * instead of being sent as an empty body.
     */
    public static void post(String url, Map<String, String> params, Callback callback) {
        if (callback == null) {
            LogUtil.e(TAG, "post: callback is empty!");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            LogUtil.w(TAG, "post: url is empty!");
            callback.fail("url is empty");
            return;
        }
        if (params == null || params.isEmpty()) {
            LogUtil.w(TAG, "post: params is empty!");
            callback.fail("params is empty");
            return;
        }
        String param = StringUtil.map2String(params);
        // The encoded parameter string is written to the debug log before sending.
        LogUtil.d(TAG, param);
        new Post(callback, url).request(param);
    }

    /**
     * Raw-body POST in which every argument is required, including a non-empty headers map; the
     * first missing one is named in callback.fail and nothing is sent.
     */
    public static void post(String url, String contentType,
                            Map<String, String> headers,
                            String params,
                            Callback callback) {
        if (callback == null) {
            LogUtil.e(TAG, "post: callback is empty!");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            LogUtil.w(TAG, "post: url is empty!");
            callback.fail("url is empty");
            return;
        }
        if (TextUtils.isEmpty(contentType)) {
            LogUtil.w(TAG, "post: contentType is empty!");
            callback.fail("contentType is empty");
            return;
        }
        if (headers == null || headers.isEmpty()) {
            LogUtil.w(TAG, "post: headers is empty!");
            callback.fail("headers is empty");
            return;
        }
        if (TextUtils.isEmpty(params)) {
            LogUtil.w(TAG, "post: params is empty!");
            callback.fail("params is empty");
            return;
        }

        Post post = new Post(callback, url);
        // Content type and headers are applied to the Post before request() sends params as the
        // body.
        post.setContentType(contentType);
        post.setHeaders(headers);
        post.request(params);
    }

    /**
     * Blocking POST that returns the headers and body together as one JSON string rather than the
     * body alone; every failure returns "" after logging.
     */
    public static String post(String url, String contentType,
                              Map<String, String> headers,
                              String params) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.w(TAG, "get: url is empty!");
            return "";
        }
        try {
            // Building starts inside the try, so a malformed contentType (MediaType.get throws) or
            // a null headers map ends in the catch and returns "" instead of propagating.
            final Request.Builder builder = new Request.Builder();
            //请求url
            builder.url(url);
            //请求体
            RequestBody requestBody =
                    RequestBody.create(MediaType.get(contentType),
                            params);
            builder.post(requestBody);
            for (String key :
                    headers.keySet()) {
                // Headers with null or empty values are skipped, and builder.header replaces any
                // earlier value for the same name instead of adding a second one.
                if (!TextUtils.isEmpty(headers.get(key))) {
                    builder.header(key, headers.get(key));
                }
            }
            Request request = builder.build();
            Response response = Client.getInstance().newCall(request).execute();

            // Result shape: {"headers": Util.header2JsonString of the response headers, "body":
            // body text}; as with get, HTTP error statuses still produce this object.
            JSONObject jo = new JSONObject();
            jo.put("headers", Util.header2JsonString(response.headers()));
            jo.put("body", response.body().string());
            return jo.toString();
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception in post", e);
        }
        return "";
    }

    /**
     * 下载文件
     *
     * @param url      文件下载路径
     * @param callback 回调接口
     */
    public static void download(String url, DownloadCallback callback) {
        // Same null-callback and empty-url checks as the callback get; the transfer itself is left
        // to Download.request().
        if (callback == null) {
            LogUtil.e(TAG, "download: callback is empty!");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            LogUtil.w(TAG, "download: url is empty!");
            callback.fail("url is empty");
            return;
        }
        new Download(callback, url).request();
    }

    /**
     * 下载文件返回下载文件内容
     *
     * @param url 文件下载路径
     * @return 下载文件成功返回文件内容，失败返回null
     */
    public static byte[] download(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.w(TAG, "download: url is empty!");
            return null;
        }
        try {
            Request request = new Request.Builder().url(url).build();
            Response response = Client.getInstance().newCall(request).execute();
            // bytes() reads the whole body into memory, and HTTP error responses return their body
            // bytes too; null comes only from an empty url or an exception.
            return response.body().bytes();
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception in get", e);
        }
        return null;
    }


}
