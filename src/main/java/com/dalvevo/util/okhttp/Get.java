/*
 * Sends a GET with optional headers through the shared client and returns a header string plus
 * body text to a Callback. Validation failures are reported synchronously. Network work runs
 * asynchronously, and results are posted back through a Handler made in request(). setHeaders only
 * takes effect if called before request().
 */
package com.dalvevo.util.okhttp;

import android.os.Handler;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class Get {

    private static final String TAG = Get.class.getSimpleName();

    private String mUrl;
    /**
     * Optional extra headers; entries with null or empty values are skipped when the request is
     * built.
     */
    private Map<String, String> headers;
    private Callback mCallback;

    public Get(Callback callback, String url) {
        this.mCallback = callback;
        this.mUrl = url;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void request() {
        if (mCallback == null) {
            return;
        }
        // An empty or null URL never reaches the network.
        if (TextUtils.isEmpty(mUrl)) {
            mCallback.fail("Get url is empty!");
            return;
        }
        LogUtil.d(TAG, "get url: " + mUrl);
        // Created here so that posted results run on this thread's Looper, which means calling
        // request() from a thread without one throws.
        final Handler handler = new Handler();
        Request.Builder builder = new Request.Builder().url(mUrl);
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                if (!TextUtils.isEmpty(headers.get(key))) {
                    // header() replaces any earlier value with the same name, so each key
                    // contributes at most one value.
                    builder.header(key, headers.get(key));
                }
            }
        }
        Request request = builder.build();
        // Non-https URLs are only logged, never blocked.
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
                            // isSuccessful covers codes 200 to 299, so a 204 with no body still
                            // succeeds, with empty text.
                            if (response.isSuccessful()) {
                                LogUtil.i(TAG, "onResponse: response is Successful");
                                final String msg = response.body().string();
                                // The headers are converted after the body is read, and both are
                                // captured as finals for the posted runnable.
                                final String header = Util.header2JsonString(response.headers());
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
                                // Closing releases the connection, since the unread body is
                                // discarded.
                                response.close();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCallback.fail("Unexpected code " + code);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Failures while reading or converting are reported with the exception
                            // message, which can be null.
                            final String msg = e.getMessage();
                            LogUtil.w(TAG, "onResponse: " + msg, e);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCallback.fail(msg);
                                }
                            });
                        }
                    }
                });

    }

}
