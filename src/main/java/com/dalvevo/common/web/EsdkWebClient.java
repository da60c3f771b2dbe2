/*
 * Controls navigation inside the web view. shouldOverrideUrlLoading first reports each url when
 * test mode is on, then asks shouldInterceptUrl whether to hand the url to another app instead of
 * loading it. Page start and finish events go to the ProgressListener, and load errors are only
 * logged. SSL errors are put to the user in a dialog that either proceeds or cancels. Outgoing
 * intents pass through startActivity, which shows a toast when the launch fails instead of
 * throwing.
 */
package com.dalvevo.common.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.efn.testapp.bean.DetailModel;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DialogUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ToastUtil;
import com.dalvevo.util.dialog.EsdkDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class EsdkWebClient extends WebViewClient {
    private static final String TAG = EsdkWebClient.class.getSimpleName();
    private Activity mActivity;
    private ProgressListener mProgressListener;

    public EsdkWebClient(Activity activity, ProgressListener listener) {
        mActivity = activity;
        mProgressListener = listener;
    }

    /**
     * 拦截url
     *
     * @param view 要监听的view
     * @param url  当前的网页url
     * @return true表示拦截该url
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.i(TAG, "shouldOverrideUrlLoading: Called! - > url:" + url);
        // In test mode each url is wrapped in an "HttpRequest" DetailModel with the JSON remark
        // {"webViewUrl": url} and reported. This happens before interception, so intercepted urls
        // are recorded too.
        if (com.efn.testapp.util.LogUtil.isTestMode()) {
            DetailModel detailModel = new DetailModel();
            detailModel.setKey("HttpRequest");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("webViewUrl", url);
                detailModel.setRemarkJson(jsonObject.toString());
            }catch (JSONException e){
                e.printStackTrace();
            }
            com.efn.testapp.util.LogUtil.report(detailModel);
        }
        // An intercepted url returns true so the web view does not load it. Any other url gets the
        // default decision.
        if (shouldInterceptUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * 判断是不是拦截url
     *
     * @param url 要判断的url
     * @return true 拦截该url
     */
    private boolean shouldInterceptUrl(String url) {
        // 处理特殊的url
        if (mActivity == null || TextUtils.isEmpty(url)) {
            // Without an activity nothing can be launched, so the url is left to the web view.
            LogUtil.w(TAG, "shouldInterceptUrl: activity is null or url is empty");
            return false;
        }

        // The order of checks matters: the specific schemes are matched first, and the last branch
        // takes every remaining url that does not start with "http". Urls that do start with
        // "http", including "https", are left to load.
        try {
            if (url.startsWith("market://")) {
                // 跳转到googlePlay
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url.replace("market://", "https://play.google.com/store/apps/"));
                intent.setData(uri);
                startActivity(intent, url);
                return true;
            } else if (url.startsWith("tel:")) {
                // 打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent, url);
                return true;
            } else if (url.startsWith("sms:") || url.startsWith("smsto:")
                    || url.startsWith("mms:") || url.startsWith("mmsto:")) {
                // 短信/彩信
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(intent, url);
                return true;
            } else if (url.startsWith("mailto:")) {
                // 邮件
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(intent, url);
                return true;
            } else if (url.startsWith("intent:")) {
                // 处理Intent协议
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // Adding CATEGORY_BROWSABLE and clearing the component and selector limit the
                // parsed intent to activities that accept browsable links rather than a named
                // target.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent, url);
                return true;
            } else if (url.startsWith(ConfigUtil.getGameCode(mActivity)) && url.endsWith("finish")) {
                mActivity.finish();
            } else if (!url.startsWith("http")) {
                // url不以http开头，视为自定义scheme，交给系统打开并拦截
                LogUtil.i(TAG, "shouldInterceptUrl: scheme-->" + url);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The NEW_TASK and SINGLE_TOP flags are set only in this last branch.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent, url);
                return true;
            }
        } catch (Exception e) {
            // Exceptions thrown inside the branches, such as a parse failure in parseUri, are
            // logged and the url is not intercepted.
            LogUtil.e(TAG, "Exception in InterceptUrl", e);
        }
        return false;
    }

    /**
     * Catches any launch failure, such as no app resolving the intent, and shows a toast instead.
     * The caller still reports the url as intercepted.
     */
    private void startActivity(Intent intent, final String url) {
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.w(TAG, "startActivity: 查不到支持的activity!! url-->" + url);
            String chkUrl = url;
            // Urls longer than 25 characters are cut to their first 20 plus "···"; for example, a
            // 40-character url shows 20 characters and then the ellipsis.
            if (chkUrl.length() > 25) {
                chkUrl = chkUrl.substring(0, 20) + "···";
            }
            ToastUtil.show(mActivity, "no activity resolve url:\n" + chkUrl);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.i(TAG, "onPageStarted: Called!");
        super.onPageStarted(view, url, favicon);
        if (mProgressListener != null) {
            mProgressListener.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtil.i(TAG, "onPageFinished: Called!");
        super.onPageFinished(view, url);
        if (mProgressListener != null) {
            mProgressListener.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        LogUtil.w(TAG, "onReceivedError: Called!");
        super.onReceivedError(view, request, error);
        // getUrl needs API 21 and getDescription needs API 23, so each part is logged only on
        // levels that have it.
        if (request != null && Build.VERSION.SDK_INT >= 21) {
            LogUtil.w(TAG, "onReceivedError: " + request.getUrl());
        }
        if (error != null && Build.VERSION.SDK_INT >= 23) {
            LogUtil.w(TAG, "onReceivedError: " + error.getDescription());
        }
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        LogUtil.w(TAG, "onReceivedSslError: Called!");
        LogUtil.w(TAG, "onReceivedSslError: " + error.toString());
        // Without an activity no dialog can be shown, so the default handling applies.
        if (mActivity == null) {
            super.onReceivedSslError(view, handler, error);
        } else {
            // The load waits for the user's choice: "proceed" calls handler.proceed() and "cancel"
            // calls handler.cancel().
            DialogUtil.getAlertDialog(mActivity, "SslError", error.toString(), "proceed",
                    "cancel", new EsdkDialog.AlertDialogListener() {
                        @Override
                        public void onPositive() {
                            handler.proceed();
                        }

                        @Override
                        public void onNegative() {
                            handler.cancel();
                        }
                    }).show();
        }
    }
}
