package com.talnora.sdk.callback;

/**
 * Google渠道的商品查询回调（没有成员被调用）
 */
public interface EfunQuerySkuDetailsCallback {
}
