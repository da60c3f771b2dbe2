/*
 * Wraps an optional Twitter SDK behind static methods that check whether the SDK can be used, then
 * forward login and image sharing to TwitterApi and relay results to TwitterContract callbacks. A
 * single static status field caches availability. It starts as NULL, and init sets it to OPEN or
 * CLOSE. isAvailable runs init lazily while the status is still NULL, so login and share work
 * without an explicit init call.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.dalvevo.third.twitter.TwitterApi;
import com.dalvevo.third.twitter.TwitterCallback;
import com.dalvevo.third.twitter.TwitterManager;
import com.dalvevo.third.twitter.TwitterUser;
import com.dalvevo.util.LogUtil;

/**
 * @fileName TwitterProxy
 */
public class TwitterProxy {

    private static final String TAG = TwitterProxy.class.getSimpleName();

    /**
     * SDK不可用
     */
    private static final String SDK_INVALID_MSG = "Twitter SDK is not available";

    /**
     * NULL means no check has run yet. Once CLOSE, it stays so unless init is called directly,
     * because isAvailable only re-runs init while the value is NULL.
     */
    private static Status mTwitterStatus = Status.NULL;

    /**
     * 初始化
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        // Returning here leaves the status NULL, so the next isAvailable call with a real context
        // retries the check.
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        // Kept apart from the status field so that TwitterApi.init below only runs when this very
        // call found the SDK usable.
        boolean available = false;
        try {
            LogUtil.d(TAG, "version: " + TwitterManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + TwitterManager.getSdkVersion());
            // 检测sdk是够可用
            available = TwitterManager.isAvailable(context);
            if (available) {
                mTwitterStatus = Status.OPEN;
            } else {
                mTwitterStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            // twitter sdk 类缺失时会抛出 NoClassDefFoundError
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            // Any other exception from the version or availability checks is logged and swallowed
            // instead of reaching the caller.
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // Only a still-NULL status is replaced, for example after NoClassDefFoundError on a
            // first call. A status set by an earlier run survives a failed re-check, while
            // available stays false and TwitterApi.init is skipped.
            if (Status.NULL.equals(mTwitterStatus)) {
                mTwitterStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mTwitterStatus: " + mTwitterStatus);
        if (available) {
            // 初始化
            TwitterApi.init(context);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }

    /**
     * 判断Twitter SDK是否可用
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
        // The first call with a non-null context runs init; later calls only read the cached
        // status.
        if (Status.NULL.equals(mTwitterStatus)) {
            init(context);
        }
        return Status.OPEN.equals(mTwitterStatus);
    }

    /**
     * 使用Twitter登录
     */
    public static void login(Context context, final TwitterContract.LoginCallback callback) {
        LogUtil.i(TAG, "login");
        // Availability is checked before the null-callback test, so a non-null callback still
        // hears about a missing SDK through onFail.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }
        // With no callback nobody could receive the result, so the SDK login is not started.
        if (callback == null) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }
        // 登录
        TwitterApi.login((Activity) context, new TwitterCallback.LoginCallback() {

            @Override
            public void onSuccess(TwitterUser user) {
                // A null user from the SDK becomes a failure with the message "user is null"
                // rather than a success.
                if (user == null) {
                    LogUtil.w(TAG, "onSuccess: user is null");
                    callback.onFail("user is null");
                } else {
                    // Copies the SDK's user into this package's own bean, so callers depend only
                    // on com.dalvevo.third.bean types.
                    com.dalvevo.third.bean.TwitterUser twitterUser
                            = new com.dalvevo.third.bean.TwitterUser();
                    twitterUser.setUserId(user.getUserId());
                    twitterUser.setAccessToken(user.getAccessToken());
                    twitterUser.setSecret(user.getSecret());
                    twitterUser.setName(user.getName());
                    callback.onSuccess(twitterUser);
                }
            }

            @Override
            public void onFail(String message) {
                LogUtil.w(TAG, "onFail: " + message);
                callback.onFail(message);
            }
        });
    }

    /**
     * 使用Twitter分享
     */
    public static void share(Context context, Bitmap bitmap, String userId, String token,
                             final TwitterContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");
        // Unlike login there is no early null-callback return here; the SDK share still runs, and
        // each relay below checks callback for null itself.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }
        // Requires an Activity context because of the cast. Success, failure and cancel are each
        // logged and passed one-to-one to the caller's callback.
        TwitterApi.share((Activity) context, bitmap, userId, token, new TwitterCallback.ShareCallback() {
            @Override
            public void onSuccess(String message) {
                LogUtil.i(TAG, "share onSuccess: " + message);
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onFail(String message) {
                LogUtil.i(TAG, "share onFail: " + message);
                if (callback != null) {
                    callback.onFail(message);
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
}
