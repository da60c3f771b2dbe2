/*
 * Static wrapper over the Google Mobile Ads rewarded-ad flow. onCreate initializes the SDK only
 * when AdmobManager.isAvailable approves the configuration. loadAdVideo fetches an ad into a
 * shared static slot, and showAdVideo later plays whatever ad is in that slot. Outcomes go to the
 * caller's AdmobCallback listeners, each of which may be null. The lifecycle hooks only log.
 */
package com.dalvevo.third.firebase;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobApi {
    private static final String TAG = AdmobApi.class.getSimpleName();

    /**
     * Holds the last ad that loadAdVideo loaded; it is shared by all calls and replaced on each
     * successful load.
     */
    private static RewardedAd mRewardedAd = null;

    public static void onCreate(Activity activity) {
        LogUtil.i(TAG, "onCreate");
        boolean available = AdmobManager.isAvailable(activity);
        LogUtil.d(TAG, "available: " + available);
        // When the check fails the SDK is not initialized here.
        if (available) {
            String adUnitId = ResourceUtil.getStringByName(activity, "e_config_admob_app_id");
            LogUtil.d(TAG, "admobId: " + adUnitId);
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    LogUtil.d("Admob init complete");
                }
            });
        }
    }

    public static void loadAdVideo(Activity activity, String adUnitId, String adSpotId, final AdmobCallback.AdVideoLoadCallback callback) {
        LogUtil.i(TAG, "loadAdVideo: Called!");
        // An empty ad unit id fails synchronously, without any request.
        if (TextUtils.isEmpty(adUnitId)) {
            LogUtil.w(TAG, "adUnitId is empty!");
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, adUnitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                LogUtil.d(loadAdError.getMessage());
                if (callback != null) {
                    callback.onFail();
                }

            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // The new ad replaces any earlier one, so showAdVideo plays the most recently
                // loaded ad.
                mRewardedAd = rewardedAd;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public static void showAdVideo(Activity activity, final AdmobCallback.AdVideoShowCallback callback) {
        LogUtil.i(TAG, "showAdVideo: Called!");
        // When no ad has loaded, nothing is shown and no callback is invoked.
        if (mRewardedAd != null) {
            // Set before show() so that dismissal and show failures reach the caller as onClosed
            // and onFail.
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    if (callback != null) {
                        callback.onClosed();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    LogUtil.d(adError.getMessage());
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            });
            mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem item) {
                    LogUtil.i(TAG, "onRewarded");
                    if (callback != null) {
                        // The SDK reward's amount and type are passed to the caller as an
                        // AdReward.
                        AdReward adReward = new AdReward();
                        adReward.setAmount(item.getAmount());
                        adReward.setType(item.getType());
                        callback.onRewarded(adReward);
                    }
                }
            });
        }
    }

    /**
     * These hooks only log.
     */
    public static void onResume(Activity activity) {
        LogUtil.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        LogUtil.i(TAG, "onPause:");
    }

    public static void onDestroy(Activity activity) {
        LogUtil.i(TAG, "onDestroy");
    }

}
