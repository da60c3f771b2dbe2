/*
 * Callback that delivers a red point query result as a single integer code.
 */
package com.dalvevo.template.customize.contract;

public interface EsdkRedPointCallback {
    /**
     * 红点查询结果
     * @param code
     */
    void onResult(int code);
}
