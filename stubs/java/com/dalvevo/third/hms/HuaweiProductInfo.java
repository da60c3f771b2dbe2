// Stand-in for the SDK's Huawei HMS wrapper module (com.dalvevo.third.hms): a product's details
// (HMS IAP ProductInfo).
package com.dalvevo.third.hms;

public class HuaweiProductInfo {
    private final String productId;
    private final String currency;
    private final long microsPrice;
    private final String price;

    HuaweiProductInfo(String productId, String currency, long microsPrice, String price) {
        this.productId = productId;
        this.currency = currency;
        this.microsPrice = microsPrice;
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getProductId() {
        return productId;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }

    public String getPrice() {
        return price;
    }

    /**
     * This stub returns the product id for both the description and the name, whereas HMS IAP's
     * ProductInfo gives each product its own name and description.
     */
    public String getProductDesc() {
        return productId;
    }

    public String getProductName() {
        return productId;
    }

    /** 0: the product is on sale */
    public int getStatus() {
        return 0;
    }

    /** 0: consumable */
    public int getPriceType() {
        return 0;
    }

    public int getOfferUsedStatus() {
        return 0;
    }

    public long getOriginalMicroPrice() {
        return microsPrice;
    }

    public String getOriginalLocalPrice() {
        return price;
    }
}
