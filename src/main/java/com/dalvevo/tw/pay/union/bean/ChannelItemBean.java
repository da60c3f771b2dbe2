/*
 * Plain data holder for one payment channel row, with a getter and setter per field.
 * PurchaseChannelAdapter reads its name, icon, corner and content for display.
 */
package com.dalvevo.tw.pay.union.bean;

public class ChannelItemBean {

    /**
     * Shown as bold text in the row's head.
     */
    private String name;
    /**
     * Passed directly to Glide as the icon image source.
     */
    private String icon;
    /**
     * When empty, the adapter hides the corner image; otherwise it is loaded with Glide.
     */
    private String corner;
    private String topChannel;
    private String secondChannel;
    private boolean isNative;
    private String currencyInChannel;
    /**
     * When empty, the adapter hides the red content line.
     */
    private String content;
    private boolean isPointCard;
    private String pcdLab;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCorner() {
        return corner;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public String getTopChannel() {
        return topChannel;
    }

    public void setTopChannel(String topChannel) {
        this.topChannel = topChannel;
    }

    public String getSecondChannel() {
        return secondChannel;
    }

    public void setSecondChannel(String secondChannel) {
        this.secondChannel = secondChannel;
    }

    /**
     * The boolean getters follow the isX naming, while their setters drop the prefix, as setNative
     * and setPointCard.
     */
    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    public String getCurrencyInChannel() {
        return currencyInChannel;
    }

    public void setCurrencyInChannel(String currencyInChannel) {
        this.currencyInChannel = currencyInChannel;
    }

    public boolean isPointCard() {
        return isPointCard;
    }

    public void setPointCard(boolean pointCard) {
        isPointCard = pointCard;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPcdLab() {
        return pcdLab;
    }

    public void setPcdLab(String pcdLab) {
        this.pcdLab = pcdLab;
    }
}
