/*
 * Shows the web page at a given URL inside a translucent, rounded dialog sized to a fraction of
 * the screen, with a close icon in the top-right corner. The constructor stores the URL and builds
 * everything at once: init sizes the window from the display metrics and lays out a FrameLayout
 * that holds the close icon and an inset WebView, then initWebView configures that WebView and
 * starts loading the page. Links tapped inside the page are handed to a Custom Tab rather than
 * followed in the dialog, with an in-place load as the fallback if launching fails. Certificate
 * errors stop the load.
 */
package com.dalvevo.tw.login.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;

import com.bumptech.glide.Glide;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.LogUtils;
import com.dalvevo.tw.login.helper.TrackUtil;

import java.io.File;

public class AnnouncementDialog extends Dialog {


    /**
     * Read by initWebView during construction, so it must be assigned before init runs.
     */
    private String mUrl;

    public AnnouncementDialog(@NonNull Context context, String url) {
        super(context);
        mUrl = url;
        init();
    }


    private void init() {
        // Fires on every construction, whether or not the dialog is later shown.
        TrackUtil.logEvent(getContext(), "s31001", null);

        final boolean cancelOnTouchOutside = true;
        // 允许触摸对话框外部区域关闭对话框
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        // Has to come before addContentView below, because Android rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 用GradientDrawable定制圆角背景
        @SuppressLint("ResourceType") GradientDrawable shape = new GradientDrawable();
        // 填充色
        shape.setColor(Color.parseColor("#bbffffff"));
        // 圆角半径
        shape.setCornerRadius(getContext().getResources().getDimension(R.dimen.e_twui4_radius_m));
        getWindow().setBackgroundDrawable(shape);

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        LogUtils.i("dm.widthPixels " + dm.widthPixels);
        LogUtils.i("dm.heightPixels " + dm.heightPixels);

        ViewGroup.LayoutParams fl;
        //横屏
        int e_margin;
        // Landscape uses 65% of the width and 85% of the height; portrait uses 90% and 65%, so the
        // larger share always goes to the shorter side.
        if (dm.widthPixels > dm.heightPixels) {
            fl = new ViewGroup.LayoutParams(
                    (int) (dm.widthPixels * 0.65),
                    (int) (dm.heightPixels * 0.85));
            // Worked example for a 1920x1080 landscape screen: 1080/90 + 840/35 = 12 + 24, which
            // gives a margin of 36 px.
            e_margin = dm.heightPixels / 90 + (dm.widthPixels - dm.heightPixels) / 35;
        } else {//竖屏
            fl = new ViewGroup.LayoutParams(
                    (int) (dm.widthPixels * 0.9),
                    (int) (dm.heightPixels * 0.65));

            // Same formula with the sides swapped, so a 1080x1920 portrait screen also gets 12 +
            // 24 = 36 px, and rotating the device does not change the margin.
            e_margin = dm.widthPixels / 90 + (dm.heightPixels - dm.widthPixels) / 35;
        }

        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        // The content gets a fixed pixel size taken from the screen metrics, not from the page.
        addContentView(frameLayout, fl);

        ImageView close = new ImageView(getContext());
        Glide.with(getContext())
                .load(R.drawable.e_twui4_announce_close)
                .into(close);

        // The close icon is a square two margins wide, 72 px for a 36 px margin, pushed 6 px in
        // from the top and right edges.
        int widthClose = e_margin * 2;
        FrameLayout.LayoutParams flClose = new FrameLayout.LayoutParams(widthClose, widthClose);
        int marginClose = e_margin / 6;
        flClose.setMargins(0, marginClose, marginClose, 0);
        flClose.gravity = Gravity.RIGHT;

        frameLayout.addView(close, flClose);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping outside the dialog also cancels it, because init enabled
                // cancel-on-touch-outside.
                cancel();
            }
        });

        //网页
        WebView web = new WebView(getContext());
        FrameLayout.LayoutParams wvLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Insets the page by one margin on every side, which leaves the frame strip where the
        // close icon sits.
        wvLp.setMargins(e_margin, e_margin, e_margin, e_margin);
        frameLayout.addView(web, wvLp);

        initWebView(web);
    }

    /**
     * Static, so one value is shared by all instances; it is read only in onReceivedSslError.
     */
    protected static boolean DISABLE_SSL_CHECK_FOR_TESTING;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView(final WebView web) {

        // Passing true also clears disk-cached files, so each dialog fetches the page again.
        web.clearCache(true);

        final WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(false);
        File dir = getContext().getApplicationContext().getCacheDir();
        String cacheDirPath = dir.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, lets an https page load some http subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setAppCachePath(cacheDirPath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setAllowContentAccess(true);
        }

        // Every link the page navigates to goes through here, and it always returns true, so the
        // WebView itself never follows a link.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    CustomTabsIntent customTabsIntent =
                            new CustomTabsIntent.Builder()
                                    .enableUrlBarHiding()
                                    .build();
                    // An Activity can launch the tab directly; any other context needs
                    // FLAG_ACTIVITY_NEW_TASK, which the else branch adds to the tab's intent.
                    if (getContext() instanceof Activity) {
                        customTabsIntent.launchUrl(getContext()
                                , Uri.parse(url));
                    } else {
                        Intent intent = customTabsIntent.intent;
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(url));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // Passes the tab's start-animation options, which this startActivity
                            // overload accepts only from API 16.
                            getContext().startActivity(intent, customTabsIntent.startAnimationBundle);
                        } else {
                            getContext().startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("error while init OverrideUrlLoading in Announcement");
                    e.printStackTrace();

                    // If the tab cannot be launched, the link is loaded inside the dialog's own
                    // WebView.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书出错时取消加载
                if (DISABLE_SSL_CHECK_FOR_TESTING) {
                    // Both branches end with handler.cancel(), so a page with a certificate error
                    // is never shown.
                    super.onReceivedSslError(view, handler, error);
                    handler.cancel();
                } else {
                    handler.cancel();
                }
            }
        });

        web.setVerticalScrollBarEnabled(false);
        web.setHorizontalScrollBarEnabled(false);
        web.setWebChromeClient(new WebChromeClient());
        // A transparent WebView lets the translucent rounded window background show through around
        // the page content.
        web.setBackgroundColor(Color.TRANSPARENT);

        // The load starts only after both clients are set, so the first page already has its links
        // and certificate errors routed through the handlers above.
        web.loadUrl(mUrl);
    }
}
