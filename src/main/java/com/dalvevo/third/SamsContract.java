/*
 * Callbacks through which SamsProxy returns results. Owned-list, details and consume queries
 * deliver lists of SamsPurchase, a purchase delivers a single one, and only Purchase's fail
 * carries a message.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.SamsPurchase;

import java.util.List;

/**
 * 名称： SamsContract
 * 描述： 三星支付类回调的接口
 */

public interface SamsContract {

    interface OwnedProduct {
        void result(List<SamsPurchase> purchaseList);

        void fail();
    }

    interface ProductsDetails {
        void result(List<SamsPurchase> purchaseList);

        void fail();
    }

    interface Purchase {
        void result(SamsPurchase purchase);

        void fail(String message);
    }

    interface Consume {
        void result(List<SamsPurchase> list);

        void fail();
    }

}
