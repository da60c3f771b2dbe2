/*
 * Serializable holder for one product: nine strings, an int status and two long micros amounts,
 * all filled through setters. No serialVersionUID is declared, so Java serialization derives one
 * from the class shape, and changing the fields stops older serialized copies from being read.
 */
package com.dalvevo.template.pay.contract;

import java.io.Serializable;

/**
 * One product's details in the common shape, mapped from the Google or HMS query result.
 * Micros amounts are the price times one million, e.g. 0.99 is 990000.
 */
public class EsdkSkuDetail implements Serializable {

    private String productId;
    private String title;
    private String description;
    /**
     * price and priceAmountMicros are set separately, and nothing here keeps the text and the
     * number in agreement.
     */
    private String price;
    private String originalPrice;
    private String priceCurrencyCode;
    private String type;
    private String iconUrl;
    /**
     * originalJson, originalPrice and iconUrl have setters but no getters, so callers cannot read
     * them back from this object.
     */
    private String originalJson;
    /**
     * status is 0 until setStatus runs, so an unset status cannot be told apart from a status of
     * 0.
     */
    private int status;
    /**
     * Stored as long because micros pass the int limit of 2147483647 at about 2147.48 currency
     * units. For example, a price of 2500 is 2500000000 micros.
     */
    private long priceAmountMicros;
    private long priceOriginalAmountMicros;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceOriginalAmountMicros(long priceOriginalAmountMicros) {
        this.priceOriginalAmountMicros = priceOriginalAmountMicros;
    }
}
