/*
 * Groups the callback interfaces used by the request entities, for pay, consume, purchase query
 * and SKU detail query; each has a success method and a failure method that takes a message.
 */
package com.dalvevo.template.pay.contract;

import java.util.List;

public interface EsdkPurchase {

    interface PayCallback {

        void onFinish();

        void onFail(String message);
    }

    interface ConsumeCallback {

        void onSuccess();

        void onFail(String message);
    }
    interface QueryCallback {
        void onResult(List<String> skus);

        void onFail(String message);
    }
    interface QuerySkuDetailsCallback {
        void result(List<EsdkSkuDetail> skuDetails);

        void fail(String message);
    }
    
}
