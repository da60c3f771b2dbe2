/*
 * Builds a WebView that turns on JavaScript, DOM storage, databases and caching when constructed,
 * and reports each URL it loads while the test mode flag is on. setEsdkChromeClient and
 * setEsdkWebViewClient swap in Esdk clients tied to an Activity. The ProgressListener overrides
 * record the URL of the page that started and pass each event on to an optional outside listener.
 * showsPageOn compares that recorded URL's host with the host of a given URL. When the context is
 * an Activity, the view also creates a JSBridgeHelper, which setEsdkChromeClient binds to the
 * view.
 */
package com.dalvevo.common.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.efn.testapp.bean.DetailModel;
import com.dalvevo.common.bridge.JSBridgeHelper;
import com.dalvevo.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EsdkWebView extends WebView implements ProgressListener {
    private static final String TAG = EsdkWebView.class.getSimpleName();
    private JSBridgeHelper mBridge;
    private EsdkChromeClient mChromeClient;
    private ProgressListener mProgressListener;
    private EsdkWebViewGroup mWebViewGroup;
    /** The page that last started loading: set on the UI thread, read by JavaScript interface calls on theirs. */
    private volatile String mPageUrl;

    public EsdkWebView(Context context) {
        this(context, null);
    }

    public EsdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogUtil.i(TAG, "EsdkWebView: Called! 2");
        init(context);
    }

    public EsdkWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LogUtil.i(TAG, "EsdkWebView: Called! 3");
        init(context);
    }

    @Override
    public void loadUrl(String url){
        // In test mode, each URL is reported as an "HttpRequest" detail with the URL under
        // webViewUrl; if building the JSON fails, the report is still sent, just without remark
        // JSON.
        if (com.efn.testapp.util.LogUtil.isTestMode()) {
            DetailModel detailModel = new DetailModel();
            detailModel.setKey("HttpRequest");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("webViewUrl", url);
                detailModel.setRemarkJson(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            com.efn.testapp.util.LogUtil.report(detailModel);
        }
        super.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        WebSettings webSettings = getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getContext().getCacheDir().toString());
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowContentAccess(true);
        // Pages loaded from file URLs cannot read other file URLs or reach other origins, even
        // though file and content access are on.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Images load automatically only on API 19 and above; on older versions their loading is
        // deferred.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        requestFocusFromTouch();
        // Plain default clients keep navigation inside this view until the setEsdk methods replace
        // them.
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient());
        if (com.efn.testapp.util.LogUtil.isTestMode() && Build.VERSION.SDK_INT >= 19) {
            // This setting is static, so it applies to every WebView in the process, not only this
            // one.
            this.setWebContentsDebuggingEnabled(true);
        }
        // With a non-Activity context mBridge stays null, and setEsdkChromeClient then skips the
        // binding.
        if (context instanceof Activity) {
            mBridge = new JSBridgeHelper((Activity) context, this);
        }
    }

    public void setEsdkChromeClient(Activity activity) {
        LogUtil.i(TAG, "setEsdkChromeClient: Called!");
        if (activity == null) {
            return;
        }
        // The reference is kept so onActivityResult can forward results; before this call they are
        // dropped.
        mChromeClient = new EsdkChromeClient(activity, this);
        setWebChromeClient(mChromeClient);
        // The bridge is bound only here, so a view that never gets this call never has the bridge
        // attached.
        if (mBridge != null) {
            mBridge.bindBridgeWithWebView(this);
        }
    }

    public WebChromeClient getEsdkChromeClient() {
        return mChromeClient;
    }

    public void setEsdkWebViewClient(Activity activity) {
        LogUtil.i(TAG, "setEsdkWebViewClient: Called!");
        if (activity == null) {
            return;
        }
        // A null activity keeps the default client installed by init.
        setWebViewClient(new EsdkWebClient(activity, this));
    }

    public void setProgressListener(ProgressListener listener) {
        LogUtil.i(TAG, "setProgressListener: Called!");
        mProgressListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult: Called!");
        if (mChromeClient != null) {
            mChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPageStarted(String url) {
        // Stored before forwarding, so showsPageOn already sees the new page while the listener
        // runs.
        mPageUrl = url;
        if (mProgressListener != null) {
            mProgressListener.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(String url) {
        if (mProgressListener != null) {
            mProgressListener.onPageFinished(url);
        }
    }

    @Override
    public void onProgressChanged(String url, int progress) {
        if (mProgressListener != null) {
            mProgressListener.onProgressChanged(url, progress);
        }
    }

    /**
     * Whether the page loading or shown is on the host of {@code url}, so that a bridge hands the
     * user's data only to the pages it was opened for. True before any page has started.
     */
    public boolean showsPageOn(String url) {
        return mPageUrl == null || url != null && TextUtils.equals(Uri.parse(mPageUrl).getHost(), Uri.parse(url).getHost());
    }

    public EsdkWebViewGroup getWebViewGroup() {
        return mWebViewGroup;
    }

    public void setWebViewGroup(EsdkWebViewGroup webViewGroup) {
        mWebViewGroup = webViewGroup;
    }
}
