/*
 * Carries one purchase order for a channel pay call as read-only strings: user, server, role,
 * product, price, currency and remark, plus an auth token. Price and role level are kept as
 * strings, so no number format is checked here.
 */
package com.dalvevo.channel.bean;

/**
 * <p>Description: 渠道支付参数 (order data handed to the channel pay component)
 */
public class PayParams {
    /**
     * Nothing in the class assigns these fields, so each getter returns null unless the object was
     * filled by reflection, such as JSON parsing.
     */
    private String authToken;
    private String userId;
    private String serverId;
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String productId;
    private String price;
    private String currency;
    private String remark;

    public String getAuthToken() {
        return authToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order, and any unset field prints as "null".
        return "PayParams{authToken=" + authToken + ", userId=" + userId + ", serverId=" + serverId + ", roleId=" + roleId + ", roleLevel=" + roleLevel + ", roleName=" + roleName + ", productId=" + productId + ", price=" + price + ", currency=" + currency + ", remark=" + remark + "}";
    }
}
