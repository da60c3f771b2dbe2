/*
 * Shows a payment web page in the WebView supplied by BaseWebActivity and notifies the caller when
 * the screen goes away. pay stores the callback in a static field and passes the URL as an intent
 * extra. onCreate loads the URL and exposes WebPayJS to page scripts under the name
 * EFUNANDROIDOBJECT, which lets the page close the screen. onDestroy then calls onFinish on the
 * stored callback.
 */
package com.dalvevo.tw.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.common.web.BaseWebActivity;
import com.dalvevo.util.LogUtil;

public class WebPayActivity extends BaseWebActivity {

    private static final String TAG = WebPayActivity.class.getSimpleName();

    public static final String FLAG_URL = "url";

    private String mUrl;

    /**
     * Static, so the callback set by pay is available to the instance that pay launches; each
     * later pay call replaces it.
     */
    private static PayCallBack mPayCallBack;

    private static final String EFUN_ANDROID_OBJECT = "EFUNANDROIDOBJECT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate: Called!");

        mUrl = getIntent().getStringExtra(FLAG_URL);
        LogUtil.i(TAG, "mUrl: " + mUrl);

        // Without a URL the screen closes at once, and onDestroy still reports onFinish.
        if (!TextUtils.isEmpty(mUrl)) {
            getWebView().addJavascriptInterface(new WebPayJS(), EFUN_ANDROID_OBJECT);
            getWebView().loadUrl(mUrl);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onFinish fires whenever the screen is destroyed, whether the page or the user closed it.
        if (mPayCallBack != null) {
            mPayCallBack.onFinish();
        }
    }

    public static void pay(Activity activity, String url, PayCallBack payCallBack) {
        mPayCallBack = payCallBack;
        Intent intent = new Intent(activity, WebPayActivity.class);
        intent.putExtra(WebPayActivity.FLAG_URL, url);
        activity.startActivity(intent);
    }

    public final class WebPayJS {
        @JavascriptInterface
        public void finishActivity() {
            WebPayActivity.this.finish();
        }
    }
}
