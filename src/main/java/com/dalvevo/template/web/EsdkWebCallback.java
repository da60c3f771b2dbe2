package com.dalvevo.template.web;

/**
 * 网页回调接口
 */
public interface EsdkWebCallback {

    /**
     * 网页关闭回调
     */
    void onClose();

}
