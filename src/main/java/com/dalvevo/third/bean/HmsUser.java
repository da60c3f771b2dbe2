/*
 * Mutable holder of four strings for a Huawei account. Every field has a setter, and every field
 * except playerId has a getter, so the player id cannot be read back through this class.
 */
package com.dalvevo.third.bean;

/**
 * Huawei account as handed to callers by HmsProxy.
 */
public class HmsUser {
    private String accessToken;
    private String unionId;
    private String playerId;
    private String name;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
