/*
 * Holds a fixed copy of one purchase. The constructor reads every field of the module's purchase
 * data once, and each getter returns the value copied then. Nothing here calls back into the
 * source object, so later reassignments there do not reach this object. The state, recurring state
 * and time stay as the raw int and long values the module gives; nothing here maps them to names
 * or units.
 */
package com.dalvevo.third.bean;

import com.dalvevo.third.tstore.TstorePurchaseData;

/**
 * A ONE store purchase, copied from the purchase data the ONE store module reports.
 */
public class TstorePurchase {
    private final String developerPayload;
    private final String orderId;
    private final String purchaseData;
    private final String packageName;
    private final String productId;
    private final String purchaseId;
    private final String purchaseToken;
    private final int purchaseState;
    private final long purchaseTime;
    private final int recurringState;
    private final String signature;

    /**
     * Each getter of data runs exactly once, in field order; a null data throws
     * NullPointerException before any field is set.
     */
    public TstorePurchase(TstorePurchaseData data) {
        this.developerPayload = data.getDeveloperPayload();
        this.orderId = data.getOrderId();
        this.purchaseData = data.getOriginPurchaseData();
        this.packageName = data.getPackageName();
        this.productId = data.getProductId();
        this.purchaseId = data.getPurchaseId();
        this.purchaseToken = data.getPurchaseToken();
        this.purchaseState = data.getPurchaseState();
        this.purchaseTime = data.getPurchaseTime();
        this.recurringState = data.getRecurringState();
        this.signature = data.getSignature();
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getRecurringState() {
        return recurringState;
    }

    public String getSignature() {
        return signature;
    }
}
