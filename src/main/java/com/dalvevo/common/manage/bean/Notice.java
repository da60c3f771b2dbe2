/*
 * Holds a notice text, five links (game, pay, consult, social and service), an icon name and four
 * sizing numbers, each behind an unchecked getter and setter. None of the values are checked
 * against each other.
 */
package com.dalvevo.common.manage.bean;

public class Notice {
    private String notice;
    private String gameUrl;
    private String payUrl;
    private String consultUrl;
    /**
     * Social and service links are stored as plain strings, like the other URLs here.
     */
    private String snsUrl;
    private String serviceUrl;
    /**
     * Stored as a name string, not a resource id; turning it into an image is left to whoever
     * reads it.
     */
    private String iconName;
    /**
     * The sizing values are doubles that read 0.0 when unset, so zero can mean the value was never
     * given.
     */
    private double screenWidthRatio;
    private double pageWidthHeightRatio;
    /**
     * Absolute width and height sit beside the two ratios; nothing here ties them together or
     * checks that they agree.
     */
    private double width;
    private double height;

    public String getSnsUrl() {
        return snsUrl;
    }

    public void setSnsUrl(String snsUrl) {
        this.snsUrl = snsUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getConsultUrl() {
        return consultUrl;
    }

    public void setConsultUrl(String consultUrl) {
        this.consultUrl = consultUrl;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public double getScreenWidthRatio() {
        return screenWidthRatio;
    }

    public void setScreenWidthRatio(double screenWidthRatio) {
        this.screenWidthRatio = screenWidthRatio;
    }

    public double getPageWidthHeightRatio() {
        return pageWidthHeightRatio;
    }

    public void setPageWidthHeightRatio(double pageWidthHeightRatio) {
        this.pageWidthHeightRatio = pageWidthHeightRatio;
    }
}
