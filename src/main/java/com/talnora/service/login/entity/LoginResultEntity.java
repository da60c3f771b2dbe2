/*
 * Holds one login result: all seven values are fixed by the constructor. Only the code, session
 * token and login type can be read back; the others have no getters.
 */
package com.talnora.service.login.entity;

/**
 * 登录结果
 */
public class LoginResultEntity {

    private String code;
    private String message;
    private String sessionToken;
    private String status;
    private String event;
    private String loginType;
    private String thirdPlateId;

    /**
     * Every argument is a String, so the order must match exactly, with code first and
     * thirdPlateId last.
     */
    public LoginResultEntity(String code, String message, String sessionToken, String status,
                             String event, String loginType, String thirdPlateId) {
        this.code = code;
        this.message = message;
        this.sessionToken = sessionToken;
        this.status = status;
        this.event = event;
        this.loginType = loginType;
        this.thirdPlateId = thirdPlateId;
    }

    public String getCode() {
        return code;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getLoginType() {
        return loginType;
    }
}
