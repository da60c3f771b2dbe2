/*
 * Gathers a Weibo login's uid, access and refresh tokens, screen name and expiry through setters;
 * the expiry alone is a long and stays 0 until setExpiresTime runs.
 */
package com.dalvevo.third.bean;

/**
 * Weibo account as handed to callers by WeiboProxy.
 */
public class WeiboUser {
    private String uid;
    private String accessToken;
    private long expiresTime;
    private String refreshToken;
    private String screenName;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
