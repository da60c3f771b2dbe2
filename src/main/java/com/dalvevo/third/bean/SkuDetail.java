package com.dalvevo.third.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Details of a Google Play product, read from the JSON the store returns. Prices in micros are
 * the amount times one million; the original price falls back to the current one.
 */
public class SkuDetail {
    private final String originalJson;
    private final JSONObject json;

    /**
     * Throws on malformed JSON, so every instance holds a parsed object.
     */
    public SkuDetail(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getIconUrl() {
        return json.optString("iconUrl");
    }

    public String getPrice() {
        return json.optString("price");
    }

    /**
     * Missing keys give "" from optString and 0 here; 990000 micros is 0.99 in the currency.
     */
    public long getPriceAmountMicros() {
        return json.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return json.optString("price_currency_code");
    }

    public String getOriginalPrice() {
        // Any value under the key wins, even an empty one; only a missing key falls back.
        return json.has("original_price") ? json.optString("original_price") : getPrice();
    }

    public long getOriginalPriceAmountMicros() {
        return json.has("original_price_micros") ? json.optLong("original_price_micros") : getPriceAmountMicros();
    }

    @Override
    public String toString() {
        return "SkuDetail{" + originalJson + "}";
    }
}
