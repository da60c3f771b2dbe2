/*
 * Wraps the Line SDK behind a lazily probed status, so callers can log in, read the current access
 * token or check it without handling a missing SDK. isAvailable runs init the first time it is
 * called. init records OPEN or CLOSE and initialises LineApi only when the probe succeeds. Each
 * operation checks availability before calling LineApi, and SDK callbacks are adapted to
 * LineContract callbacks, with login results copied into a LineUser.
 */
package com.dalvevo.third;

import android.content.Context;

import com.dalvevo.third.bean.LineUser;
import com.dalvevo.third.line.LineApi;
import com.dalvevo.third.line.LineManager;
import com.dalvevo.third.line.bean.LineUserBean;
import com.dalvevo.third.line.callback.LineLoginCallback;
import com.dalvevo.third.line.callback.LineVerifyTokenCallback;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class LineProxy {


    private static final String TAG = LineProxy.class.getSimpleName();
    private static final String SDK_INVALID_MSG = "Line SDK is not available";

    /**
     * A null context returns false without probing and leaves the status NULL, so a later call
     * with a context can still probe.
     */
    public static boolean isAvailable(Context activity) {
        if (activity == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        if (Status.NULL.equals(mLineStatus)) {
            init(activity);
        }
        if (Status.OPEN.equals(mLineStatus)) {
            return true;
        }
        return false;
    }

    /**
     * NULL means not probed; once init has run it holds OPEN or CLOSE.
     */
    private static Status mLineStatus = Status.NULL;

    /**
     * Does no null check itself; isAvailable guards against a null context before calling here.
     * Calling init again re-probes each time.
     */
    public static void init(Context activity) {
        LogUtil.i(TAG, "init");
        // Stays false if the probe throws, so LineApi.init is skipped in that case too.
        boolean isLine = false;
        try {
            LogUtil.d(TAG, "version: " + LineManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + LineManager.getSdkVersion());
            isLine = LineManager.isAvailable(activity);
            if (isLine) {
                mLineStatus = Status.OPEN;
            } else {
                mLineStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            if (Status.NULL.equals(mLineStatus)) {
                mLineStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mLineStatus: " + mLineStatus);
        if (isLine) {
            LineApi.init(activity);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }

    /**
     * Returns an empty string when the SDK is unavailable, so callers never get null from this
     * path.
     */
    public static String getCurrentSessionToken(Context activity) {
        LogUtil.i(TAG, "login");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);

        } else {
            return LineApi.getCurrentAccessToken();
        }
        return "";
    }

    public static void verifyCurrentTokenIsValid(final Context activity,final LineContract.LineVerifyTokenCallback callback){
        if (!isAvailable(activity)) {
            LogUtil.d("lineClient not init yet, have you ever called init() method?");
            if (callback!=null){
                callback.onVerifyFinish(false);
            }
            return;
        }

        // A null callback is only logged here. On the unavailable path above it is tolerated and
        // simply skipped.
        if (callback == null) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }
        LineApi.verifyCurrentTokenIsValid(new LineVerifyTokenCallback() {
            @Override
            public void onVerifyFinish(boolean isValid) {
                callback.onVerifyFinish(isValid);
            }
        });
    }

    /**
     * Uses true for isLoginOpen.
     */
    public static void login(Context activity, LineContract.LineLoginCallback callback) {
        login(activity,true, callback);
    }
    /**
     * Line 登陆
     */
    public static void login(Context activity,boolean isLoginOpen, final LineContract.LineLoginCallback callback) {
        LogUtil.i(TAG, "login");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.loginFailed(SDK_INVALID_MSG);
            }
            return;
        }

        if (callback == null) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }
        // The channel id is looked up by resource name at each login, so the app must define a
        // string resource named e_config_line_channel_id.
        LineApi.lineLogin(activity, ResourceUtil.getStringByName(activity, "e_config_line_channel_id"),isLoginOpen, new LineLoginCallback() {
            @Override
            public void loginSuccess(LineUserBean userBean) {
                // Copies the SDK bean field by field into LineUser, including the access token and
                // nonce, so callers depend only on LineUser.
                LineUser user = new LineUser(userBean.getUserId(), userBean.getDisplayName(),
                        userBean.getPictureUrl(),
                        userBean.getStatusMessage(),
                        userBean.getAccessToken(),
                        userBean.getNonce());
                callback.loginSuccess(user);
                LogUtil.d("line login success: " + userBean.toString());
            }

            @Override
            public void loginFailed(String errorStr) {
                callback.loginFailed(errorStr);
            }

            @Override
            public void loginCancel() {
                callback.loginCancel();
            }
        });
    }
}
