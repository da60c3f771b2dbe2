// Stand-in for the SDK's Google wrapper module (com.dalvevo.third.google): install referrer details
// (the Play Install Referrer API's ReferrerDetails).
package com.dalvevo.third.google;

public class GooReferrer {
    private final String installReferrer;
    private final boolean googlePlayInstantParam;
    private final long installBeginTimestampSeconds;
    private final long referrerClickTimestampSeconds;

    GooReferrer(String installReferrer, boolean googlePlayInstantParam, long installBegin, long referrerClick) {
        this.installReferrer = installReferrer;
        this.googlePlayInstantParam = googlePlayInstantParam;
        this.installBeginTimestampSeconds = installBegin;
        this.referrerClickTimestampSeconds = referrerClick;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public boolean getGooglePlayInstantParam() {
        return googlePlayInstantParam;
    }

    public long getInstallBeginTimestampSeconds() {
        return installBeginTimestampSeconds;
    }

    public long getReferrerClickTimestampSeconds() {
        return referrerClickTimestampSeconds;
    }
}
