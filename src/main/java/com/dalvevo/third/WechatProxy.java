/*
 * Wraps an optional WeChat SDK behind static methods for availability checking, friend and
 * timeline sharing, login, payment and WebView URL interception, forwarding each to WechatApi.
 * Availability is cached in one static status field. It starts as NULL, is set to OPEN or CLOSE by
 * init, and isAvailable calls init lazily while it is still NULL. Every public method checks
 * isAvailable first. SDK failure codes pass through convertResultCode before reaching the caller's
 * WechatContract callback, while the unavailable case reports a fixed code directly.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.dalvevo.third.bean.WechatPayResult;
import com.dalvevo.third.wechat.WechatApi;
import com.dalvevo.third.wechat.WechatCallback;
import com.dalvevo.third.wechat.WechatManager;
import com.dalvevo.third.wechat.WechatUser;
import com.dalvevo.util.LogUtil;

/**
 * @fileName WechatProxy
 */
public class WechatProxy {

    private static final String TAG = WechatProxy.class.getSimpleName();

    /**
     * SDK不可用
     */
    private static final String SDK_INVALID_MSG = "Wechat SDK is not available";

    /**
     * NULL until a check runs, then OPEN or CLOSE. A CLOSE result is never re-checked by
     * isAvailable, only by a direct init call.
     */
    private static Status mWechatStatus = Status.NULL;

