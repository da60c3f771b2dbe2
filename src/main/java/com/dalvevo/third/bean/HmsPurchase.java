/*
 * Mutable holder of four strings, each with a getter and a setter, all null until set.
 */
package com.dalvevo.third.bean;

/**
 * Huawei in-app purchase: purchase data, its signature, the developer payload and the purchase token.
 */
public class HmsPurchase {
    private String purchase;
    /**
     * purchase and sign have independent setters, so nothing in this class ties a signature to the
     * purchase data it was made for.
     */
    private String sign;
    private String developerPayload;
    private String token;

    public String getPurchase() {
        return purchase;
    }

    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
