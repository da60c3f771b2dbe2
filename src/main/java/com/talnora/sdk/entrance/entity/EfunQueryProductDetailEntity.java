/*
 * Requests product details for a list of product ids. The constructor chosen decides which of two
 * callbacks it carries: EfunQueryProductInfoCallback or EfunQuerySkuDetailsCallback. It extends
 * EfunPayEntity but passes it only the pay type, with the other ten arguments null.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunQueryProductInfoCallback;
import com.talnora.sdk.callback.EfunQuerySkuDetailsCallback;
import com.talnora.sdk.entrance.constant.EfunPayType;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用: 查询商品详情
 */

public class EfunQueryProductDetailEntity extends EfunPayEntity {

    /**
     * 商品名字列表
     */
    private final List<String> productIds = new ArrayList<>();

    /**
     * Google渠道的回调
     */
    private EfunQuerySkuDetailsCallback callback;

    /**
     * Efun渠道支付Wrap的回调
     */
    private EfunQueryProductInfoCallback channelCallback;

    /**
     * Copies the ids into the final internal list, so later changes to the caller's list do not
     * affect this entity. A null list leaves it empty. The other callback field stays null.
     */
    public EfunQueryProductDetailEntity(EfunPayType efunPayType, List<String> productIds, EfunQueryProductInfoCallback channelCallback) {
        super(efunPayType, null, null, null, null, null, null, null, null, null, null);
        this.productIds.clear();
        if (productIds != null) this.productIds.addAll(productIds);
        this.channelCallback = channelCallback;
    }

    public EfunQueryProductDetailEntity(EfunPayType efunPayType, List<String> productIds, EfunQuerySkuDetailsCallback callback) {
        super(efunPayType, null, null, null, null, null, null, null, null, null, null);
        this.productIds.clear();
        if (productIds != null) this.productIds.addAll(productIds);
        this.callback = callback;
    }

    /**
     * Returns the internal list itself, so a caller that adds or removes ids changes this request.
     */
    public List<String> getProductIds() {
        return this.productIds;
    }

    public EfunQuerySkuDetailsCallback getCallback() {
        return callback;
    }

    public void setCallback(EfunQuerySkuDetailsCallback callback) {
        this.callback = callback;
    }

    public EfunQueryProductInfoCallback getChannelCallback() {
        return channelCallback;
    }

    public void setChannelCallback(EfunQueryProductInfoCallback channelCallback) {
        this.channelCallback = channelCallback;
    }
}
