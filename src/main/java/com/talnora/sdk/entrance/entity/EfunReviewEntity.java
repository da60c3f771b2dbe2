/*
 * Holds the review callback for a caller to pass in and read back. The constructor stores the
 * given callback, and the setter can replace it later.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunReviewCallback;

public class EfunReviewEntity {

    private EfunReviewCallback reviewCallback;

    public EfunReviewEntity(EfunReviewCallback reviewCallback) {
        this.reviewCallback = reviewCallback;
    }

    public EfunReviewCallback getReviewCallback() {
        return reviewCallback;
    }

    public void setReviewCallback(EfunReviewCallback reviewCallback) {
        this.reviewCallback = reviewCallback;
    }
}
