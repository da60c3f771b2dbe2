/*
 * Runs a third-party web login inside a full-screen dialog and reports the outcome through
 * Callback. The login URL is built from two string resources; if either is missing,
 * isBahaVisibility is false and login returns without showing anything or calling back. While the
 * page navigates, each URL is decoded and checked for a JSON result carrying code and message. A
 * code of "1000" yields onSuccess with the id from the nested data object, and anything else
 * yields onFail. A load error or the back key also ends in onFail, and these paths close the
 * dialog through the overridden cancel, which removes session cookies.
 */
package com.dalvevo.tw.login.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvevo.util.ResourceUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BahaUtil {

    private static final String TAG = "BahaUtil";

    /**
     * onSuccess receives the id read from the result data, which may be empty. onFail receives a
     * message.
     */
    public interface Callback {
        void onSuccess(String uid);

        void onFail(String msg);
    }

    public static boolean isBahaVisibility(Context mContext) {
        String loginUrl = getBahaLoginUrl(mContext);
        return !TextUtils.isEmpty(loginUrl);
    }

    private static String getBahaConsumerKey(Context mContext) {
        return ResourceUtil.getStringByName(mContext, "efunBahaConsumerKey");
    }

    /**
     * Joins the URL resource and the consumer key resource, in that order. If either is empty, it
     * logs which one is missing and returns an empty string.
     */
    private static String getBahaLoginUrl(Context mContext) {
        String consumerKey = getBahaConsumerKey(mContext);

        if (TextUtils.isEmpty(consumerKey)) {
            LogUtils.i(TAG, "efunBahaConsumerKey is null");
            return "";
        }

        String bahaUrl = ResourceUtil.getStringByName(mContext, "efunBahaLoginUrl");
        if (TextUtils.isEmpty(bahaUrl)) {
            LogUtils.e(TAG, "efunBahaLoginUrl is null");
            return "";
        }

        return bahaUrl + consumerKey;
    }


    public static void login(Context context, final Callback callback) {
        String webUrl = getBahaLoginUrl(context);
        // With no URL, no dialog is shown and the callback is never invoked.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen) {
            @Override
            public void cancel() {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeSessionCookie();
                String cookieData = cookieManager.getCookie("http://api.gamer.com.tw/");
                LogUtils.d(TAG, "http cookieData empty:" + TextUtils.isEmpty(cookieData));
                super.cancel();
            }
        };

        // The window and the WebView both get transparent backgrounds. The cache is cleared,
        // including disk files, so the page loads fresh.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        WebView webView = new WebView(context);
        webView.setBackgroundColor(0);
        webView.clearCache(true);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(TAG, "shouldOverrideUrlLoading :" + url);
                String decUrl = URLDecoder.decode(url);

                LogUtils.d(TAG, "decUrl :" + decUrl);
                // A result is recognised only when the quoted keys "code" and "message" both
                // appear in the decoded URL. Any other URL is treated as a step of the login flow.
                if (decUrl.contains("\"code\"") && decUrl.contains("\"message\"")) {
                    String code = "";
                    String message = "";
                    String bahaUid = "";

                    // The regex [?] matches a literal question mark, and the JSON is taken from
                    // the text between the first and second '?'. If there is no '?', code stays
                    // empty and onFail receives an empty message.
                    String[] datas = decUrl.split("[?]");
                    if (datas.length > 1) {
                        String result = decUrl.split("[?]")[1];
                        LogUtils.logJson(TAG, result);
                        try {

                            JSONObject resultJson = new JSONObject(result);
                            code = resultJson.optString("code");
                            message = resultJson.optString("message");
                            LogUtils.d(TAG, "code :" + code);
                            // optString returns a nested object as its JSON text, so data parses
                            // whether it arrives as an object or as a string. For example, data
                            // {"bahaencodeid":"u1"} together with code "1000" leads to
                            // onSuccess("u1").
                            String data = resultJson.optString("data");
                            LogUtils.logJson(TAG, data);
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject dataJson = new JSONObject(data);
                                bahaUid = dataJson.optString("bahaencodeid", "");
                                LogUtils.d(TAG, "baha_uid :" + bahaUid);
                            }
                        } catch (JSONException e) {
                            LogUtils.e(TAG, "loginways result is not a jsonObject");
                            e.printStackTrace();
                        }
                    }
                    if (callback != null) {
                        if ("1000".equals(code)) {
                            callback.onSuccess(bahaUid);
                        } else {
                            callback.onFail(message);
                        }
                    } else {
                        LogUtils.e(TAG, "mCallback is null!");
                        LogUtils.e(TAG, message);
                    }
                    dialog.cancel();
                    return true;
                } else {
                    LogUtils.d(TAG, "still in baha login process");
                    // Non-result URLs are loaded into the same WebView and true is returned, which
                    // keeps the whole flow inside the dialog.
                    view.loadUrl(url);
                    return true;
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.e(TAG, "onReceivedError  errorCode:" + errorCode);
                LogUtils.e(TAG, "onReceivedError  description:" + description);
                if (callback != null) {
                    // The error code is appended to the message, so the caller can tell failures
                    // apart.
                    callback.onFail("巴哈登入異常 " + errorCode);
                }
                dialog.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the login page. Wide viewport with overview
        // mode fits the page to the dialog width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);


        webView.loadUrl(getBahaLoginUrl(context));


        dialog.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of the back key reports cancellation. Returning false lets the
                // dialog's default back handling run, which cancels the dialog through the
                // overridden cancel.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (callback != null) {
                        callback.onFail("巴哈登入取消");
                    }
                }
                return false;
            }
        });

        dialog.show();
    }

}
