/*
 * Adds a role id and a server code to the account-id base entity; both are null until their
 * setters are called after construction.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 作用: 带角色与区服信息的实体基类
 */
public class EfunBaseEntity extends EfunEntity {

    private static final long serialVersionUID = 1L;

    private String roleId;//角色id

    private String serverCode;//区服id

    public EfunBaseEntity(String userId) {
        super(userId);
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }
}
