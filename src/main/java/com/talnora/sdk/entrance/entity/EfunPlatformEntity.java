package com.talnora.sdk.entrance.entity;

/**
 * 作用: 平台（悬浮球）参数
 * The platform reads the stored login and role itself, so these values are kept as given only.
 */
public class EfunPlatformEntity {

    private String userId;
    private String serverCode;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String remark;

    /**
     * Six String parameters in a row means swapped arguments still compile. Keep the order:
     * userId, serverCode, roleId, roleName, roleLevel, remark.
     */
    public EfunPlatformEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel, String remark) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.remark = remark;
    }
}
