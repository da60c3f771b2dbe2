// Stand-in for the SDK's Google Play Billing wrapper module (com.dalvevo.third.billing): a purchase as
// the store's JSON and signature, with the product's details when a purchase flow made it.
package com.dalvevo.third.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class Pur {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;
    private Sku skuDetail;

    public Pur(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public Sku getSkuDetail() {
        return skuDetail;
    }

    void setSkuDetail(Sku skuDetail) {
        this.skuDetail = skuDetail;
    }

    String token() {
        return json.optString("purchaseToken");
    }
}
