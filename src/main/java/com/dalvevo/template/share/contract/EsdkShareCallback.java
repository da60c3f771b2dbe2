/*
 * Receives the outcome of a share as a success or failure message.
 */
package com.dalvevo.template.share.contract;

public interface EsdkShareCallback {
    /**
     * 分享成功
     */
    void onSuccess(String message);

    /**
     * 分享失败
     */
    void onFail(String message);
}
