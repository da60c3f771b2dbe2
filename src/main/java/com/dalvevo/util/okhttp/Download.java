/*
 * Fetches a URL with GET through the shared client and delivers the whole body as bytes to a
 * DownloadCallback. The call runs asynchronously, and every outcome is posted through a Handler
 * created in request(). Callbacks therefore run on the thread that called request(), which needs a
 * Looper.
 */
package com.dalvevo.util.okhttp;

import android.os.Handler;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class Download {

    private static final String TAG = Download.class.getSimpleName();

    /**
     * The target URL, checked only for emptiness before the call.
     */
    private String mUrl;
    private DownloadCallback mCallback;

    public Download(DownloadCallback callback, String url) {
        this.mCallback = callback;
        this.mUrl = url;
    }

    public void request() {
        // With no callback there is nobody to tell, so nothing happens.
        if (mCallback == null) {
            return;
        }
        if (TextUtils.isEmpty(mUrl)) {
            // Reported synchronously, before any Handler exists.
            mCallback.fail("Get url is empty!");
            return;
        }
        LogUtil.d(TAG, "get url: " + mUrl);
        final Handler handler = new Handler();
        Request request = new Request.Builder()
                .url(mUrl)
                .build();
        // A plain http URL is still sent and is only logged.
        if (!request.isHttps()) {
            LogUtil.w(TAG, "sdk warming: " + request.url() + " is not https url, please check that is it correct ?");
        }
        Client.getInstance().newCall(request).enqueue(new okhttp3.Callback() {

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
                        // The entire body is read into memory on the OkHttp thread before posting.
                        final byte[] bytes = response.body().bytes();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.success(bytes);
                            }
                        });
                    } else {
                        // Any non-2xx status becomes a failure, e.g. 404 reports "Unexpected code
                        // 404".
                        final int code = response.code();
                        LogUtil.e(TAG, "onResponse: response is not Successful : " + code);
                        LogUtil.e(TAG, response.toString());
                        response.close();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.fail("Unexpected code " + code);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Errors while reading the body are reported with the exception's message,
                    // which can be null.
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
