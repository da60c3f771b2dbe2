/*
 * Mutable holder for one product: six strings, three ints and two long micros amounts. Each field
 * has a setter, but only some have getters. The ints default to 0 and the strings to null until
 * set.
 */
package com.dalvevo.third.bean;

/**
 * Huawei product details; prices in micros are long, status and price type are int.
 */
public class HmsProductInfo {
    private String currency;
    private String productId;
    /**
     * Micros are the price times one million, so 9.99 is stored as 9990000. This field has a
     * setter but no getter.
     */
    private long microsPrice;
    private String price;
    private String productDesc;
    private String productName;
    /**
     * status, priceType and offerUsedStatus start at 0, so an unset value reads the same as a real
     * 0.
     */
    private int status;
    private int priceType;
    private int offerUsedStatus;
    /**
     * originalMicroPrice can only be set. Callers reading this object get the original price only
     * as text, through originalLocalPrice.
     */
    private long originalMicroPrice;
    private String originalLocalPrice;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setMicrosPrice(long microsPrice) {
        this.microsPrice = microsPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setOfferUsedStatus(int offerUsedStatus) {
        this.offerUsedStatus = offerUsedStatus;
    }

    public void setOriginalMicroPrice(long originalMicroPrice) {
        this.originalMicroPrice = originalMicroPrice;
    }

    public String getOriginalLocalPrice() {
        return originalLocalPrice;
    }

    public void setOriginalLocalPrice(String originalLocalPrice) {
        this.originalLocalPrice = originalLocalPrice;
    }
}
