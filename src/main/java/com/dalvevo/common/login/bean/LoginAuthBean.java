/*
 * Carries the login the game confirms. User id, access token, sign and timestamp have getters and
 * setters, while event and expiry have setters only. All values are strings, so the timestamp and
 * expiry have no unit fixed here.
 */
package com.dalvevo.common.login.bean;

/**
 * The login the game confirms to the SDK after a successful login.
 */
public class LoginAuthBean {
    private String userId;
    private String accessToken;
    private String sign;
    private String timestamp;
    private String event;
    private String expired;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * event and expired can be set but not read back through this class.
     */
    public void setEvent(String event) {
        this.event = event;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }
}
