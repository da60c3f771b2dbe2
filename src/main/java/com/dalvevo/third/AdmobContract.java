/*
 * Callbacks that tell the caller whether a rewarded video loaded, and whether showing it ended in
 * a close, a reward or a failure.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.AdmobReward;

public interface AdmobContract {
	/**
	 * 加载广告回调
	 */
	interface AdVideoLoadCallback {
		void onSuccess();
		void onFail();
	}
	
	/**
	 * 播放广告回调
	 */
	interface AdVideoShowCallback{
		void onClosed();
		void onRewarded(AdmobReward reward);
		void onFail();
	}
}
