/*
 * Carries the login-auth strings from one constructor call; nothing changes them afterwards, and
 * the getters return them as given with no checks, so null or empty values pass straight through.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 作用: 登录认证信息（游戏服务端校验后回传给SDK）
 */
public class EfunLoginAuthEntity {

    private String userId;
    private String timestamp;
    private String expired;
    private String sign;
    private String accessToken;
    private String event;

    /**
     * All six arguments are Strings, so the order matters: for example, swapping timestamp and
     * expired still compiles.
     */
    public EfunLoginAuthEntity(String userId, String timestamp, String expired, String sign, String accessToken, String event) {
        this.userId = userId;
        this.timestamp = timestamp;
        this.expired = expired;
        this.sign = sign;
        this.accessToken = accessToken;
        this.event = event;
    }

    public String getUserId() {
        return userId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getExpired() {
        return expired;
    }

    public String getSign() {
        return sign;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getEvent() {
        return event;
    }
}
