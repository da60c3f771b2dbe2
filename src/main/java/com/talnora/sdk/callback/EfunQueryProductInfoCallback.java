package com.talnora.sdk.callback;

import com.talnora.sdk.entrance.entity.EfunProductInfoEntity;

import java.util.Map;

/***
 *
 * 功能：商品信息回调
 *
 */

public interface EfunQueryProductInfoCallback {

    /**
     * 查询商品详情的请求成功
     *
     * @param skuDetailsMap 商品名详情映射
     */
    void success(Map<String, EfunProductInfoEntity> skuDetailsMap);

    /**
     * 查询商品详情请求失败
     *
     * @param errorMsg 错误信息
     */
    void failed(String errorMsg);
}
