// Stand-in for the SDK's Google Play Billing wrapper module (com.dalvevo.third.billing): a product's
// details as the store's JSON.
package com.dalvevo.third.billing;

public class Sku {
    private final String originalJson;

    Sku(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
