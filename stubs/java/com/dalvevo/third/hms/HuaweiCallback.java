// Stand-in for the SDK's Huawei HMS wrapper module (com.dalvevo.third.hms): its callback types.
package com.dalvevo.third.hms;

import java.util.List;

public interface HuaweiCallback {
    interface LoginCallback {
        void onSuccess(HuaweiUser user);

        void onFailure(String msg);
    }

    interface PurchaseCallback {
        void onSuccess(List<HuaweiPurchase> purchases);

        void onFailure(String msg);
    }

    interface ConsumeCallback {
        void onResult(boolean result);
    }

    interface SkuCallback {
        void onResult(List<HuaweiProductInfo> productInfos);

        void onFailure(String msg);
    }
}
