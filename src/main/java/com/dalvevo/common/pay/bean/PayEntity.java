/*
 * Carries the buyer, server, role and product details of one purchase as strings, plus an int
 * type, between the screens that start a payment. Every field except the product name and
 * description can be read back through a getter. It is Serializable, so the whole object can go
 * into an Intent as one extra and be read back on the other side under the same key.
 */
package com.dalvevo.common.pay.bean;

import java.io.Serializable;

/**
 * One purchase as the pay screens receive it (passed as the Intent extra FLAG).
 */
public class PayEntity implements Serializable {
    /**
     * Key of the Intent extra. It equals the simple class name, so renaming the class changes the
     * key, and sender and reader must both use this constant rather than a literal.
     */
    public static final String FLAG = PayEntity.class.getSimpleName();

    private String userId;
    private String serverCode;
    private String serverName;
    private String roleId;
    private String roleName;
    private String level;
    private String remark;
    private String productId;
    private String productName;
    private String productDescription;
    /**
     * Price and currency stay strings as set, so nothing here rounds or parses them; any numeric
     * use needs parsing by the reader.
     */
    private String price;
    private String currency;
    /**
     * Sign and timestamp travel with the rest of the purchase; this class only stores them and
     * checks neither.
     */
    private String sign;
    private String timestamp;
    /**
     * Defaults to 0 when setType is never called.
     */
    private int type;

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
