/*
 * Connects the app to the QQ SDK for login, logout and sharing behind a cached availability
 * status. isAvailable calls init on first use. init probes QqManager, stores OPEN or CLOSE, and
 * initialises QqApi only when the probe succeeds. SDK callbacks are adapted to QqContract
 * callbacks, and SDK user data is copied into the app's own QqUser bean. Activity results reach
 * QqApi only through onActivityResult, which the hosting Activity has to forward.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dalvevo.third.qq.QqApi;
import com.dalvevo.third.qq.QqCallback;
import com.dalvevo.third.qq.QqManager;
import com.dalvevo.third.qq.QqUser;
import com.dalvevo.util.LogUtil;

public class QqProxy {

    private static final String TAG = VkProxy.class.getSimpleName();
    private static final String SDK_INVALID_MSG = "QQ SDK is not available";
    /**
     * NULL until probed, then OPEN or CLOSE. Every public method reads it.
     */
    private static Status mQqStatus = Status.NULL;

    public static void init(final Context context) {
        LogUtil.i(TAG, "init");
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        // Stays false when the probe throws, so QqApi.init is skipped and the finally block
        // records CLOSE.
        boolean isQq = false;
        try {
            LogUtil.d(TAG, "version: " + QqManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + QqManager.getSdkVersion());
            isQq = QqManager.isAvailable(context);
            if (isQq) {
                mQqStatus = Status.OPEN;
            } else {
                mQqStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            if (Status.NULL.equals(mQqStatus)) {
                mQqStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mQQStatus: " + mQqStatus);

        if (isQq) {
            QqApi.init(context);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }

    public static boolean isAvailable(Context context) {
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        if (Status.NULL.equals(mQqStatus)) {
            init(context);
        }
        return Status.OPEN.equals(mQqStatus);
    }

    public static void login(final Context context, final QqContract.LoginCallback callback) {
        LogUtil.i(TAG, "login");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);
            if (callback != null) {
                // Failure type codes used in this class: 102 for an unavailable SDK, 201 for an
                // SDK login failure, 202 for a success that has no user, and 301 for a share
                // failure.
                callback.onFail(102,SDK_INVALID_MSG);
            }
            return;
        }

        if (callback == null) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }
        QqApi.login(context, new QqCallback.LoginCallback() {
            @Override
            public void onSuccess(QqUser user) {
                // A success callback with no user is turned into a failure with code 202.
                if (user == null) {
                    LogUtil.w(TAG, "onSuccess: user is null");
                    callback.onFail(202,"user is null");
                    return;
                }
                // The fully qualified name separates the caller-facing bean from the SDK's QqUser
                // imported above. Only the openid, access token, pay token and expiry are copied.
                com.dalvevo.third.bean.QqUser qqUser = new com.dalvevo.third.bean.QqUser();
                qqUser.setOpenid(user.getOpenid());
                qqUser.setAccessToken(user.getAccessToken());
                qqUser.setPayToken(user.getPayToken());
                qqUser.setExpiresIn(user.getExpiresIn());
                callback.onSuccess(qqUser);
            }

            @Override
            public void onFail(String errorStr) {
                LogUtil.w(TAG, "onFail: " + errorStr);
                callback.onFail(201,errorStr);
            }
        });
    }

    public static void logout(final Context context){
        LogUtil.i(TAG, "logout");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "logout: " + SDK_INVALID_MSG);
            return;
        }
        QqApi.logout(context);
    }

    public static void share(final Activity activity, String title, String summary, String targetUrl, String coverUrl,Bitmap bitmap, final QqContract.ShareCallback callback){
        LogUtil.i(TAG, "share");
        // Unlike login, an unavailable SDK is not reported to the share callback; the caller only
        // gets a log warning.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            return;
        }

        // The callback may be null here, so each adapter method checks it before forwarding.
        QqApi.share(activity, title, summary, targetUrl, coverUrl, bitmap,new QqCallback.ShareCallback() {
            @Override
            public void onSuccess(String result) {
                if (callback!=null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(String errorStr) {
                if (callback!=null){
                    callback.onFail(301,errorStr);
                }
            }

            @Override
            public void onCanceled() {
                if (callback!=null){
                    callback.onCanceled();
                }
            }
        });
    }

    public static void onActivityResult(int requestCode,int resultCode, Intent data){
        // Reads the status directly without the lazy probe, so results are dropped until init or
        // isAvailable has set OPEN.
        if(!Status.OPEN.equals(mQqStatus)){
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            return;
        }
        QqApi.onActivityResult(requestCode,resultCode,data);
    }
}
