package com.dalvevo.third.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Google Play purchase, read from the purchase JSON the store returns together with its
 * signature. The price fields come from the SKU detail attached after a purchase flow.
 */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;
    private SkuDetail skuDetail;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        // Parsed once; malformed JSON throws JSONException, and then no Purchase is made.
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public SkuDetail getSkuDetail() {
        return skuDetail;
    }

    public void setSkuDetail(SkuDetail skuDetail) {
        this.skuDetail = skuDetail;
    }

    public String getSku() {
        // optString returns "" for a missing key, so these getters never return null.
        return json.optString("productId");
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getPurchaseToken() {
        // Takes "token" first and falls back to "purchaseToken"; gives "" if neither is present.
        return json.optString("token", json.optString("purchaseToken"));
    }

    /**
     * 1: purchased, 2: pending (the store writes 4 into the JSON for a pending purchase)
     */
    public int getPurchaseState() {
        // A missing purchaseState counts as purchased. Any value but 4 maps to 1: 0 becomes 1, and
        // 4 becomes 2.
        return json.optInt("purchaseState", 1) != 4 ? 1 : 2;
    }

    public boolean isAcknowledged() {
        // A missing "acknowledged" key counts as acknowledged.
        return json.optBoolean("acknowledged", true);
    }

    public String getPrice() {
        // Until setSkuDetail runs, the three price getters return "".
        return skuDetail == null ? "" : skuDetail.getPrice();
    }

    public String getPriceAmountMicros() {
        // The micros value as text, for example "990000" for 0.99.
        return skuDetail == null ? "" : String.valueOf(skuDetail.getPriceAmountMicros());
    }

    public String getPriceCurrencyCode() {
        return skuDetail == null ? "" : skuDetail.getPriceCurrencyCode();
    }

    @Override
    public String toString() {
        return "Purchase{" + originalJson + ", skuDetail=" + skuDetail + "}";
    }
}
