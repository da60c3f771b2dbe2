package com.dalvevo.template.pay.contract;

import java.util.List;

/**
 * Callback contracts shared by the pay, consume and query requests.
 */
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
        /**
         * Receives a list of strings; the parameter name says JSON array, but the element type is
         * String.
         */
        void onResult(List<String> jsonArray);

        void onFail(String message);
    }
    interface QuerySkuDetailsCallback {
        void result(List<EsdkSkuDetail> map);

        void fail(String message);
    }
    
}
