/*
 * Describes one payment request for a chosen channel: type, product, remark, display name,
 * description, price, currency and the callback that receives the result. The constructor is
 * private, so instances come only from the static factories. Each factory fixes the EsdkPayType
 * and decides which fields are filled. getType hands out the enum's numeric code, and toString
 * renders the whole object through the shared Gson instance.
 */
package com.dalvevo.template.pay.contract;

import com.dalvevo.util.GsonUtil;

import java.io.Serializable;

public class EsdkPayEntity implements Serializable {

   private EsdkPayType type;
   private String productId;
   private String remark;
   private String productName;
   private String productDescription;
   private String price;
   private String currency;
   private EsdkPurchase.PayCallback callback;

    /**
     * Private so that each channel's rules for which fields are filled stay inside its own factory
     * method.
     */
    private EsdkPayEntity(EsdkPayType type, String productId, String remark, String productName,
                         String productDescription, String price, String currency, EsdkPurchase.PayCallback callback) {
        this.type = type;
        this.productId = productId;
        this.remark = remark;
        this.productName = productName;
        this.productDescription = productDescription;
        this.price = price;
        this.currency = currency;
        this.callback = callback;
    }

    /**
     * The Google, T store and SAMS factories share one shape: product, remark, price and currency
     * are set, while name and description stay null.
     */
    public static EsdkPayEntity getGooglePay(String productId, String remark, String price, String currency,
                                            EsdkPurchase.PayCallback callback){
        return new EsdkPayEntity(EsdkPayType.GOOGLE, productId, remark, null,
                null, price, currency, callback);

    }

    public static EsdkPayEntity getTstorePay(String productId, String remark, String price, String currency,
                                            EsdkPurchase.PayCallback callback){
        return new EsdkPayEntity(EsdkPayType.TSTORE, productId, remark, null,
                null, price, currency, callback);

    }

    public static EsdkPayEntity getSamsPay(String productId, String remark, String price, String currency,
                                            EsdkPurchase.PayCallback callback){
        return new EsdkPayEntity(EsdkPayType.SAMS, productId, remark, null,
                null, price, currency, callback);

    }


    /**
     * Web payments carry only a remark; product id, name, description, price and currency are all
     * null, so readers of this type must handle null.
     */
    public static EsdkPayEntity getWebPay(String remark,
            EsdkPurchase.PayCallback callback){
        return new EsdkPayEntity(EsdkPayType.WED, null, remark, null,
                null, null, null, callback);

    }

    /**
     * Only the channel factory fills every field, including the product name and description.
     */
    public static EsdkPayEntity getChannelPay(String productId, String remark, String productName,
            String productDescription,String price,String currency,
            EsdkPurchase.PayCallback callback){
        return new EsdkPayEntity(EsdkPayType.CHANNEL, productId, remark, productName,
                productDescription, price, currency, callback);

    }

    /**
     * DMM stores empty strings instead of null for name, description, price and currency, so an
     * emptiness check, not a null check, shows that they are unset.
     */
    public static EsdkPayEntity getDMMPay(String productId, String remark,
                                             EsdkPurchase.PayCallback callback){
        return new EsdkPayEntity(EsdkPayType.DMM, productId, remark, "",
                "", "", "", callback);

    }

    /**
     * The Huawei factory sets price and currency but stores empty strings for name and
     * description.
     */
    public static EsdkPayEntity getHmsPay(String productId, String remark,String price,String currency,
                                             EsdkPurchase.PayCallback callback){
        return new EsdkPayEntity(EsdkPayType.HUAWEI, productId, remark, "",
                "", price, currency, callback);

    }

    /**
     * Returns the numeric code from EsdkPayType, for example 3 for a channel payment; every
     * factory passes a constant, so the type is never null here.
     */
    public int getType() {
        return type.getType();
    }

    public String getProductId() {
        return productId;
    }

    public String getRemark() {
        return remark;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
    public EsdkPurchase.PayCallback getCallBack() {
        return callback;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
