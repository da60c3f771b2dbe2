// Stand-in for Google Mobile Ads (com.google.android.gms.ads), the members AdmobApi calls; no served
// version has this API. No ad service is reachable here: every ad load fails.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls the listener at once, before initialize returns; Google Mobile Ads calls it later,
        // after initialization completes.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
