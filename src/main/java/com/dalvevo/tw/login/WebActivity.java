/*
 * Full-screen web page that loads the account deletion address from the accountManagement config,
 * or a built-in address when that value is missing or empty. The close button leaves the activity.
 * The back button first steps back through the WebView history. Both hide the soft keyboard before
 * leaving. The window keeps the same sticky immersive rules as the login screen, and every link
 * followed opens inside this WebView.
 */
package com.dalvevo.tw.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.efn.testapp.util.LogUtil;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.AccountManagement;
import com.dalvevo.tw.R;

public class WebActivity extends Activity {
    /**
     * Set in initView; initWebView and the button listeners use it, so initView has to run first.
     */
    private WebView webView;
    protected static boolean DISABLE_SSL_CHECK_FOR_TESTING = false;

    /**
     * Same flag set as LoginActivity.SYSTEM_UI_HIDE; it is applied again when focus returns and
     * whenever the fullscreen bit is cleared.
     */
    public static final int SYSTEM_UI_HIDE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_FULLSCREEN |
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加屏幕长亮的标识 当屏幕界面显示的时候 屏幕不会熄灭
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            /**
             * 当屏幕可见与否都会 设置全屏方案
             */
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                LogUtil.d("visibility : " + visibility);
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
                }
            }
        });
        // The layout must be set before initView looks up the webview, close and back views, and
        // initView must run before initWebView, which configures the view that initView finds.
        setContentView(R.layout.e_twui4_activity_delete_account);
        initView();
        initWebView();
    }

    private void initView() {
        webView = findViewById(R.id.webview);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(WebActivity.this);
                onBackPressed();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back steps through the page history first and closes the activity only from the
                // first page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    hideKeyboard(WebActivity.this);
                    onBackPressed();
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // 清理缓存
        webView.clearCache(true);
        WebSettings webSettings = webView.getSettings();

        // 设置支持js
        webSettings.setJavaScriptEnabled(true);
        // 支持js弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // Used together with setLoadWithOverviewMode below, so wide page layouts are zoomed out to
        // fit the screen width.
        webSettings.setUseWideViewPort(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 开启缓存:
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        // App cache files go into the app's own cache directory.
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setAppCachePath(appCachePath);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 开启应用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setAllowContentAccess(true);
        }

        webView.setWebViewClient(new WebViewClient() {

            //通过 webview 加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL into the same view and returning true keeps every followed link
                // inside this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时取消加载
                handler.cancel();
            }
        });
        // 是否显示垂直滚动条
        webView.setVerticalScrollBarEnabled(false);
        // 是否显示水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        // 设置背景透明
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Falls back to the built-in address when the config block or its URL is missing or empty,
        // so a page is always loaded.
        String deleteAccountUrl = null;
        AccountManagement management = AppInfo.getConfig(this,"accountManagement",AccountManagement.class);
        if(management != null){
            deleteAccountUrl = management.getDeleteAccountUrl();
        }
        if(TextUtils.isEmpty(deleteAccountUrl)){
            deleteAccountUrl = "https://www.publisher.example/enter/login?from=%2Fenter%2FdelAccount";
        }
        webView.loadUrl(deleteAccountUrl);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Same API 19 check as in LoginActivity; without focus, only the layout flags are kept.
        if (Build.VERSION.SDK_INT >= 19) {
            if (hasFocus) {
                getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    public void hideKeyboard(final Activity activity) {
        // Uses the window token of the decor view, so the keyboard is hidden whichever view inside
        // the window has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
