// Stand-in for the SDK's Huawei HMS wrapper module (com.dalvevo.third.hms): the signed-in player.
package com.dalvevo.third.hms;

public class HuaweiUser {
    private final String playerId;
    private final String accessToken;
    private final String unionId;
    private final String name;

    HuaweiUser(String playerId, String accessToken, String unionId, String name) {
        this.playerId = playerId;
        this.accessToken = accessToken;
        this.unionId = unionId;
        this.name = name;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getName() {
        return name;
    }
}
