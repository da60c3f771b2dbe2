/*
 * Builds a login result either from a server JSON reply or through setters, and carries it as a
 * single object. The string constructor reads code and message from the top level and every other
 * server field from the nested data object. Any exception during parsing is logged and leaves the
 * fields not yet read as null. loginType and thirdPlateId are never read from the reply, so a
 * caller must set them.
 */
package com.dalvevo.common.login.bean;

import com.dalvevo.util.LogUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Class for login result bean.
 */
public class LoginResultBean implements Serializable {

    /**
     * Fields parsed from the server response.
     */
    private String sessionToken;
    private String event;
    private String code;
    private String message;
    private String refundTip;
    private String undoCancelToken;
    private JSONObject thirdUserInfo;
    private JSONObject eUserInfo;
    private String status;
    private String transferURL;
    private String phone;
    private String quickLoginToken;

    /**
     * The login type are For example email, guest, facebook, etc.
     */
    private String loginType;

    /**
     * The thirdPlateId are For example facebook, naver, etc.
     */
    private String thirdPlateId;

    /**
     * Leaves every field null so a caller can fill it through setters.
     */
    public LoginResultBean() {
        super();
    }

    public LoginResultBean(String response) {
        try {
            // If response is not valid JSON this throws, the catch below logs it, and every field
            // stays null.
            JSONObject responseJson = new JSONObject(response);
            // optString yields an empty string, not null, when a key is absent; for example
            // {"code":"1000"} gives code "1000" and message "".
            this.code = responseJson.optString("code");
            this.message = responseJson.optString("message");
            // optJSONObject returns null when data is absent or is not an object; the next line
            // then throws NullPointerException, which the catch handles, so code and message are
            // kept while all data fields stay null.
            JSONObject dataJson = responseJson.optJSONObject("data");
            this.sessionToken = dataJson.optString("sessionToken");
            this.event = dataJson.optString("event");
            this.status = dataJson.optString("status");
            this.refundTip = dataJson.optString("refundTip");
            this.undoCancelToken = dataJson.optString("undoCancelToken");
            this.transferURL = dataJson.optString("transferURL");
            this.phone = dataJson.optString("phone");
            this.quickLoginToken = dataJson.optString("quickLoginToken");
            // These two stay null when their key is missing or is not a JSON object, unlike the
            // string fields above.
            thirdUserInfo = dataJson.optJSONObject("thirdUserInfo");
            eUserInfo = dataJson.optJSONObject("eUserInfo");
        } catch (Exception e) {
            // The exception is only logged; the constructor still returns a partly filled object,
            // so callers can tell parsing failed only by checking fields.
            LogUtil.e("Exception white constructor LoginResultBean by response!");
        }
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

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

    public String getRefundTip() {
        return refundTip;
    }

    public void setRefundTip(String refundTip) {
        this.refundTip = refundTip;
    }

    public String getUndoCancelToken() {
        return undoCancelToken;
    }

    public void setUndoCancelToken(String undoCancelToken) {
        this.undoCancelToken = undoCancelToken;
    }

    public JSONObject getThirdUserInfo() {
        return thirdUserInfo;
    }

    public void setThirdUserInfo(JSONObject thirdUserInfo) {
        this.thirdUserInfo = thirdUserInfo;
    }

    public JSONObject getEUserInfo() {
        return eUserInfo;
    }

    public void setEUserInfo(JSONObject eUserInfo) {
        this.eUserInfo = eUserInfo;
    }

    public String getTransferURL() {
        return transferURL;
    }

    public void setTransferURL(String transferURL) {
        this.transferURL = transferURL;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQuickLoginToken() {
        return quickLoginToken;
    }

    public void setQuickLoginToken(String quickLoginToken) {
        this.quickLoginToken = quickLoginToken;
    }
}
