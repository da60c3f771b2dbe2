/*
 * Groups two callbacks: one delivers a Purchase list or an error, the other reports consume
 * success or failure.
 */
package com.dalvevo.common.pay.contract;

import com.dalvevo.third.bean.Purchase;

import java.util.List;

public interface PurchaseCallback {

    interface CheckCallback {

        void onResult(List<Purchase> purchaseList);

        void onFail(String error);
    }

    interface ConsumeCallback {

        void onSuccess();

        void onFail(String debugMsg);
    }

}
