/*
 * Holds what a channel returns after a successful login: user id, access token, auth code, channel
 * type, a server extension field, optional extra parameters and a real-name result. The
 * constructor fills the five string fields, while extraParams and realNameResult stay null until
 * their setters run. It implements Serializable, but serialization succeeds only if the stored map
 * and RealNameResult are themselves serializable.
 */
package com.dalvevo.channel.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * <p>Description: 登录成功后渠道返回
 */
public class LoginResult implements Serializable {

    private String channelUserId;//渠道用户唯一id
    private String accessToken;//渠道accessToken
    private String channel;//自定义渠道类型
    private String expansion;//自定义需要带到服务器扩展字段
    private String authCode;//渠道用户标识符
    private Map<String, String> extraParams;//额外的参数
    private RealNameResult realNameResult;//实名认证结果

    /**
     * Mind the argument order: authCode comes third and channel fourth, unlike the field order, so
     * LoginResult(id, token, code, ch, ext) stores code in authCode and ch in channel.
     */
    public LoginResult(String channelUserId, String accessToken, String authCode, String channel, String expansion) {
        this.channelUserId = channelUserId;
        this.accessToken = accessToken;
        this.channel = channel;
        this.expansion = expansion;
        this.authCode = authCode;
    }


    /**
     * Only this getter turns null into an empty string; the other getters return null as stored.
     */
    public String getChannelUserId() {
        return channelUserId == null ? "" : channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getExpansion() {
        return expansion;
    }

    public void setExpansion(String expansion) {
        this.expansion = expansion;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public RealNameResult getRealNameResult() {
        return realNameResult;
    }

    public void setRealNameResult(RealNameResult realNameResult) {
        this.realNameResult = realNameResult;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * Prints every field, including the access token, with unset fields shown as the text null.
     */
    @Override
    public String toString() {
        return "channelUserId: " + channelUserId +
                " accessToken: " + accessToken +
                " channel: " + channel +
                " expansion: " + expansion +
                " authCode: " + authCode +
                " extraParams: " + extraParams +
                " realNameStatus: " + realNameResult;
    }
}
