package com.dalvevo.common.track.log;

import java.io.Serializable;

/**
 * One event of the event log; kept in the cache file until uploaded with its session.
 */
public class LogEventEntity implements Serializable {
    /**
     * Every field must stay serializable, or writing the cache file fails with
     * NotSerializableException.
     */
    private String userId;
    private String sign;
    private String gameCode;
    private String serverCode;
    /**
     * sessionId, like gameCode, starts null and is set only through its setter.
     */
    private String sessionId;
    private String eventName;
    private String eventValue;

    /**
     * The game code is left for LogEventTrack to fill in.
     */
    public LogEventEntity(String userId, String sign, String eventName, String eventValue, String serverCode) {
        // The argument order differs from the field order: sign comes second and serverCode last.
        this.userId = userId;
        this.sign = sign;
        this.eventName = eventName;
        this.eventValue = eventValue;
        this.serverCode = serverCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
