/*
 * Keeps the WeChat authorisation code together with the country and language given with it, each
 * stored as passed to its setter.
 */
package com.dalvevo.third.bean;

/**
 * WeChat authorisation as handed to callers by WechatProxy.
 */
public class WechatUser {
    private String code;
    private String country;
    private String language;

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
