package com.dalvevo.common.share.contract;

/**
 * @desc 分享回调
 *
 */
public interface ShareListener {

    /**
     * 成功
     */
    void onSuccess(String msg);

    /**
     * 失败
     */
    void onFail(String msg);
}
