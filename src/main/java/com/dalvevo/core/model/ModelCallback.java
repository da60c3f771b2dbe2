package com.dalvevo.core.model;

/**
 * ModelCallback 模块服务请求返回值数据回调接口
 */
public interface ModelCallback {

    /***
     * 该方法用于处理网络请求回调
     *
     * @param modelCode 调用模块的服务ID
     * @param errorCode 错误码
     * @param response  服务端返回的关键数据
     */
    void onModelResult(int modelCode, int errorCode, String response);
}
