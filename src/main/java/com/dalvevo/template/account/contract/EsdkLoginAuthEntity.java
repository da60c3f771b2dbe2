/*
 * Immutable record of six strings, set once in the constructor and exposed through getters, with
 * no setters. toString renders the object as JSON through the Gson instance from GsonUtil, so
 * logging it or concatenating it yields JSON text.
 */
package com.dalvevo.template.account.contract;

import com.dalvevo.util.GsonUtil;

/**
 * 登录认证信息（游戏服务端校验登录后回传）
 * AccountTemplate stores it as JSON and reads it back with Gson, so it holds plain fields only.
 */
public class EsdkLoginAuthEntity {

    private String userId;

    private String timestamp;

    private String expired;

    private String sign;

    private String accessToken;

    private String event;

    public EsdkLoginAuthEntity(String userId, String timestamp, String expired, String sign, String accessToken, String event) {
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

    @Override
    public String toString() {
        // Gson reads the fields by reflection rather than through the getters, so a field added to
        // this class shows up in this output with no further change.
        return GsonUtil.getGson().toJson(this);
    }
}
