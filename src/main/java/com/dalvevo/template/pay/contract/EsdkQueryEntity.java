/*
 * Pairs a purchase type with the callback that receives the query results. Static factories build
 * pre-registration, redeem and Google order queries, and toString serializes the instance through
 * the shared Gson instance.
 */
package com.dalvevo.template.pay.contract;

import com.dalvevo.util.GsonUtil;

import java.io.Serializable;

public class EsdkQueryEntity implements Serializable {

    private EsdkPurchaseType mType;
    private EsdkPurchase.QueryCallback mCallback;

    public EsdkQueryEntity(EsdkPurchaseType type, EsdkPurchase.QueryCallback callback) {
        mType = type;
        mCallback = callback;
    }

    /**
     * Returns the type's string code, for example "REDEEM" for getRedeemQueryEntity; if the public
     * constructor received a null type, this throws NullPointerException.
     */
    public String getType() {
        return mType.getType();
    }

    public EsdkPurchase.QueryCallback getCallback() {
        return mCallback;
    }

    public static EsdkQueryEntity getPreRegisterQueryEntity(EsdkPurchase.QueryCallback callback) {
        return new EsdkQueryEntity(EsdkPurchaseType.PreRegistration, callback);
    }

    public static EsdkQueryEntity getRedeemQueryEntity(EsdkPurchase.QueryCallback callback) {
        return new EsdkQueryEntity(EsdkPurchaseType.Redeem, callback);
    }

    public static EsdkQueryEntity getOrderQueryEntity(EsdkPurchase.QueryCallback callback) {
        return new EsdkQueryEntity(EsdkPurchaseType.GoogleOrder, callback);
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