    /**
     * 初始化
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        // Returning early keeps the status NULL, so the next isAvailable call with a non-null
        // context performs the check.
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        // The local flag, not the status, gates WechatApi.init, so the API is only initialised
        // when this call's own check succeeded.
        boolean available = false;
        try {
            LogUtil.d(TAG, "version: " + WechatManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + WechatManager.getSdkVersion());
            // 检测sdk是够可用
            available = WechatManager.isAvailable(context);
            if (available) {
                mWechatStatus = Status.OPEN;
            } else {
                mWechatStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            // Wechat sdk 类缺失时会抛出 NoClassDefFoundError
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            // Exceptions other than NoClassDefFoundError from the version or availability calls
            // are logged and swallowed.
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // Sets CLOSE only when the status is still NULL after a thrown error. An OPEN value
            // from an earlier init survives a failing re-check, although WechatApi.init is then
            // skipped.
            if (Status.NULL.equals(mWechatStatus)) {
                mWechatStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mWechatStatus: " + mWechatStatus);
        if (available) {
            // 初始化
            WechatApi.init(context);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }

    /**
     * 判断微信是否可用
     *
     * @param context {@link Context}
     * @return true 可用，false 不可用
     */
    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        // The first call with a non-null context triggers init; afterwards the cached value is
        // returned directly.
        if (Status.NULL.equals(mWechatStatus)) {
            init(context);
        }
        return Status.OPEN.equals(mWechatStatus);
    }

    /**
     * Unlike the Twitter and VK proxies, context is passed to WechatApi without an Activity cast.
     * When the SDK is unavailable the callback gets code 102, which is not run through
     * convertResultCode.
     */
    public static void shareFriend(Context context, Bitmap bitmap, String title, String description,
                                   String webUrl, String imageUrl, final WechatContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(102, SDK_INVALID_MSG);
            }
            return;
        }
        // SDK failure codes are translated by convertResultCode; success and cancel are forwarded
        // unchanged, each only if callback is non-null.
        WechatApi.shareFriend(context, bitmap, title, description, webUrl, imageUrl, new WechatCallback.ShareCallback() {

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "share onSuccess");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.i(TAG, "share onFail: " + message);
                if (callback != null) {
                    callback.onFail(convertResultCode(code), message);
                }
            }

            @Override
            public void onCanceled() {
                LogUtil.i(TAG, "share onCanceled");
                if (callback != null) {
                    callback.onCanceled();
                }
            }
        });
    }

    /**
     * Same flow as shareFriend, including code 102 for an unavailable SDK and converted codes for
     * SDK failures, but calls WechatApi.shareTimeline.
     */
    public static void shareTimeline(Context context, Bitmap bitmap, String title, String description,
                                     String webUrl, String imageUrl, final WechatContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(102, SDK_INVALID_MSG);
            }
            return;
        }
        WechatApi.shareTimeline(context, bitmap, title, description, webUrl, imageUrl, new WechatCallback.ShareCallback() {

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "share onSuccess");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.i(TAG, "share onFail: " + message);
                if (callback != null) {
                    callback.onFail(convertResultCode(code), message);
                }
            }

            @Override
            public void onCanceled() {
                LogUtil.i(TAG, "share onCanceled");
                if (callback != null) {
                    callback.onCanceled();
                }
            }
        });
    }

    /**
     * 使用微信登录
     *
     * @param context  {@link Activity}
     * @param callback 登录回调
     */
    public static void login(Context context, final WechatContract.LoginCallback callback) {
        LogUtil.i(TAG, "login");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);
            if (callback != null) {
                // Reported before the null-callback check, so a caller with a callback learns that
                // the SDK is missing.
                callback.onFail(102, SDK_INVALID_MSG);
            }
            return;
        }
        // With no callback the result has no receiver, so the SDK login is not started.
        if (callback == null) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }
        // 登录
        WechatApi.login(context, new WechatCallback.LoginCallback() {

            @Override
            public void onSuccess(WechatUser user) {
                // A null SDK user is turned into a failure with code 202 instead of a success.
                if (user == null) {
                    LogUtil.w(TAG, "onSuccess: user is null");
                    callback.onFail(202, "user is null");
                } else {
                    // Copies code, country and language from the SDK user into the package bean
                    // that the caller receives.
                    com.dalvevo.third.bean.WechatUser weChatUser = new com.dalvevo.third.bean.WechatUser();
                    weChatUser.setCode(user.getCode());
                    weChatUser.setCountry(user.getCountry());
                    weChatUser.setLanguage(user.getLanguage());
                    callback.onSuccess(weChatUser);
                }
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.w(TAG, "onFail: " + message);
                callback.onFail(convertResultCode(code), message);
            }
        });
    }

    /**
     * For an unavailable SDK the pay callback receives code 401. convertResultCode maps SDK codes
     * 7 and 8 to that same 401, so the caller cannot tell these cases apart by code.
     */
    public static void pay(Context context, String data, final WechatContract.PayCallback payCallback) {
        LogUtil.i(TAG, "pay");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "pay: " + SDK_INVALID_MSG);
            if (payCallback != null) {
                payCallback.onFail(401, SDK_INVALID_MSG);
            }
            return;
        }
        // 支付
        WechatApi.pay(context, data, new WechatCallback.PayCallback() {

            // The SDK success carries no data, so the caller receives a freshly constructed
            // WechatPayResult.
            @Override
            public void onSuccess() {
                if (payCallback != null) {
                    payCallback.onSuccess(new WechatPayResult());
                }
            }

            @Override
            public void onFail(int code, String message) {
                // SDK pay failure codes go through the same convertResultCode mapping as share and
                // login.
                if (payCallback != null) {
                    payCallback.onFail(convertResultCode(code), message);
                }
            }
        });
    }

    /**
     * 判断是否由微信拦截该url
     */
    public static boolean shouldInterceptUrl(Activity activity, WebView webView, String url) {
        // Returns false when the SDK is unavailable, so the WebView handles the URL itself;
        // otherwise WechatApi decides.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "shouldInterceptUrl: " + SDK_INVALID_MSG);
            return false;
        }
        return WechatApi.shouldInterceptUrl(activity, webView, url);
    }

    /**
     * 将微信回调码转换为统一结果码
     */
    private static int convertResultCode(int code) {
        // The 101 starting value is overwritten by every branch, including default.
        int result = 101;
        // Traced examples: SDK code 0 gives 304 and 1 gives 103. Codes 2 and 3 both give 302, and
        // 7 and 8 both give 401. Any code outside 0 to 8, such as -1 or 9, falls to default and
        // gives 101.
        switch (code) {
            case 0:
                result = 304;
                break;
            case 1:
                result = 103;
                break;
            case 2:
                result = 302;
                break;
            case 3:
                result = 302;
                break;
            case 4:
                result = 303;
                break;
            case 5:
                result = 301;
                break;
            case 6:
                result = 201;
                break;
            case 7:
                result = 401;
                break;
            case 8:
                result = 401;
                break;
            default:
                result = 101;
                break;
        }
        return result;
    }
}
