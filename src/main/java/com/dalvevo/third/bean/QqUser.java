/*
 * Holds the QQ openid, access token, pay token and expiry of one login, each set through its own
 * setter; the expiry is kept as a String, not parsed into a number.
 */
package com.dalvevo.third.bean;

/**
 * QQ account as handed to callers by QqProxy.
 */
public class QqUser {
    private String openid;
    private String accessToken;
    private String payToken;
    private String expiresIn;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }
}
