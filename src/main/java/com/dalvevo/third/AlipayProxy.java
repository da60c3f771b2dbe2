/*
 * Fronts the Alipay payment SDK with static calls gated by a cached status. init probes the SDK,
 * records OPEN or CLOSE, and initializes the SDK only when OPEN; isAvailable calls init lazily
 * while the status is NULL. pay reports an unavailable SDK to the callback using the same message
 * it logs, and otherwise wraps the SDK result in an AlipayResult. shouldInterceptUrl lets the SDK
 * decide whether to take a WebView url, and answers false when the SDK is unavailable.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.dalvevo.third.alipay.AlipayApi;
import com.dalvevo.third.alipay.AlipayCallback;
import com.dalvevo.third.alipay.AlipayManager;
import com.dalvevo.third.alipay.AlipayResultBean;
import com.dalvevo.third.bean.AlipayResult;
import com.dalvevo.util.LogUtil;

public class AlipayProxy {
    private static final String TAG = AlipayProxy.class.getSimpleName();

    private static final String SDK_INVALID_MSG = "Alipay SDK is not available";

    private static Status mAlipayStatus = Status.NULL;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");

        // A null context returns before probing, which leaves the status NULL so a later call can
        // retry.
        if (!gate(context)) {
            return;
        }

        boolean available = false;

        try {
            String version = AlipayManager.getVersion();
            LogUtil.d(TAG, "version: " + version);

            String sdkVersion = AlipayManager.getSdkVersion();
            LogUtil.d(TAG, "sdk version: " + sdkVersion);

            available = AlipayManager.isAvailable(context);

            if (available) {
                mAlipayStatus = Status.OPEN;
            } else {
                mAlipayStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError ncdfe) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + ncdfe.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // Turns any failed probe into CLOSE so that isAvailable does not probe again.
            if (Status.NULL.equals(mAlipayStatus)) {
                mAlipayStatus = Status.CLOSE;
            }
        }

        LogUtil.d(TAG, "mWechatStatus: " + mAlipayStatus);

        if (available) {
            AlipayApi.init(context);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }

    private static boolean gate(Context context) {
        if (context == null) {
			LogUtil.w(TAG, "init: context is null");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Does its own null check instead of calling gate, so the warning is labelled isAvailable
     * rather than init.
     */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }

        if (Status.NULL.equals(mAlipayStatus)) {
            init(context);
        }

        if (Status.OPEN.equals(mAlipayStatus)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 发起支付
     * @param activity 参数
     * @param payInfo 支付参数
     * @param callback 回调函数
     */
    public static void pay(Activity activity, String payInfo, final AlipayContract.PayCallback callback){
        LogUtil.i(TAG, "pay");

        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "pay: " + SDK_INVALID_MSG);
            if (callback != null) {
                // On this path the callback's errMsg is exactly SDK_INVALID_MSG.
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }

        AlipayApi.pay(activity, payInfo, new AlipayCallback.PayCallback() {
            @Override
            public void onSuccess(AlipayResultBean result) {
                if (callback != null) {
                    // The SDK result bean is wrapped before delivery; nothing is built when the
                    // callback is null.
                    AlipayResult resultBean = new AlipayResult(result);
                    callback.onSuccess(resultBean);
                }
            }

            @Override
            public void onFail(String errMsg) {
                if (callback != null) {
                    callback.onFail(errMsg);
                }
            }
        });

    }
    
    /**
     * 交由支付宝SDK处理WebView中的url
     * @param webView WebView的参数
     * @param url 参数
     * @return boolean 是否拦截
     */
    public static boolean shouldInterceptUrl(final Activity activity, final WebView webView, final String url) {
        // Returns the SDK's verdict on whether it handles the url; when the SDK is unavailable the
        // answer is false, meaning the url is not intercepted.
        if (isAvailable(activity)) {
            return AlipayApi.shouldInterceptUrl(activity, webView, url);
        } else {
            LogUtil.w(TAG, "pay: " + SDK_INVALID_MSG);
            return false;
        }
    }
}
