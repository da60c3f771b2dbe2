// Stand-in for Google Mobile Ads (com.google.android.gms.ads), the members AdmobApi calls; no served
// version has this API. No ad service is reachable here: every ad load fails.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem item);
}
