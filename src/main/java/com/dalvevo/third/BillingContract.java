/*
 * Callbacks for a billing flow: a product-details query returns a list or an error code, a
 * purchase returns its purchases or an error code with extra info, and a consume reports the
 * purchase token it consumed.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.Purchase;
import com.dalvevo.third.bean.SkuDetail;

import java.util.List;

public interface BillingContract {
    // 查询商品列表回调
    interface SkuCallback {
        void result(List<SkuDetail> list);

        void fail(String errCode);
    }

    // 购买回调
    interface PurchaseCallback {
        void result(List<Purchase> purchase);

        void fail(String errCode, String info);
    }

    // 消耗回调
    interface ConsumeCallback {
        void result(String purchaseToken);
    }
}
