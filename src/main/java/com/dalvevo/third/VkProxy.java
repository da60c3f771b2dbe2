/*
 * Wraps an optional VK SDK behind static methods that check availability, then forward login,
 * logout, link sharing and local picture sharing to VkApi, relaying results to VkContract
 * callbacks. Availability is cached in one static status field that starts as NULL; init sets it
 * to OPEN or CLOSE. isAvailable runs init lazily while it is still NULL, and every other public
 * method goes through isAvailable first. Login results are copied from the SDK's user type into
 * this package's bean type before being handed on.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvevo.third.vk.VkApi;
import com.dalvevo.third.vk.VkCallback;
import com.dalvevo.third.vk.VkManager;
import com.dalvevo.third.vk.VkUser;
import com.dalvevo.util.LogUtil;

/**
 * @fileName VkProxy
 */
public class VkProxy {

    private static final String TAG = VkProxy.class.getSimpleName();

    /**
     * SDK不可用
     */
    private static final String SDK_INVALID_MSG = "VK SDK is not available";

    /**
     * NULL means unchecked, while OPEN or CLOSE is the cached result. After CLOSE, isAvailable
     * never re-checks, so only a direct init call can change it.
     */
    private static Status mVkStatus = Status.NULL;

    /**
     * 初始化
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        // A null context leaves the status NULL, so a later isAvailable call with a real context
        // still triggers the check.
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        // A local flag rather than the status decides whether VkApi.init runs, so only a
        // successful check in this call initialises the API.
        boolean available = false;
        try {
            LogUtil.d(TAG, "version: " + VkManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + VkManager.getSdkVersion());
            // 检测sdk是够可用
            available = VkManager.isAvailable(context);
            if (available) {
                mVkStatus = Status.OPEN;
            } else {
                mVkStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            // vk sdk 类缺失时会抛出 NoClassDefFoundError
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            // Other exceptions from the version or availability probes are logged and not
            // rethrown.
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // Fills in CLOSE only if nothing set the status, e.g. when NoClassDefFoundError hit
            // before the assignment. An OPEN value from an earlier call is kept even if this
            // re-check failed.
            if (Status.NULL.equals(mVkStatus)) {
                mVkStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mVkStatus: " + mVkStatus);
        if (available) {
            // 初始化
            VkApi.init(context);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }

    /**
     * 判断VK是否可用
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
        // Lazy init: the first call with a non-null context pays for the SDK probe, and later
        // calls just compare the cached value.
        if (Status.NULL.equals(mVkStatus)) {
            init(context);
        }
        return Status.OPEN.equals(mVkStatus);
    }

    /**
     * 使用VK登录
     */
    public static void login(Context context, final VkContract.LoginCallback callback) {
        LogUtil.i(TAG, "login");
        // The availability failure is reported before the null-callback check, so a caller with a
        // callback always learns why login did not start.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }
        // Without a callback the login result could go nowhere, so the SDK login is skipped.
        if (callback == null) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }
        // 登录
        VkApi.login((Activity) context, new VkCallback.LoginCallback() {

            @Override
            public void onSuccess(VkUser user) {
                if (user == null) {
                    LogUtil.w(TAG, "onSuccess: user is null");
                    callback.onFail("user is null");
                } else {
                    // Copies id, token, secret, email and first and last name from the SDK user
                    // into the package bean. A null SDK user above is reported as onFail("user is
                    // null") instead.
                    com.dalvevo.third.bean.VkUser vkUser = new com.dalvevo.third.bean.VkUser();
                    vkUser.setUserId(user.getUserId());
                    vkUser.setAccessToken(user.getAccessToken());
                    vkUser.setSecret(user.getSecret());
                    vkUser.setEmail(user.getEmail());
                    vkUser.setFirstName(user.getFirstName());
                    vkUser.setLastName(user.getLastName());
                    callback.onSuccess(vkUser);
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
     * 使用VK登出
     */
    public static void logout(Context context) {
        LogUtil.i(TAG, "logout");
        // When the SDK is unavailable, logout only logs; there is no callback to notify.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "logout: " + SDK_INVALID_MSG);
            return;
        }
        VkApi.logout();
    }

    /**
     * 使用VK分享链接
     */
    public static void shareLink(Context context, String pictureUrl, String title, String desc, String url,
                           final VkContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }
        // An empty or null picture URL ends the call after a log warning, and the callback is not
        // invoked in this case.
        if (TextUtils.isEmpty(pictureUrl)) {
            LogUtil.w(TAG, "share picture url is empty");
            return;
        }
        // Requires an Activity context because of the cast. Each of the three outcomes is logged
        // and passed on only if a callback was given.
        VkApi.shareLink((Activity) context, pictureUrl, title, desc, url, new VkCallback.ShareCallback() {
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

    /**
     * 使用VK分享本地图片
     */
    public static void shareLocalPicture(Context context, Bitmap bitmap, String title, String desc, String url,
                                         final VkContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }
        // A null bitmap ends the call after a warning without calling the callback, mirroring the
        // empty-URL check in shareLink.
        if (bitmap == null) {
            LogUtil.w(TAG, "share picture is empty");
            return;
        }
        // Same relay as shareLink, but the picture comes from memory as a Bitmap instead of a URL.
        VkApi.shareLocalPicture((Activity) context, bitmap, title, desc, url, new VkCallback.ShareCallback() {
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
