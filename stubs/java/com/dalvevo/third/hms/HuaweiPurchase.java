// Stand-in for the SDK's Huawei HMS wrapper module (com.dalvevo.third.hms): an owned purchase.
package com.dalvevo.third.hms;

public class HuaweiPurchase {
    private final String purchase;
    private final String sign;
    private final String developerPayload;
    private final String token;

    HuaweiPurchase(String purchase, String sign, String developerPayload, String token) {
        this.purchase = purchase;
        this.sign = sign;
        this.developerPayload = developerPayload;
        this.token = token;
    }

    public String getPurchase() {
        return purchase;
    }

    public String getSign() {
        return sign;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }
}
