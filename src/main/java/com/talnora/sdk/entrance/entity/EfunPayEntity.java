/*
 * Carries one payment request: the pay channel, role and product details, amount and the callback
 * that receives the result. The shorter constructor delegates to the full one and leaves currency,
 * product name and description null, so every instance is filled by the same assignment block. The
 * user, server, role and payStone fields are stored but have no getters.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.constant.EfunPayType;

/**
 * 作用: 支付
 * userId, serverCode, role fields and payStone are kept as given; the pay module reads the stored
 * login and role itself.
 */
public class EfunPayEntity {

    private EfunPayType efunPayType;
    private String userId;
    private String serverCode;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String remark;
    private String productId;
    /**
     * payStone and payMoney are plain strings; nothing here parses or range-checks them, so a
     * malformed amount is passed on as given.
     */
    private String payStone;
    private String payMoney;
    private String currency;
    private String productName;
    private String productDescription;
    private EfunPayCallBack efunPayCallBack;

    /**
     * Without currency, product name and description, which stay null.
     */
    public EfunPayEntity(EfunPayType efunPayType, String userId, String serverCode, String roleId, String roleName,
                         String roleLevel, String remark, String productId, String payStone, String payMoney,
                         EfunPayCallBack efunPayCallBack) {
        // Delegating makes the full constructor the only place where fields are assigned, so both
        // paths set the same fields.
        this(efunPayType, userId, serverCode, roleId, roleName, roleLevel, remark, productId, payStone, payMoney,
                null, null, null, efunPayCallBack);
    }

    /**
     * All fourteen arguments are stored as given, nulls included; because most of them are
     * Strings, swapped values such as productId and payMoney compile without any warning.
     */
    public EfunPayEntity(EfunPayType efunPayType, String userId, String serverCode, String roleId, String roleName,
                         String roleLevel, String remark, String productId, String payStone, String payMoney,
                         String currency, String productName, String productDescription, EfunPayCallBack efunPayCallBack) {
        this.efunPayType = efunPayType;
        this.userId = userId;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.remark = remark;
        this.productId = productId;
        this.payStone = payStone;
        this.payMoney = payMoney;
        this.currency = currency;
        this.productName = productName;
        this.productDescription = productDescription;
        this.efunPayCallBack = efunPayCallBack;
    }

    public EfunPayType getEfunPayType() {
        return efunPayType;
    }

    public String getRemark() {
        return remark;
    }

    public String getProductId() {
        return productId;
    }

    public String getPayMoney() {
        return payMoney;
    }

    /**
     * Null when the object was built with the shorter constructor.
     */
    public String getCurrency() {
        return currency;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public EfunPayCallBack getEfunPayCallBack() {
        return efunPayCallBack;
    }
}
