/*
 * Wraps an OnScanCallback as an EfunEntity. The constructor passes null to the parent and keeps
 * the scan callback in its own field, which the setter can replace.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.OnScanCallback;

public class EfunScanEntity extends EfunEntity {

    private OnScanCallback mOnScanCallback;

    public EfunScanEntity(OnScanCallback onScanCallback) {
        super(null);
        this.mOnScanCallback = onScanCallback;
    }

    public OnScanCallback getOnScanCallback() {
        return mOnScanCallback;
    }

    public void setOnScanCallback(OnScanCallback onScanCallback) {
        this.mOnScanCallback = onScanCallback;
    }
}
