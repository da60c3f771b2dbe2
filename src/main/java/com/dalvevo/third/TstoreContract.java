/*
 * Callbacks for TstoreProxy: QueryPurchase returns a TstorePurchase list, Purchase a single
 * TstorePurchase, and both fail without detail.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.TstorePurchase;

import java.util.List;

/**
 * 名称： TstoreContract
 * 描述： Tstore 类回调的接口
 */

public interface TstoreContract {

    interface QueryPurchase {
        void result(List<TstorePurchase> purchaseList);

        void fail();
    }

    interface Purchase {
        void result(TstorePurchase purchase);

        void fail();
    }

}
