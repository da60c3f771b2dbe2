/*
 * Carries a Twitter user's id, access token, secret and name, set one setter at a time; nothing
 * here checks that all four were set.
 */
package com.dalvevo.third.bean;

/**
 * Twitter account as handed to callers by TwitterProxy.
 */
public class TwitterUser {
    private String userId;
    private String accessToken;
    private String secret;
    private String name;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setName(String name) {
        this.name = name;
    }
}
