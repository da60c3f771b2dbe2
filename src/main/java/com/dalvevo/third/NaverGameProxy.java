/*
 * Routes calls to the Naver game SDK's screens (home, sorry, board, feed) and its shutdown behind
 * a cached availability status. The status starts as NULL, and isAvailable triggers init on first
 * use. init probes NaverGameManager, stores OPEN or CLOSE, and initialises NaverGameApi only when
 * the probe succeeds. Each start or finish method checks availability first and returns with only
 * a warning log when the SDK is missing.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.third.navergame.NaverGameApi;
import com.dalvevo.third.navergame.NaverGameManager;
import com.dalvevo.third.navergame.callback.NaverGameHomeCallback;
import com.dalvevo.util.LogUtil;

public class NaverGameProxy {

    private static final String TAG = NaverGameProxy.class.getSimpleName();

    private static final String SDK_INVALID_MSG = "naver game SDK is not available";

    /**
     * Shared by all methods. It is NULL until the first probe, then OPEN or CLOSE.
     */
    private static Status mNaverGameStatus = Status.NULL;

    public static void init(Activity activity) {
        LogUtil.i(TAG, "init");
        if (activity == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        // Stays false when the probe throws, which keeps NaverGameApi.init from running.
        boolean isNaverGame = false;
        try {
            LogUtil.d(TAG, "version: " + NaverGameManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + NaverGameManager.getSdkVersion());
            isNaverGame = NaverGameManager.isAvailable(activity);
            if (isNaverGame) {
                mNaverGameStatus = Status.OPEN;
            } else {
                mNaverGameStatus = Status.CLOSE;
            }

        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // Any exception during the first probe ends as CLOSE, so isAvailable does not probe a
            // missing SDK again.
            if (Status.NULL.equals(mNaverGameStatus)) {
                mNaverGameStatus = Status.CLOSE;
            }

        }
        LogUtil.d(TAG, "mNaverGameStatus: " + mNaverGameStatus);

        if (isNaverGame) {
            NaverGameApi.init(activity);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }

    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }

        // The lazy init needs an Activity. While the status is still NULL, a Context that is not
        // an Activity makes this cast throw ClassCastException.
        if (Status.NULL.equals(mNaverGameStatus)) {
            init((Activity) context);
        }

        return Status.OPEN.equals(mNaverGameStatus);
    }

    /**
     * Starts the home screen.
     *
     * @param callback This will be called right after the gamescreen is closed.
     *                 Called only when the Sdk is initalized with a menucode.
     */
    public static void startHome(final Activity activity,final NaverGameContract.HomeCallback callback) {
        LogUtil.i(TAG, "startHome");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "startHome: " + SDK_INVALID_MSG);
            return;
        }
        // The SDK callback is wrapped so that a null caller callback is simply ignored when the
        // menu code arrives.
        NaverGameApi.startHome(activity,new NaverGameHomeCallback() {
            @Override
            public void onCallMenuCode(String menuCode) {
                if (callback != null) {
                    callback.onCallMenuCode(menuCode);
                }
            }
        });
    }

    /**
     * Starts the sorry screen.
     */
    public static void startSorry(Activity activity) {
        LogUtil.i(TAG, "startSorry");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "startSorry: " + SDK_INVALID_MSG);
            return;
        }
        NaverGameApi.startSorry(activity);
    }

    /**
     * Starts the board.
     */
    public static void startBoard(Activity activity, int boardId) {
        LogUtil.i(TAG, "startBoard");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "startBoard: " + SDK_INVALID_MSG);
            return;
        }
        NaverGameApi.startBoard(activity, boardId);
    }

    /**
     * Starts the feed.
     */
    public static void startFeed(Activity activity, long playerKey) {
        LogUtil.i(TAG, "startFeed");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "startFeed: " + SDK_INVALID_MSG);
            return;
        }
        NaverGameApi.startFeed(activity, playerKey);
    }

    /**
     * Finishes the Sdk.
     */
    public static void finishSdk(Activity activity) {
        LogUtil.i(TAG, "finishSdk");
        // The activity is used only for the availability check; NaverGameApi.finishSdk takes no
        // arguments.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "finishSdk: " + SDK_INVALID_MSG);
            return;
        }
        NaverGameApi.finishSdk();
    }
}
