/*
 * Carries one game role's identity (account, server, role id, name, level), an optional logout
 * listener and a Bundle of extra fields. The fixed fields live in their own members. Every other
 * attribute is written into extraInfo under a fixed string key, mostly as a string, and
 * addExtraInfo merges a caller's Bundle into the same store. getExtraInfo hands out the live
 * Bundle, so later setter calls show up in anything already holding it.
 */
package com.talnora.sdk.entrance.entity;

import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;

/**
 * @describe 游戏角色扩展 实体
 */

public class EfunRoleEntity {

    private String userId;//游戏账号id，即平台uid

    private String serverCode;//区服id

    private String serverName;//区服名称

    private String roleId;//角色id

    private String roleName;//角色名

    private String roleLevel;//角色等级

    /**
     * Null when the six-argument constructor is used; only the seven-argument constructor or the
     * setter fills it.
     */
    private EfunLogoutListener efunLogoutCallBack;//logout

    private Bundle extraInfo;//其它扩展信息

    public EfunRoleEntity(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        // Both constructors create extraInfo, so it is never null and the extra setters and
        // addExtraInfo can write to it without a check.
        extraInfo = new Bundle();
    }

    public EfunRoleEntity(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel, EfunLogoutListener efunLogoutCallBack) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.efunLogoutCallBack = efunLogoutCallBack;
        extraInfo = new Bundle();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public EfunLogoutListener getEfunLogoutCallBack() {
        return efunLogoutCallBack;
    }

    public void setEfunLogoutCallBack(EfunLogoutListener efunLogoutCallBack) {
        this.efunLogoutCallBack = efunLogoutCallBack;
    }

    public void addExtraInfo(Bundle bundle) {
        // A null or empty bundle does nothing. Otherwise incoming values replace any existing
        // value under the same key, e.g. merging {vipLevel=5} over {vipLevel=3} leaves 5.
        if (bundle == null || bundle.isEmpty()) {
            return;
        }
        extraInfo.putAll(bundle);
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /***************** 扩展字段 存入 extraInfo *******************************************************************/

    public String getVipLevel() {
        // Returns null when vipLevel was never set. A non-String value placed under vipLevel
        // through addExtraInfo would make this cast throw ClassCastException.
        return (String) extraInfo.get("vipLevel");
    }

    /**
     * 角色vip等级
     */
    public void setVipLevel(String vipLevel) {
        extraInfo.putString("vipLevel", vipLevel);
    }

    /**
     * 公会信息
     */
    public void setPartyInfo(String partyId, String partyName, String partyMasterId, String partyMasterName) {
        // Blank ids fall back to "0" and blank names to "empty", so all four party keys are
        // present after this call; e.g. (null, "Guild", "", null) stores 0, Guild, 0, empty.
        extraInfo.putString("partyID", TextUtils.isEmpty(partyId) ? "0" : partyId);
        extraInfo.putString("partyName", TextUtils.isEmpty(partyName) ? "empty" : partyName);
        extraInfo.putString("partyMasterID", TextUtils.isEmpty(partyMasterId) ? "0" : partyMasterId);
        extraInfo.putString("partyMasterName", TextUtils.isEmpty(partyMasterName) ? "empty" : partyMasterName);
    }

    /**
     * 角色职业
     */
    public void setProfessionInfo(String professionId, String professionName, int gender) {
        extraInfo.putString("professionID", TextUtils.isEmpty(professionId) ? "0" : professionId);
        extraInfo.putString("professionName", TextUtils.isEmpty(professionName) ? "empty" : professionName);
        // Gender is stored as its decimal string, e.g. 1 becomes "1". There is no fallback here
        // because an int cannot be empty.
        extraInfo.putString("roleGender", "" + gender);
    }

    /**
     * 角色货币
     */
    public void setMoneyNum(int moneyNum) {
        // Numbers are stored as strings, so readers must parse them back; setRoleCreateTime and
        // setRoleLevelUpTime do the same with long values.
        extraInfo.putString("moneyNum", "" + moneyNum);
    }

    /**
     * 角色创建时间
     */
    public void setRoleCreateTime(long createTime) {
        extraInfo.putString("roleCreateTime", "" + createTime);
    }

    /**
     * 角色升级时间
     */
    public void setRoleLevelUpTime(long levelUpTime) {
        extraInfo.putString("roleLevelUpTime", "" + levelUpTime);
    }

    /**
     * 设置角色战力
     */
    public void setPower(String power) {
        // Stored as given with no fallback, so a null power puts a null value under the key.
        extraInfo.putString("power", power);
    }

    @Override
    public String toString() {
        // Lists the role fields and the extraInfo bundle; the logout listener is left out.
        return "EfunRoleEntity{" +
                "userId='" + userId + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", extraInfo=" + extraInfo +
                '}';
    }
}
