/*
 * Mutable holder for a login outcome: seven string fields, each with a getter and a setter, all
 * null until set. The implicit no-argument constructor lets Gson build an instance when it reads
 * stored JSON back. EsdkChangeAccountResult has fields with the same names and types, so JSON
 * written from one can be read into the other.
 */
package com.dalvevo.template.account.contract;

/**
 * 登录结果
 * Filled by the region account implementations; AccountTemplate stores it as JSON and reads it
 * back with Gson.
 */
public class EsdkLoginResult {

    private String code;

    private String message;

    private String sessionToken;

    private String status;

    private String event;

    private String loginType;

    private String thirdPlateId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getThirdPlateId() {
        return thirdPlateId;
    }

    public void setThirdPlateId(String thirdPlateId) {
        this.thirdPlateId = thirdPlateId;
    }
}
