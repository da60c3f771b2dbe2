/*
 * Exposes the Admob rewarded-video SDK through static lifecycle, load and show calls, each guarded
 * by isAvailable. Here the availability probe runs inside isAvailable itself, on first use, and
 * caches OPEN or CLOSE in a shared status. loadAdVideo and showAdVideo report an unavailable SDK
 * or a bad unit id through the caller's callback. Otherwise they relay the SDK callbacks and turn
 * the SDK reward into an AdmobReward for the caller.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.third.bean.AdmobReward;
import com.dalvevo.third.firebase.AdReward;
import com.dalvevo.third.firebase.AdmobApi;
import com.dalvevo.third.firebase.AdmobCallback;
import com.dalvevo.third.firebase.AdmobManager;
import com.dalvevo.util.LogUtil;

public class AdmobProxy {
	private static final String TAG = AdmobProxy.class.getSimpleName();
	
	private static final String SDK_INVALID_MSG = "Admob SDK is not available";
	/**
	 * NULL until the first isAvailable call with a non-null context; after that it stays OPEN or
	 * CLOSE, since no code in this class resets it.
	 */
	private static Status mAdmobStatus = Status.NULL;
	
	public static boolean isAvailable(Context context) {
		LogUtil.i(TAG, "isAvailable: Called!");
		
		if (gate(context)) {
			
			if (Status.NULL.equals(mAdmobStatus)) {
				try {
					boolean adAvailable = AdmobManager.isAvailable(context);
					LogUtil.d(TAG, "isAdmobAvailable: " + adAvailable);
					
					if (adAvailable) {
						mAdmobStatus = Status.OPEN;
					} else {
						mAdmobStatus = Status.CLOSE;
					}
				} catch (NoClassDefFoundError ncdfe) {
					LogUtil.e(TAG, "init: NoClassDefFoundError " + ncdfe.getMessage());
				} catch (Exception e) {
					LogUtil.e(TAG, "init: Exception", e);
				} finally {
					// A probe that threw still ends as CLOSE, so it is not retried on later calls.
					if (Status.NULL.equals(mAdmobStatus)) {
						mAdmobStatus = Status.CLOSE;
					}
				}
			}
			
			if (Status.OPEN.equals(mAdmobStatus)) {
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
	
	public static void onCreate(Activity activity) {
		LogUtil.i(TAG, "onCreate");
		
		if (isAvailable(activity)) {
			AdmobApi.onCreate(activity);
		} else {
			LogUtil.w(TAG, SDK_INVALID_MSG);
		}
	}
	
	public static void onResume(Activity activity) {
		LogUtil.i(TAG, "onResume");
		
		// Resume, pause and destroy skip silently when the SDK is unavailable; only onCreate logs
		// a warning.
		if (isAvailable(activity)) {
			AdmobApi.onResume(activity);
		}
	}
	
	public static void onPause(Activity activity) {
		LogUtil.i(TAG, "onPause");
		
		if (isAvailable(activity)) {
			AdmobApi.onPause(activity);
		}
	}
	
	public static void onDestroy(Activity activity) {
		LogUtil.i(TAG, "onDestroy");
		
		if (isAvailable(activity)) {
			AdmobApi.onDestroy(activity);
		}
	}
	
	/**
	 * 加载激励视频广告
	 * @param activity 上下文环境
	 * @param adUnitId 广告id
	 * @param userId 用户id
	 * @param callback 回调函数
	 */
	public static void loadAdVideo(final Activity activity, String adUnitId, String userId, final AdmobContract.AdVideoLoadCallback callback) {
		LogUtil.i(TAG, "loadAdVideo");
		
		// 判断广告组件是否可用
		if(!AdmobProxy.isAvailable(activity)){
			LogUtil.w(TAG, SDK_INVALID_MSG);
			// The callback may be null, so every path checks it before calling onFail.
			if (callback != null) {
				callback.onFail();
			}
			return;
		}
		
		// 判断 adUnitId
		if(TextUtils.isEmpty(adUnitId)){
			LogUtil.w(TAG, "adUnitId is empty!");
			if (callback != null) {
				callback.onFail();
			}
			return;
		}
		
		// 加载视频
		AdmobApi.loadAdVideo(activity, adUnitId, userId, new AdmobCallback.AdVideoLoadCallback() {
			@Override
			public void onSuccess() {
				LogUtil.i(TAG, "loadAdVideo : onSuccess");
				if(callback != null){
					callback.onSuccess();
				}
			}
			
			@Override
			public void onFail() {
				LogUtil.i(TAG, "loadAdVideo : onFail");
				if (callback != null) {
					callback.onFail();
				}
			}
		});
	}
	
	/**
	 * 显示激励视频广告
	 * @param activity 上下文环境
	 * @param callback 回调函数
	 */
	public static void showAdVideo(final Activity activity, final AdmobContract.AdVideoShowCallback callback){
		LogUtil.i(TAG, "showAdVideo");
		
		// 判断广告组件是否可用
		if(!AdmobProxy.isAvailable(activity)){
			LogUtil.w(TAG, SDK_INVALID_MSG);
			if (callback != null) {
				callback.onFail();
			}
			return;
		}
		
		// 播放视频
		AdmobApi.showAdVideo(activity, new AdmobCallback.AdVideoShowCallback() {
			@Override
			public void onClosed() {
				LogUtil.i(TAG, "showAdVideo : onClosed");
				if (callback != null) {
					callback.onClosed();
				}
			}
			
			@Override
			public void onRewarded(AdReward reward) {
				LogUtil.i(TAG, "showAdVideo : onRewarded");
				if (callback != null) {
					// The SDK's AdReward is copied field by field into a new AdmobReward, so
					// callers only ever receive AdmobReward; nothing is built when the callback is
					// null.
					AdmobReward rewardData = new AdmobReward();
					rewardData.setType(reward.getType());
					rewardData.setAmount(reward.getAmount());
					callback.onRewarded(rewardData);
				}
			}
			
			@Override
			public void onFail() {
				LogUtil.i(TAG, "showAdVideo : onFail");
				if (callback != null) {
					callback.onFail();
				}
			}
		});
	}
}
