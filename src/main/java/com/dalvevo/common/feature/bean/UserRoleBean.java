/*
 * Holds two groups of values as strings, with a getter and setter for each. One is the logged-in
 * user's id, sign, time and type. The other is the current role's id, name, level, server and VIP
 * level. It is Serializable, and no serialVersionUID is declared, so adding or removing a field
 * changes its serialized form.
 */
package com.dalvevo.common.feature.bean;

import java.io.Serializable;

/**
 * The logged-in user and the role in play, handed to the feature screens.
 */
public class UserRoleBean implements Serializable {
    private String userId;
    private String loginSign;
    /**
     * Login time is a plain string; no format or unit is fixed here.
     */
    private String loginTime;
    private String loginType;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * Named serverCode here, where the channel role and pay beans call the same idea serverId.
     */
    private String serverCode;
    private String serverName;
    /**
     * VIP level is a string like role level, so comparing levels needs a numeric parse first.
     */
    private String vipLevel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginSign() {
        return loginSign;
    }

    public void setLoginSign(String loginSign) {
        this.loginSign = loginSign;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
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

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
