/*
 * Wraps the Adjust tracking SDK in static calls. Each call first checks whether the SDK classes
 * are present and usable, and the answer is cached in one shared status. isAvailable runs init
 * lazily while that status is NULL. init settles the status to OPEN or CLOSE, starts the SDK only
 * when OPEN, and then asks FirebaseProxy for a push token, which it hands back through
 * setPushToken. Every public action checks isAvailable again and only logs a warning when it
 * returns false.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dalvevo.third.adjust.AdjustApi;
import com.dalvevo.third.adjust.AdjustManager;
import com.dalvevo.util.LogUtil;

public class AdjustProxy {

	private static final String TAG = AdjustProxy.class.getSimpleName();

	private static final String SDK_INVALID_MSG = "Adjust SDK is not available";

	/**
	 * Starts as NULL and becomes OPEN or CLOSE after the first init, so isAvailable stops probing
	 * from then on; a later direct init call can still change it.
	 */
	private static Status mAdjustStatus = Status.NULL;

	public static boolean isAvailable(Context context) {
		LogUtil.i(TAG, "isAvailable: Called!");

		if (gate(context)) {

			// A null context returns false before init can run, so the status stays NULL and the
			// probe is tried again on the next call.
			if (Status.NULL.equals(mAdjustStatus)) {
				AdjustProxy.init(context);
			}

			if (Status.OPEN.equals(mAdjustStatus)) {
				return true;
			}
		}

		return false;
	}


	private static boolean gate(Context context) {
		if (context == null) {
			LogUtil.w(TAG, "isAvailable: context is null");
			return false;
		}

		return true;
	}


	public static void init(final Context context) {
		LogUtil.i(TAG, "init");

		boolean available = false;

		try {
			String version = AdjustManager.getVersion();
			LogUtil.d(TAG, "version: " + version);

			available = AdjustManager.isAvailable(context);

			if (available) {
				mAdjustStatus = Status.OPEN;
			} else {
				mAdjustStatus = Status.CLOSE;
			}
		} catch (NoClassDefFoundError ncdfe) {
			LogUtil.e(TAG, "init: NoClassDefFoundError " + ncdfe.getMessage());
		} catch (Exception e) {
			LogUtil.e(TAG, "init: Exception", e);

		} finally {
			// Any failure above leaves the status NULL; forcing CLOSE here keeps isAvailable from
			// rerunning init on every call.
			if (Status.NULL.equals(mAdjustStatus)) {
				mAdjustStatus = Status.CLOSE;
			}
		}

		LogUtil.d(TAG, "mAdjustStatus: " + mAdjustStatus);

		if (available) {
			AdjustApi.init(context);
		} else {
			LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
		}

		// The token request runs even when the SDK is unavailable. By the time the token arrives
		// the status is already OPEN or CLOSE, so the isAvailable check inside setPushToken does
		// not re-enter init; it only forwards the token or logs.
		FirebaseProxy.getToken(context, new FirebaseContract.TokenCallback() {
			@Override
			public void onSuccess(String token) {
				AdjustProxy.setPushToken(context, token);
			}

			@Override
			public void onFail(String s) {
				LogUtil.w(TAG,"get push token fail: " + s);
			}
		});

	}


	public static void appWillOpenUrl(Activity activity) {
		LogUtil.i(TAG, "appWillOpenUrl");

		if (isAvailable(activity)) {
			AdjustApi.appWillOpenUrl(activity);
		} else {
			LogUtil.w(TAG, "appWillOpenUrl: " + SDK_INVALID_MSG);
		}
	}


	public static void onResume(Context context) {

	}

	public static void onPause(Context context) {

	}

	public static void trackEvent(Context context, String eventToken) {
		LogUtil.i(TAG, "trackEvent: Called!");
		// Passes null as the event data.
		trackEvent(context, eventToken, null);
	}

	/**
	 * 广告事件追踪
	 */
	public static void trackEvent(Context context, String eventToken, Bundle data) {
		LogUtil.i(TAG, "trackEvent");
		LogUtil.d(TAG, "trackEvent eventToken : " + eventToken);

		if (isAvailable(context)) {
			AdjustApi.trackEvent(eventToken,data);
		} else {
			LogUtil.w(TAG, "trackEvent: " + SDK_INVALID_MSG);
		}
	}

	/**
	 * 广告收益事件追踪
	 */
	public static void trackRevenueEvent(Context context,String eventToken,String revenue,String currency){
		LogUtil.i(TAG, "trackRevenueEvent");
		LogUtil.d(TAG, "trackRevenueEvent eventToken : " + eventToken);

		if (isAvailable(context)) {
			try {
				// Revenue arrives as text. For example, "1.99" parses to 1.99 and is sent. A null
				// or "abc" throws, is caught below and only logged, so no event goes out.
				double revenueParse = Double.parseDouble(revenue);
				AdjustApi.trackRevenueEvent(eventToken,revenueParse,currency);
			} catch (Exception e) {
				LogUtil.e(TAG,e.getMessage(),e);
			}
		} else {
			LogUtil.w(TAG, "trackRevenueEvent: " + SDK_INVALID_MSG);
		}
	}
	
	
	 /**
     * 设置推送token
     *
     * @param context 上下文
     * @param token   token
     */
    public static void setPushToken(Context context, String token) {
        LogUtil.i(TAG, "setPushToken");

        if (isAvailable(context)) {
            AdjustApi.setPushToken(context, token);
        } else {
            LogUtil.w(TAG, "setPushToken: " + SDK_INVALID_MSG);
        }
    }


    /**
     * 获取AdjustId
     *
     * @param context 上下文
     * @return String 返回Adid
     */
    public static String getAdjustId(Context context) {
        LogUtil.i(TAG, "getAdjustId: Called!");

        if (isAvailable(context)) {
            return AdjustApi.getAdjustId();
        } else {
            LogUtil.w(TAG, "getAdjustId: " + SDK_INVALID_MSG);
        }
        // Callers get an empty string, not null, when the SDK is unavailable.
        return "";
    }

}
