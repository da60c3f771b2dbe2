/*
 * Holds one consume request: a purchase type, a product id, a remark and the callback that reports
 * the outcome. The two static factories build it and each fixes the type. getType exposes the
 * enum's string code rather than the enum itself, and toString serializes the instance with the
 * shared Gson instance.
 */
package com.dalvevo.template.pay.contract;

import com.dalvevo.util.GsonUtil;

import java.io.Serializable;

public class EsdkConsumeEntity implements Serializable {

    private EsdkPurchaseType mType;
    private String mProductId;
    private String mRemark;
    private EsdkPurchase.ConsumeCallback mCallback;

    public EsdkConsumeEntity(EsdkPurchaseType type, String productId, String remark, EsdkPurchase.ConsumeCallback callback) {
        mType = type;
        mProductId = productId;
        mRemark = remark;
        mCallback = callback;
    }

    /**
     * Returns the stored type's string code, for example "PRE_REGISTRATION" for pre-registration
     * entities; if the public constructor received a null type, this throws NullPointerException.
     */
    public String getType() {
        return mType.getType();
    }

    public String getProductId() {
        return mProductId;
    }

    public String getRemark() {
        return mRemark;
    }

    public EsdkPurchase.ConsumeCallback getCallback() {
        return mCallback;
    }

    /**
     * Pre-registration entities always carry an empty remark, never null.
     */
    public static EsdkConsumeEntity getPreRegisterConsumeEntity(String productId, EsdkPurchase.ConsumeCallback callback) {
        return new EsdkConsumeEntity(EsdkPurchaseType.PreRegistration, productId, "", callback);
    }

    public static EsdkConsumeEntity getOrderConsumeEntity(String productId, String remark, EsdkPurchase.ConsumeCallback callback) {
        return new EsdkConsumeEntity(EsdkPurchaseType.GoogleOrder, productId, remark, callback);
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
