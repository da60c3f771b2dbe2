package com.dalvevo.template.feature.review;

/**
 * 审核完成回调
 */
public interface EsdkReviewCallback {

    /**
     * 审核完成
     */
    void onComplete();
}
