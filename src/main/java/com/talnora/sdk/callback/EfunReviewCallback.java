package com.talnora.sdk.callback;

/**
 * 作用: 评论
 */

public interface EfunReviewCallback {

    /**
     * 完成评论流程
     */
    void complete();

}
