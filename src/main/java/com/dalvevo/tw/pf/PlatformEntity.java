/*
 * Carries account, role and display values into PlatformActivity as a Parcelable intent extra.
 * Every field is a String except isRight, which is sent as an int. The parcel order differs from
 * the declaration order: language follows loginType, and roleName follows roleId. The Parcel
 * constructor and writeToParcel must keep the same order.
 */
package com.dalvevo.tw.pf;

import android.os.Parcel;
import android.os.Parcelable;

public class PlatformEntity implements Parcelable {

    private String gameCode;
    private String uid;
    private String sign;
    private String timestamp;
    private String loginType;
    private String serverCode;
    private String roleId;
    private String efunLevel;
    private String remark;
    private String payFrom;
    private String platformType;
    private String isNeedSetting;
    private String language;
    private String roleName;
    /**
     * Set through setShowOnRight; nothing else changes it.
     */
    private boolean isRight;

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getEfunLevel() {
        return efunLevel;
    }

    public void setEfunLevel(String efunLevel) {
        this.efunLevel = efunLevel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getIsNeedSetting() {
        return isNeedSetting;
    }

    public void setIsNeedSetting(String isNeedSetting) {
        this.isNeedSetting = isNeedSetting;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setShowOnRight(boolean isRight) {
        this.isRight = isRight;
    }

    public boolean isShowOnRight() {
        return isRight;
    }

    /**
     * Android uses this creator to rebuild the entity when getParcelableExtra reads it back.
     */
    public static final Creator<PlatformEntity> CREATOR = new Creator<PlatformEntity>() {
        @Override
        public PlatformEntity createFromParcel(Parcel in) {
            return new PlatformEntity(in);
        }

        @Override
        public PlatformEntity[] newArray(int size) {
            return new PlatformEntity[size];
        }
    };

    /**
     * Each read must match writeToParcel position for position. Swapping two reads, such as
     * language and serverCode, would silently put each value into the other field.
     */
    protected PlatformEntity(Parcel in) {
        gameCode = in.readString();
        uid = in.readString();
        sign = in.readString();
        timestamp = in.readString();
        loginType = in.readString();
        language = in.readString();
        serverCode = in.readString();
        roleId = in.readString();
        roleName = in.readString();
        efunLevel = in.readString();
        remark = in.readString();
        payFrom = in.readString();
        platformType = in.readString();
        isNeedSetting = in.readString();
        // Any nonzero int becomes true, matching the 1 or 0 written in writeToParcel.
        isRight = in.readInt() != 0;
    }

    /**
     * Leaves every string null and isRight false until the setters are called.
     */
    public PlatformEntity() {

    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format read back by the Parcel constructor, so a new field must
        // be added at the same position in both places.
        dest.writeString(gameCode);
        dest.writeString(uid);
        dest.writeString(sign);
        dest.writeString(timestamp);
        dest.writeString(loginType);
        dest.writeString(language);
        dest.writeString(serverCode);
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeString(efunLevel);
        dest.writeString(remark);
        dest.writeString(payFrom);
        dest.writeString(platformType);
        dest.writeString(isNeedSetting);
        dest.writeInt(isRight ? 1 : 0);
    }
}
