/*
 * Immutable holder of six strings, set only by the constructor. It has no getters, so the values
 * can be read back only by reflection, as Gson does when it serializes fields.
 */
package com.dalvevo.third.bean;

/**
 * LINE account as handed to callers by LineProxy.
 */
public class LineUser {
    private final String userId;
    private final String displayName;
    private final String pictureUrl;
    private final String statusMessage;
    private final String accessToken;
    private final String nonce;

    public LineUser(String userId, String displayName, String pictureUrl, String statusMessage, String accessToken, String nonce) {
        this.userId = userId;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
        this.statusMessage = statusMessage;
        this.accessToken = accessToken;
        this.nonce = nonce;
    }
}
