package com.talnora.sdk.callback;

import com.talnora.sdk.entrance.entity.EfunBindResultEntity;

/**
 * 作用: 绑定结果回调
 */

public interface EfunBindResultCallback {

    /**
     * 绑定成功
     */
    int SUCCESS = 1;

    /**
     * 绑定失败
     */
    int FAILED = 2;

    /**
     * 取消绑定
     */
    int CANCEL = 3;

    /**
     * 绑定页面关闭
     */
    int VIEW_CLOSED = 4;

    /**
     * 绑定结果回调
     * @param result 返回绑定信息
     * @code <EfunBindResultCallback.SUCCESS>绑定成功</EfunBindResultCallback.SUCCESS>
     * @code <EfunBindResultCallback.FAILED>绑定失败</EfunBindResultCallback.FAILED>
     * @code <EfunBindResultCallback.CANCEL>取消绑定</EfunBindResultCallback.CANCEL>
     * @code <EfunBindResultCallback.VIEW_CLOSED>绑定页面关闭</EfunBindResultCallback.VIEW_CLOSED>
     */
    void onBindResult(EfunBindResultEntity result);

}
