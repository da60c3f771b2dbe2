// Stand-in for the SDK's Google Play Billing wrapper module (com.dalvevo.third.billing): its callback types.
package com.dalvevo.third.billing;

import java.util.List;

public interface BillingCallback {
    interface SkuListener {
        void result(List<Sku> skus);

        void fail(String msg);
    }

    interface PurListener {
        void result(List<Pur> purs);

        void fail(String code, String msg);
    }

    interface ConsumeListener {
        void result(String msg);
    }
}
