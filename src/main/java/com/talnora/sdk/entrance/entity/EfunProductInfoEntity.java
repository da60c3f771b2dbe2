/*
 * Holds one product's details: id, price type, price string, name, description, currency and the
 * price in micro-units. Every value is set once in the constructor and is only read back
 * afterwards.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 作用: 商品详情
 */
public class EfunProductInfoEntity {

    private String productId;
    private String priceType;
    private String price;
    private String productName;
    private String productDesc;
    /**
     * For example, a price of 0.99 is stored as 990000 and 30 as 30000000; a long holds it
     * exactly, with no floating-point rounding.
     */
    private long microsPrice;//价格 × 1000000
    private String currency;

    public EfunProductInfoEntity(String productId, String priceType, String price, String productName,
                                 String productDesc, long microsPrice, String currency) {
        this.productId = productId;
        this.priceType = priceType;
        this.price = price;
        this.productName = productName;
        this.productDesc = productDesc;
        this.microsPrice = microsPrice;
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    /**
     * To get the decimal amount, divide by one million: 4990000 / 1000000.0 = 4.99.
     */
    public long getMicrosPrice() {
        return microsPrice;
    }

    public String getCurrency() {
        return currency;
    }
}
