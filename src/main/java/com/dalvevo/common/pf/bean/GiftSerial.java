/*
 * Holds one gift serial-code result as mutable fields, each with a plain getter and setter that
 * store and return the value without checks or conversion, so unset fields keep Java defaults:
 * null for strings, 0 for ints, false for the boolean.
 */
package com.dalvevo.common.pf.bean;

/**
 * 礼包唯一码类
 */

public class GiftSerial {
    /**
     * code and message are text fields; whether an operation succeeded must be judged from their
     * content, as no method here interprets them.
     */
    private String code;
    private String message;
    private int addExp;
    private int addGold;
    private String awardDesc;
    private int changeGold;
    private int goldValue;
    private boolean hasGotGift;
    /**
     * isSerial is a String, not a boolean, so its getter returns text that callers compare
     * themselves.
     */
    private String isSerial;
    private int lastCount;
    private int needGold;
    private String serial;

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

    public int getAddExp() {
        return addExp;
    }

    public void setAddExp(int addExp) {
        this.addExp = addExp;
    }

    public int getAddGold() {
        return addGold;
    }

    public void setAddGold(int addGold) {
        this.addGold = addGold;
    }

    public String getAwardDesc() {
        return awardDesc;
    }

    public void setAwardDesc(String awardDesc) {
        this.awardDesc = awardDesc;
    }

    public int getChangeGold() {
        return changeGold;
    }

    public void setChangeGold(int changeGold) {
        this.changeGold = changeGold;
    }

    public int getGoldValue() {
        return goldValue;
    }

    public void setGoldValue(int goldValue) {
        this.goldValue = goldValue;
    }

    /**
     * The boolean getter follows the is-prefix form, giving isHasGotGift for the field hasGotGift.
     */
    public boolean isHasGotGift() {
        return hasGotGift;
    }

    public void setHasGotGift(boolean hasGotGift) {
        this.hasGotGift = hasGotGift;
    }

    public String getIsSerial() {
        return isSerial;
    }

    public void setIsSerial(String isSerial) {
        this.isSerial = isSerial;
    }

    public int getLastCount() {
        return lastCount;
    }

    public void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }

    public int getNeedGold() {
        return needGold;
    }

    public void setNeedGold(int needGold) {
        this.needGold = needGold;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

}
