/*
 * Collects a game role's profile for a channel user call through setters only. The profile covers
 * identity, server, VIP, party and party master, profession, power, gender, money and two
 * timestamps. The class has no getters, so it only gathers values for whatever reads the object as
 * a whole.
 */
package com.dalvevo.channel.bean;

/**
 * <p>Description: 渠道角色参数 (role data handed to the channel user component)
 */
public class RoleParams {
    /**
     * String fields stay null until their setter is called.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String vip;
    private String partyId;
    private String partyName;
    private String partyMasterId;
    private String partyMasterName;
    private String professionId;
    private String professionName;
    /**
     * Power is held as a string, while gender and money below are ints.
     */
    private String power;
    /**
     * Unset int fields stay 0, which cannot be told apart from an explicit 0.
     */
    private int roleGender;
    private int moneyNum;
    /**
     * Both timestamps are longs with no unit fixed here; unset they stay 0.
     */
    private long roleCreateTime;
    private long roleLevelUpTime;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyMasterId(String partyMasterId) {
        this.partyMasterId = partyMasterId;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }
}
