// Stand-in for Google Mobile Ads (com.google.android.gms.ads), the members AdmobApi calls; no served
// version has this API. No ad service is reachable here: every ad load fails.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
