package com.dalvevo.third.bean;

import com.dalvevo.third.alipay.AlipayResultBean;

/**
 * Result of an Alipay payment, as the Alipay module reports it.
 */
public class AlipayResult {
    /**
     * Fixed at construction and held exactly as passed in.
     */
    private final AlipayResultBean result;

    public AlipayResult(AlipayResultBean result) {
        this.result = result;
    }
}
