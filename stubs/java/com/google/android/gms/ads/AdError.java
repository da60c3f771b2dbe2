// Stand-in for Google Mobile Ads (com.google.android.gms.ads), the members AdmobApi calls; no served
// version has this API. No ad service is reachable here: every ad load fails.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
