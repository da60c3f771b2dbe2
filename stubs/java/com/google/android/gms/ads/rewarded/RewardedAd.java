// Stand-in for Google Mobile Ads (com.google.android.gms.ads), the members AdmobApi calls; no served
// version has this API. No ad service is reachable here: every ad load fails.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        // Fails at once inside load; the Mobile Ads SDK reports the result later.
        callback.onAdFailedToLoad(new LoadAdError("the ad service is not reachable"));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
