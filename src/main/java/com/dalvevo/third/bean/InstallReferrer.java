/*
 * Mutable holder of the referrer string, an instant-app flag and two timestamps, each with a
 * getter and a setter.
 */
package com.dalvevo.third.bean;

/**
 * Install referrer details as read from Google Play.
 */
public class InstallReferrer {
    private String installReferrer;
    /**
     * false until setGooglePlayInstantParam runs.
     */
    private boolean googlePlayInstantParam;
    /**
     * Both timestamps are in seconds, not milliseconds, so multiply by 1000 before using them
     * where milliseconds are expected. For example, 60 seconds becomes 60000 ms.
     */
    private long installBeginTimestampSeconds;
    private long referrerClickTimestampSeconds;

    public String getInstallReferrer() {
        return installReferrer;
    }

    public void setInstallReferrer(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public boolean getGooglePlayInstantParam() {
        return googlePlayInstantParam;
    }

    public void setGooglePlayInstantParam(boolean googlePlayInstantParam) {
        this.googlePlayInstantParam = googlePlayInstantParam;
    }

    public long getInstallBeginTimestampSeconds() {
        return installBeginTimestampSeconds;
    }

    public void setInstallBeginTimestampSeconds(long installBeginTimestampSeconds) {
        this.installBeginTimestampSeconds = installBeginTimestampSeconds;
    }

    public long getReferrerClickTimestampSeconds() {
        return referrerClickTimestampSeconds;
    }

    public void setReferrerClickTimestampSeconds(long referrerClickTimestampSeconds) {
        this.referrerClickTimestampSeconds = referrerClickTimestampSeconds;
    }
}
