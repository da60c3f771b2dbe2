/*
 * Setters fill seven strings whose names and types match EsdkLoginResult's fields. The class has
 * no getters, so the values leave the object only through reflection, as in Gson field
 * serialization.
 */
package com.dalvevo.template.account.contract;

/**
 * 切换账号结果
 * Same fields as a login result; AccountTemplate stores it in the login result slot.
 */
public class EsdkChangeAccountResult {

    private String code;

    private String message;

    private String sessionToken;

    private String status;

    private String event;

    private String loginType;

    private String thirdPlateId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setThirdPlateId(String thirdPlateId) {
        this.thirdPlateId = thirdPlateId;
    }
}
