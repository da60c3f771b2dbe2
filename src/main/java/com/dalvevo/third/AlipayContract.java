/*
 * Callback for a payment request: a wrapped result on success, or an error message on failure.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.AlipayResult;

/**
 * Alipay业务回调
 */
public interface AlipayContract {


    // 支付回调
    interface PayCallback {
        void onSuccess(AlipayResult result);

        void onFail(String errMsg);
    }


}
