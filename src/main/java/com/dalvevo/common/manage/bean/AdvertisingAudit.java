/*
 * Holds advertising and message terms text, links for the terms and the age tips, a show-dialog
 * flag and a game-versions string, each behind a plain getter and setter with no validation.
 */
package com.dalvevo.common.manage.bean;

/**
 * 广告信息
 */
public class AdvertisingAudit {
    private String adTerms;
    private String messageTerms;
    private String termsLink;
    private String ageTipsLink;
    //    1、是*** 显示协议弹窗
    //   			  2、否***  不显示
    private boolean isShowDialog;
    /**
     * Kept as one string; nothing in this bean splits or parses it.
     */
    private String gameVersions;

    /**
     * The boolean accessors use the getIsShowDialog and setIsShowDialog names rather than an isX
     * form.
     */
    public boolean getIsShowDialog() {
        return isShowDialog;
    }

    public void setIsShowDialog(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
    }

    public String getAgeTipsLink() {
        return ageTipsLink;
    }

    public void setAgeTipsLink(String ageTipsLink) {
        this.ageTipsLink = ageTipsLink;
    }

    public String getTermsLink() {
        return termsLink;
    }

    public void setTermsLink(String termsLink) {
        this.termsLink = termsLink;
    }

    public String getMessageTerms() {
        return messageTerms;
    }

    public void setMessageTerms(String messageTerms) {
        this.messageTerms = messageTerms;
    }

    public String getAdTerms() {
        return adTerms;
    }

    public void setAdTerms(String adTerms) {
        this.adTerms = adTerms;
    }

    public String getGameVersions() {
        return gameVersions;
    }

    public void setGameVersions(String gameVersions) {
        this.gameVersions = gameVersions;
    }
}
