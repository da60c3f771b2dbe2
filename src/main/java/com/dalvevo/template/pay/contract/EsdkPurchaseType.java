/*
 * Lists the purchase kinds, each tied to the string code that the consume and query entities
 * return from getType.
 */
package com.dalvevo.template.pay.contract;

public enum EsdkPurchaseType {

    GoogleOrder("GOOGLE_ORDER"),
    PreRegistration("PRE_REGISTRATION"),
    PromoCode("PROMO_CODE"),
    Redeem("REDEEM");

    private String type;

    EsdkPurchaseType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
