package com.dalvevo.third.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A DMM purchase: the purchase JSON the store returns and its signature.
 */
public class DmmPurchase {
    private final String originalJson;
    private final String signature;

    public DmmPurchase(String originalJson, String signature) throws JSONException {
        // Parsed only so malformed JSON throws here; when it does, no instance is made.
        new JSONObject(originalJson);
        this.originalJson = originalJson;
        this.signature = signature;
    }
}
