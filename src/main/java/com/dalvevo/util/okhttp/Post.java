/*
 * Sends a POST with a string body through the shared client and returns the response headers and
 * body text to a Callback. The content type defaults to UTF-8 form encoding unless setContentType
 * was called. A fixed set of default headers is added only when no header map was given. As in
 * Get, results are posted through a Handler created in request(), and here the response is closed
 * in finally on every path.
 */
package com.dalvevo.util.okhttp;

import android.os.Handler;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Post {

    private static final String TAG = Post.class.getSimpleName();
    /**
     * The form-urlencoded type used when no content type has been set.
     */
    private static final MediaType FORM_URLENCODED =
            MediaType.get("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Null until setContentType is called; while null, FORM_URLENCODED is used for the body.
     */
    private MediaType mContentType;
    private String mUrl;
    private Map<String, String> headers;
    private Callback mCallback;


    public Post(Callback callback, String url) {
        this.mCallback = callback;
        this.mUrl = url;
    }

    public void setContentType(String contentType) {
        // MediaType.get throws for a malformed type string, so a bad value fails here rather than
        // at request time.
        this.mContentType = MediaType.get(contentType);
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void request(String content) {
        if (mCallback == null) {
            return;
        }
        if (TextUtils.isEmpty(mUrl)) {
            mCallback.fail("Post url is empty!");
            return;
        }
        // Both checks report synchronously, and an empty body is refused, so callers must send at
        // least one character.
        if (TextUtils.isEmpty(content)) {
            mCallback.fail("Post content is empty!");
            return;
        }
        // Results are posted to this thread's Looper, so the calling thread needs one.
        final Handler handler = new Handler();
        // For example, with no content type set, "a=1&b=2" is sent as
        // application/x-www-form-urlencoded; charset=utf-8.
        RequestBody body = RequestBody.create(mContentType == null ? FORM_URLENCODED : mContentType, content);
        Request.Builder builder = new Request.Builder();
        builder.url(mUrl);
        builder.post(body);
        if (headers != null && headers.size() > 0) {
            // Entries with empty values are skipped, and header() keeps one value per name.
            for (String key : headers.keySet()) {
                if (!TextUtils.isEmpty(headers.get(key))) {
                    builder.header(key, headers.get(key));
                }
            }
        } else {
            // The defaults apply only when the map is null or empty, so a supplied map replaces
            // all three, not just the matching names.
            builder.header("Connection", "Keep-Alive")
                    .header("accept", "*/*")
                    .header("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        }
        Request request = builder.build();
        if (!request.isHttps()) {
            LogUtil.w(TAG, "sdk warming: " + request.url() + " is not https url, please check that is it correct ?");
        }
        Client.getInstance().newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        final String msg = e.getMessage();
                        LogUtil.w(TAG, "onFailure: " + msg, e);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.fail(msg);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        LogUtil.i(TAG, "onResponse");
                        try {
                            if (response.isSuccessful()) {
                                LogUtil.i(TAG, "onResponse: response is Successful");
                                // Unlike Get, the headers are converted before the body is read.
                                final String header = Util.header2JsonString(response.headers());
                                final String msg = response.body().string();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCallback.success(header, msg);
                                    }
                                });
                            } else {
                                final int code = response.code();
                                LogUtil.e(TAG, "onResponse: response is not Successful : " + code);
                                LogUtil.e(TAG, response.toString());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reported as e.g. "Unexpected code : 500", with a colon
                                        // that Get and Download do not use.
                                        mCallback.fail("Unexpected code : " + code);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            final String msg = e.getMessage();
                            LogUtil.w(TAG, "onResponse: " + msg, e);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCallback.fail(msg);
                                }
                            });
                        } finally {
                            // Closing in finally releases the connection after a success, a
                            // non-2xx status or a read error alike.
                            response.close();
                        }
                    }
                });

    }
}
