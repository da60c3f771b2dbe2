/*
 * Wraps the WeiboApi and WeiboManager classes in static methods for login and for sharing a link,
 * a bitmap or text, and turns their results into WeiboContract callbacks with this class's own
 * integer codes. Every public entry point first calls isAvailable, which runs init the first time
 * to store in the static mWeiboStatus whether the SDK can be used. When that check fails, a
 * non-null callback gets onFail with code 102 and no SDK call is made. The three share methods
 * forward success, cancel and failure, mapping SDK failure codes through convertResultCode.
 */
package com.dalvevo.third;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvevo.third.weibo.WeiboApi;
import com.dalvevo.third.weibo.WeiboCallback;
import com.dalvevo.third.weibo.WeiboManager;
import com.dalvevo.third.weibo.WeiboUser;
import com.dalvevo.util.LogUtil;

/**
 * Sina Weibo Proxy
 */

public class WeiboProxy {
    private static final String TAG = WeiboProxy.class.getSimpleName();

    /**
     * Stored availability state: NULL means not yet checked, OPEN means the SDK reported itself
     * available, and CLOSE means it did not or the check threw. Every method here reads it.
     */
    private static Status mWeiboStatus = Status.NULL;

    private static final String SDK_INVALID_MSG = "Weibo SDK is not available";

    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        if (null == context) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }

        // A missing SDK class appears as NoClassDefFoundError, which is an Error and not an
        // Exception, so it needs its own catch to keep init from throwing to the caller.
        try {
            LogUtil.d(TAG, "version: " + WeiboManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + WeiboManager.getSdkVersion());
            if (WeiboManager.isAvailable(context)) {
                mWeiboStatus = Status.OPEN;
            } else {
                mWeiboStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // A throw before either assignment leaves the status NULL, so it is forced to CLOSE
            // here. A failed check is then kept like a successful one, and isAvailable does not
            // rerun init on later calls.
            if (Status.NULL.equals(mWeiboStatus)) {
                mWeiboStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mWeiboStatus: " + mWeiboStatus);
    }

    /**
     * Returns false for a null context without touching the stored status. The first call with a
     * non-null context runs init, and later calls only read the stored result, so availability is
     * not checked again unless init is called directly.
     */
    public static boolean isAvailable(Context context) {
        if (null == context) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }

        if (Status.NULL.equals(mWeiboStatus)) {
            init(context);
        }
        return Status.OPEN.equals(mWeiboStatus);
    }

    public static void login(Context context, final WeiboContract.LoginCallback callback) {
        LogUtil.i(TAG, "login");
        // Availability is checked before the callback is null-checked, so a non-null callback
        // still hears about an unavailable SDK. With a null callback, no login is started.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);
            if (null != callback) {
                callback.onFail(102, SDK_INVALID_MSG);
            }
            return;
        }

        if (null == callback) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }

        WeiboApi.login(context, new WeiboCallback.LoginCallback() {
            @Override
            public void onSuccess(WeiboUser info) {
                // A null user on success is reported as failure code 202, while an SDK failure
                // below becomes 201 with the SDK's message.
                if (null == info) {
                    LogUtil.w(TAG, "onSuccess: user is null");
                    callback.onFail(202, "user is null");
                    return;
                }

                // Copies five fields from the SDK user type into the bean type of the same simple
                // name, which is why the bean's name is written in full.
                com.dalvevo.third.bean.WeiboUser userInfo = new com.dalvevo.third.bean.WeiboUser();
                userInfo.setUid(info.getUid());
                userInfo.setAccessToken(info.getAccessToken());
                userInfo.setExpiresTime(info.getExpiresTime());
                userInfo.setRefreshToken(info.getRefreshToken());
                userInfo.setScreenName(info.getScreenName());

                callback.onSuccess(userInfo);
            }

            @Override
            public void onFail(String msg) {
                LogUtil.w(TAG, "onFail: " + msg);
                callback.onFail(201, msg);
            }
        });
    }

    /**
     * 分享链接
     */
    public static void shareLink(Context context, String shareUrl,
                                 String title, String desc, String imageUrl, Bitmap imageData,
                                 final WeiboContract.ShareCallback callback) {
        // The order of arguments to WeiboApi.shareLink differs from this method's own: desc goes
        // after imageData.
        LogUtil.i(TAG, "share");
        if (!WeiboProxy.isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (null != callback) {
                callback.onFail(102, SDK_INVALID_MSG);
            }
            return;
        }

        // After the availability check, a null or empty URL ends the call with no callback
        // invoked.
        if (TextUtils.isEmpty(shareUrl)) {
            LogUtil.w(TAG, "share url is empty");
            return;
        }

        WeiboApi.shareLink(context, shareUrl, title, imageUrl, imageData, desc, new WeiboCallback.ShareCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "share onSuccess!");
                if (null != callback) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                LogUtil.i(TAG, "share onFail: " + msg);
                if (null != callback) {
                    callback.onFail(convertResultCode(errorCode), msg);
                }
            }

            @Override
            public void onCanceled() {
                LogUtil.i(TAG, "share onCanceled");
                if (null != callback) {
                    callback.onCanceled();
                }
            }
        });
    }

    /**
     * 分享图片（本地图片）
     */
    public static void shareLocalPicture(Context context, Bitmap image, final WeiboContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");
        if (!WeiboProxy.isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (null != callback) {
                callback.onFail(102, SDK_INVALID_MSG);
            }
            return;
        }

        if (null == image) {
            LogUtil.w(TAG, "share picture is empty");
            return;
        }

        WeiboApi.shareImage(context, image, new WeiboCallback.ShareCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "share onSuccess!");
                if (null != callback) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                LogUtil.i(TAG, "share onFail: " + msg);
                if (null != callback) {
                    callback.onFail(convertResultCode(errorCode), msg);
                }
            }

            @Override
            public void onCanceled() {
                LogUtil.i(TAG, "share onCanceled");
                if (null != callback) {
                    callback.onCanceled();
                }
            }
        });
    }

    /**
     * 分享文字
     */
    public static void shareText(Context context, String text, final WeiboContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");
        if (!WeiboProxy.isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (null != callback) {
                callback.onFail(102, SDK_INVALID_MSG);
            }
            return;
        }

        // Only null is rejected here, so an empty string is still passed to WeiboApi.shareText.
        if (null == text) {
            LogUtil.w(TAG, "share text is empty");
            return;
        }

        WeiboApi.shareText(context, text, new WeiboCallback.ShareCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "share onSuccess!");
                if (null != callback) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                LogUtil.i(TAG, "share onFail: " + msg);
                if (null != callback) {
                    callback.onFail(convertResultCode(errorCode), msg);
                }
            }

            @Override
            public void onCanceled() {
                LogUtil.i(TAG, "share onCanceled");
                if (null != callback) {
                    callback.onCanceled();
                }
            }
        });
    }

    /**
     * Maps an SDK share failure code to the code sent to WeiboContract callbacks: 1 becomes 103, 2
     * becomes 301, and any other value, such as 0 or 7, becomes 101.
     */
    private static int convertResultCode(int errorCode) {
        switch (errorCode) {
            case 1:
                return 103;
            case 2:
                return 301;
            default:
                return 101;
        }
    }
}
