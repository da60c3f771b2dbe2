/*
 * Carries a list of SKU ids, the payment channel to query and the callback for the resulting
 * details. Both constructors are private, and the two-argument factory sets the channel to GOOGLE
 * by chaining to the three-argument constructor.
 */
package com.dalvevo.template.pay.contract;

import java.io.Serializable;
import java.util.List;

public class EsdkQuerySkuDetailEntity implements Serializable {

    private List<String> mList;
    private EsdkPurchase.QuerySkuDetailsCallback mCallback;
    private EsdkPayType type;


    private EsdkQuerySkuDetailEntity(List<String> list, EsdkPurchase.QuerySkuDetailsCallback callback) {
       this(list,EsdkPayType.GOOGLE,callback);
    }

    private EsdkQuerySkuDetailEntity(List<String> list, EsdkPayType type,
                                     EsdkPurchase.QuerySkuDetailsCallback callback) {
        this.mList = list;
        this.mCallback = callback;
        this.type=type;
    }

    public static EsdkQuerySkuDetailEntity getQuerySkuDetailEntity(List<String> list, EsdkPurchase.QuerySkuDetailsCallback callback) {
        return new EsdkQuerySkuDetailEntity(list, callback);
    }

    /**
     * Lets the caller choose the channel; if the type passed is null, getType later throws
     * NullPointerException.
     */
    public static EsdkQuerySkuDetailEntity getQuerySkuDetailEntity(List<String> list, EsdkPayType type, EsdkPurchase.QuerySkuDetailsCallback
        callback) {
        return new EsdkQuerySkuDetailEntity(list,type, callback);
    }

    /**
     * Returns the channel's numeric code, which is 1 when the GOOGLE default was applied.
     */
    public int getType() {
        return type.getType();
    }

    public List<String> getList() {
        return mList;
    }

    public EsdkPurchase.QuerySkuDetailsCallback getCallback() {
        return mCallback;
    }

}
