/*
 * Wraps the Berry SDK in static calls gated by a cached status. init takes the Application, probes
 * the SDK, records OPEN or CLOSE, and initializes the SDK only when OPEN. isAvailable runs init
 * lazily, using the activity's Application, while the status is NULL. Each action returns early
 * with a warning when the SDK is unavailable. setBerryEventDelegate works differently: on every
 * call it probes the SDK directly, without the shared status, and then forwards event maps to the
 * caller's callback.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dalvevo.third.huya.BerryApi;
import com.dalvevo.third.huya.BerryCallback;
import com.dalvevo.third.huya.BerryManager;
import com.dalvevo.util.LogUtil;

import java.util.Map;

public class BerryProxy {

	private static final String TAG = BerryProxy.class.getSimpleName();
	private static final String SDK_INVALID_MSG = "Berry SDK is not available";
	/**
	 * NULL until init probes successfully or fails, then OPEN or CLOSE; uninit does not reset it.
	 */
	private static Status mBerryStatus = Status.NULL;


	public static void init(Application application) {
		LogUtil.i(TAG, "init");

		// A null Application returns here, so the status stays NULL and a later isAvailable call
		// retries.
		if (!gate(application)) {
			return;
		}

		boolean available = false;

		try {
			String version = BerryManager.getVersion();
			LogUtil.d(TAG, "version: " + version);

			String sdkVersion = BerryManager.getSdkVersion();
			LogUtil.d(TAG, "sdk version: " + sdkVersion);

			available = BerryManager.isAvailable(application);

			if (available) {
				mBerryStatus = Status.OPEN;
			} else {
				mBerryStatus = Status.CLOSE;
			}
		} catch (NoClassDefFoundError ncdfe) {
			LogUtil.e(TAG, "init: NoClassDefFoundError " + ncdfe.getMessage());
		} catch (Exception e) {
			LogUtil.e(TAG, "init: Exception", e);
		} finally {
			// Makes a failed probe end as CLOSE, so isAvailable stops calling init.
			if (Status.NULL.equals(mBerryStatus)) {
				mBerryStatus = Status.CLOSE;
			}
		}

		LogUtil.d(TAG, "mBerryStatus: " + mBerryStatus);

		if (available) {
			BerryApi.init(application);
		} else {
			LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
		}
	}

	private static boolean gate(Application application) {
		if (application == null) {
			LogUtil.w(TAG, "init: context is null");
			return false;
		} else {
			return true;
		}
	}

	public static boolean isAvailable(Activity activity) {
		LogUtil.i(TAG, "isAvailable: Called!");

		if (activity == null) {
			LogUtil.w(TAG, "isAvailable: context is null");
			return false;
		}

		if (Status.NULL.equals(mBerryStatus)) {
			// init needs an Application, so the activity's owning Application is passed; if that
			// is null, gate rejects it and the status stays NULL.
			BerryProxy.init(activity.getApplication());
		}

		if (Status.OPEN.equals(mBerryStatus)) {
			return true;
		} else {
			return false;
		}
	}






	/* 开始直播 */
	public static void startLive(Activity activity, boolean hasStart, boolean small) {
		if (!isAvailable(activity)) {
			LogUtil.w(TAG, "startLive: " + SDK_INVALID_MSG);
			return;
		}
		LogUtil.d(TAG, "startLive : isLandscape: " + hasStart + " smallWindow：" + small);
		// hasStart and small are forwarded to the SDK unchanged.
		BerryApi.startLive(activity, hasStart, small);
	}

	/* 实现 onActivityResult */
	public static void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent intent){
		if(!isAvailable(activity)){
			LogUtil.w(TAG, "onActivityResult: " + SDK_INVALID_MSG);
			return;
		}
		LogUtil.d(TAG, "onActivityResult : requestCode: " + requestCode +" resultCode："+ resultCode);
		// The activity is used only for the availability check; the SDK receives just the codes
		// and the intent.
		BerryApi.onActivityResult(requestCode, resultCode, intent);
	}

	/* 取消初始化*/
	public static void uninit(Activity activity){
		if(!isAvailable(activity)){
			LogUtil.w(TAG, "uninit: " + SDK_INVALID_MSG);
			return;
		}
		LogUtil.d(TAG, "uninit");
		// The status stays OPEN after uninit, so later calls still pass isAvailable.
		BerryApi.uninit();
	}

	/* 隐藏弹幕 */
	public static void hideDanmuView(Activity activity){
		if(!isAvailable(activity)){
			LogUtil.w(TAG, "hideDanmuView: " + SDK_INVALID_MSG);
			return;
		}
		BerryApi.hideDanmuView();
	}

	/* 设置 BerryEventDelegate 代理*/
	public static void setBerryEventDelegate(Activity activity, final BerryContract.BerryEventCallback berryEventCallBack){
		boolean available;
		try {
			// Calls the manager directly instead of isAvailable, so mBerryStatus is neither read
			// nor set here, and a missing SDK class is caught again on every call.
			available = BerryManager.isAvailable(activity);
		} catch (NoClassDefFoundError ncdfe) {
			LogUtil.e(TAG, "init: NoClassDefFoundError " + ncdfe.getMessage());
			available = false;
		} catch (Exception e) {
			LogUtil.e(TAG, "init: Exception", e);
			available = false;
		}
		if(!available){
			LogUtil.w(TAG, "setBerryEventDelegate: " + SDK_INVALID_MSG);
			return;
		}
		// berryEventCallBack is called for every event with no null check, so callers must pass a
		// non-null callback.
		BerryApi.setBerryEventDelegate(new BerryCallback.BerryEventCallback() {
			@Override
			public void onEventCallback(Map<String, String> map) {
				berryEventCallBack.onEventCallback(map);
			}
		});
	}

	/* 设置 游戏用户id/账户id */
	public static void setGameAccountID(Activity activity, String accountID){
		if(!isAvailable(activity)){
			LogUtil.w(TAG, "setGameAccountID: " + SDK_INVALID_MSG);
			return;
		}
		BerryApi.setGameAccountID(accountID);
	}

	/** 暂停直播 */
	public static void pauseLive(Activity activity, boolean paused){
		if(!isAvailable(activity)){
			LogUtil.w(TAG, "pauseLive: " + SDK_INVALID_MSG);
			return;
		}
		BerryApi.pauseLive(paused);
	}
}
