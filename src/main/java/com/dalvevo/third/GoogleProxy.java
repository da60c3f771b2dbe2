/*
 * Gives the rest of the app one static entry point for sign-in, advertising id, install referrer,
 * in-app review and attestation, each of which runs only after a single cached check that
 * GooManager reports the services as available. Every public method calls isAvailable first: when
 * it is false, a non-null callback gets a fixed fallback answer at once and GooApi is never
 * reached. When it is true, the call goes to GooApi and the Goo* result types are copied into the
 * app's own bean types before the caller's callback runs. mGoogleStatus moves from NULL to OPEN or
 * CLOSE on the first check and stays there unless init is called again.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.third.bean.GoogleUser;
import com.dalvevo.third.bean.InstallReferrer;
import com.dalvevo.third.google.GooApi;
import com.dalvevo.third.google.GooCallback;
import com.dalvevo.third.google.GooManager;
import com.dalvevo.third.google.GooReferrer;
import com.dalvevo.third.google.GooUser;
import com.dalvevo.util.LogUtil;

public class GoogleProxy {
    private final static String TAG = GoogleProxy.class.getSimpleName();
    /**
     * Three-state cache: NULL means not yet checked, and only that state makes isAvailable run
     * init, so one check serves every later call.
     */
    private static Status mGoogleStatus = Status.NULL;
    /**
     * Used both as the log text and as the failure message that login hands to its callback.
     */
    private static final String SDK_INVALID_MSG = "Google Play Services is not available";

    /**
     * 判断SDK是否可用
     *
     * @param context context
     * @return true 可用
     */
    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        // A null context returns false without touching mGoogleStatus, so a later call with a real
        // context still runs the first check.
        if (null == context) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        if (Status.NULL.equals(mGoogleStatus)) {
            init(context);
        }
        if (Status.OPEN.equals(mGoogleStatus)) {
            return true;
        } else {
            return false;
        }
    }

    public static void init(Context context) {
        // Public and unguarded, so calling it directly re-runs the check and overwrites whatever
        // status is cached.
        LogUtil.i(TAG, "init");
        if (null == context) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        try {
            LogUtil.d(TAG, "version: " + GooManager.getVersion());
            if (GooManager.isAvailable(context)) {
                mGoogleStatus = Status.OPEN;
            } else {
                mGoogleStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // Any thrown error leaves the status NULL; forcing CLOSE here counts a failed check as
            // unavailable and stops isAvailable from retrying init on every call.
            if (Status.NULL.equals(mGoogleStatus)) {
                mGoogleStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mGoogleStatus: " + mGoogleStatus);
    }

    /**
     * Google User Login
     *
     * @param callback callback
     */
    public static void login(Context context, final GoogleContract.LoginCallback callback) {
        LogUtil.i(TAG, "login");
        // Availability is checked before the callback: an unavailable SDK still reports failure to
        // a non-null callback, while a null callback with an available SDK returns without
        // starting login, which is why the inner callback calls it without null checks.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);
            if (null != callback) {
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }
        if (null == callback) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }
        GooApi.login(context, new GooCallback.LoginCallback() {
            @Override
            public void onSuccess(GooUser googleUser) {
                LogUtil.i(TAG, "login onSuccess");
                // Copies id, name, email and photo one by one into a new GoogleUser, so callers
                // only ever see the app's bean type.
                GoogleUser user = new GoogleUser();
                user.setId(googleUser.getId());
                user.setName(googleUser.getName());
                user.setEmail(googleUser.getEmail());
                user.setPhoto(googleUser.getPhoto());
                callback.onSuccess(user);
            }

            @Override
            public void onFail(final String msg) {
                LogUtil.i(TAG, "login onFail: " + msg);
                callback.onFail(msg);
            }
        });
    }

    /**
     * Google User Logout
     */
    public static void logout(Context context) {
        LogUtil.i(TAG, "logout");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "logout: " + SDK_INVALID_MSG);
            return;
        }
        GooApi.logout(context);
    }

    /**
     * get AdvertisingId
     *
     * @param callback callback
     */
    public static void getAdvertisingId(Context context, final GoogleContract.AdvertisingIdCallback callback) {
        LogUtil.i(TAG, "getAdvertisingId");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "getAdvertisingId: " + SDK_INVALID_MSG);
            if (null != callback) {
                // An empty string stands for "no id" here, so callers can tell an unavailable SDK
                // apart only by the empty value.
                callback.advertisingId("");
            }
            return;
        }
        GooApi.getAdvertisingId(context, new GooCallback.AdvertisingIdCallback() {
            @Override
            public void advertisingId(String advertisingId) {
                if (null != callback) {
                    callback.advertisingId(advertisingId);
                }
            }
        });
    }

    /**
     * get AdvertisingId
     *
     * @return AdvertisingId
     */
    public static String getAdvertisingId(Context context) {
        LogUtil.i(TAG, "getAdvertisingId: Called!");
        // Synchronous twin of the callback version: it returns GooApi's value directly, and ""
        // when the SDK is unavailable.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "getAdvertisingId: " + SDK_INVALID_MSG);
            return "";
        }
        return GooApi.getAdvertisingId(context);
    }

    /**
     * 安装来源
     *
     * @param callback callback
     */
    public static void getInstallReferrer(Context context, final GoogleContract.ReferrerCallback callback) {
        LogUtil.i(TAG, "getInstallReferrer: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "getInstallReferrer: " + SDK_INVALID_MSG);
            if (null != callback) {
                // The only path that gives the callback a null referrer, with -1 as the code; the
                // success path always builds a new InstallReferrer.
                callback.onReferrer(-1, null);
            }
            return;
        }
        GooApi.getInstallReferrer(context, new GooCallback.ReferrerCallback() {
            @Override
            public void onReferrer(int responseCode, GooReferrer referrer) {
                if (null != callback) {
                    // The four referrer fields are copied into the bean, and responseCode is
                    // passed through unchanged.
                    InstallReferrer installReferrer = new InstallReferrer();
                    installReferrer.setInstallReferrer(referrer.getInstallReferrer());
                    installReferrer.setGooglePlayInstantParam(referrer.getGooglePlayInstantParam());
                    installReferrer.setInstallBeginTimestampSeconds(referrer.getInstallBeginTimestampSeconds());
                    installReferrer.setReferrerClickTimestampSeconds(referrer.getReferrerClickTimestampSeconds());
                    callback.onReferrer(responseCode, installReferrer);
                }
            }
        });
    }

    /**
     * 内部应用评分
     *
     * @param activity activity
     */
    public static void review(final Activity activity, final GoogleContract.ReviewCallback callback) {
        LogUtil.i(TAG, "review: Called!");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "review: " + SDK_INVALID_MSG);
            if (null != callback) {
                // Completion is still reported when the SDK is unavailable, so a caller waiting on
                // the review flow goes on the same way in both cases.
                callback.onComplete();
            }
            return;
        }
        GooApi.review(activity, new GooCallback.ReviewCallback() {
            @Override
            public void onComplete() {
                LogUtil.i(TAG, "review onComplete: Called!");
                if (null != callback) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * 机器验证
     *
     * @param nonce 挑战码
     */
    public static void safetyNetAttest(Context context, String nonce, final GoogleContract.SafetyNetCallback callback) {
        LogUtil.i(TAG, "safetyNetAttest: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "safetyNetAttest: " + SDK_INVALID_MSG);
            if (null != callback) {
                // Empty result and empty error mark the unavailable case; the nonce is passed to
                // GooApi below without any check here.
                callback.onResult("", "");
            }
            return;
        }
        GooApi.safetyNetAttest(context, nonce, new GooCallback.SafetyNetCallback() {
            @Override
            public void onResult(String result, String error) {
                LogUtil.i(TAG, "safetyNetAttest onResult: Called!");
                if (null != callback) {
                    callback.onResult(result, error);
                }
            }
        });
    }
}
