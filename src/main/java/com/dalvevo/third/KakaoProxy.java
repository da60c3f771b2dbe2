/*
 * Gates calls into the Kakao SDK behind a cached availability status, so callers can log in or
 * share without knowing whether the SDK classes are present. The status starts as NULL, is set to
 * OPEN or CLOSE by the first probe, and is read by every later call. init also runs KakaoApi.init
 * when the probe succeeds, while isAvailable only records the probe result. Login and share check
 * availability first, report unavailability through the caller's callback, and then adapt the
 * SDK's callbacks to KakaoContract ones.
 */
package com.dalvevo.third;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.third.kakao.KakaoApi;
import com.dalvevo.third.kakao.KakaoCallback;
import com.dalvevo.third.kakao.KakaoManager;
import com.dalvevo.util.LogUtil;

public class KakaoProxy {

    private static final String TAG = "KakaoProxy";
    private static final String SDK_INVALID_MSG = "Kakao SDK is not available";

    public KakaoProxy() {
    }

    /**
     * Shared by all static methods. NULL means not yet probed, and the finally blocks never leave
     * it NULL after a probe attempt.
     */
    private static Status mKakaoStatus = Status.NULL;

    /**
     * Probes only while the status is NULL. Once OPEN or CLOSE is stored, later calls return the
     * cached answer without touching KakaoManager.
     */
    public static boolean isAvailable(Context activity){
        LogUtil.i(TAG, "isAvailable: Called!");
        if (Status.NULL.equals(mKakaoStatus)) {
            try {
                boolean isKakao = KakaoManager.isAvailable(activity);
                LogUtil.d(TAG, "isKakaoAvailable: " + isKakao);
                if (isKakao) {
                    mKakaoStatus = Status.OPEN;
                } else {
                    mKakaoStatus = Status.CLOSE;
                }
            } catch (NoClassDefFoundError e) {
                LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
            } catch (Exception e){
                LogUtil.e(TAG, "init: Exception", e);
            } finally {
                // Turns an exception during the first probe into CLOSE, so a missing SDK is not
                // probed again on every call.
                if (Status.NULL.equals(mKakaoStatus)) {
                    mKakaoStatus = Status.CLOSE;
                }
            }
        }
        return Status.OPEN.equals(mKakaoStatus);
    }

    /**
     * 初始化
     */
    public static void init(Context context){
        LogUtil.i(TAG, "init");
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        // Unlike isAvailable, this re-probes on every call. If a probe throws after an earlier
        // OPEN, the finally check leaves OPEN in place because it only replaces NULL.
        try {
            LogUtil.d(TAG, "version: " + KakaoManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + KakaoManager.getSdkVersion());
            boolean available = KakaoManager.isAvailable(context);
            if (available) {
                mKakaoStatus = Status.OPEN;
                KakaoApi.init(context);
            } else {
                mKakaoStatus = Status.CLOSE;
            }

        } catch (NoClassDefFoundError e) {
          LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch(Exception e){
          LogUtil.e(TAG, "init: Exception", e);
        } finally {
          if (Status.NULL.equals(mKakaoStatus)) {
            mKakaoStatus = Status.CLOSE;
          }
        }
        LogUtil.d(TAG, "mKakaoStatus: " + mKakaoStatus);
    }

    /**
     * 登陆
     */
    public static void login(Context activity, final KakaoContract.LoginCallback callback){
        LogUtil.i(TAG, "login");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.loginFailed(SDK_INVALID_MSG);
            }
            return;
        }

        // A null callback is tolerated on the unavailable path above. Here the login is skipped
        // entirely, since nothing could receive the result.
        if (callback == null) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }

        KakaoApi.login(activity,new KakaoCallback.EfunKakaoLoginCallback() {
            @Override
            public void loginSuccess(long userId, String userSession) {
                // A null or empty session is passed on as an empty string, so callers never
                // receive null for it.
                if (TextUtils.isEmpty(userSession)) {
                    userSession = "";
                }
                // A userId of 0 is reported to the caller as a failure rather than a success.
                if (userId == 0) {
                    LogUtil.w(TAG, "user is null");
                    callback.loginFailed("userId is null");
                    return;
                }
                callback.loginSuccess(userId, userSession);
            }

            @Override
            public void loginFailed(String errorStr) {
                LogUtil.w(TAG, "onFail: " + errorStr);
                callback.loginFailed(errorStr);
            }
        });
    }

    public static void share(Context activity,String title,String desc,String imgUrl,final KakaoContract.ShareCallback callback){
        LogUtil.i(TAG, "share");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.shareFailed(SDK_INVALID_MSG);
            }
            return;
        }

        // Same order as login: unavailability is reported first, then a missing callback stops the
        // share before the SDK is called.
        if (callback == null) {
            LogUtil.w(TAG, "share: callback is null");
            return;
        }
        KakaoApi.share(activity, title, desc, imgUrl, new KakaoCallback.EfunKakaoShareCallback() {
            @Override
            public void shareSuccess() {
                LogUtil.d("Kakao share success");
                callback.shareSuccess();
            }

            @Override
            public void shareFailed(String errorStr) {
                callback.shareFailed(errorStr);
            }
        });
    }

}
