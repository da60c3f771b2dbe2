package com.dalvevo.third;

import android.os.Bundle;

import com.dalvevo.third.bean.DmmPurchase;

import java.util.List;

/**
 * Callback contracts between the app and DmmProxy.
 */
public interface DmmContract {
    /**
     * DMM SDK 支付回调
     */
    interface DmmPayCallback {
        /**
         * 支付成功
         */
        void onPaySuccess(String rentalCode, String rentalState);

        /**
         * 支付失败
         *
         * @param msg 失败原因
         */
        void onPayFailure(String msg);
    }

    /**
     * DMM SDK 查询支付内容回调
     */
    interface DmmCheckPayCallback {
        /**
         * 查询成功
         *
         * @param purchaseList {@link com.dalvevo.third.bean.DmmPurchase}
         */
        void querySuccess(List<DmmPurchase> purchaseList);

        /**
         * 查询失败
         *
         * @param msg 失败原因
         */
        void queryFailure(String msg);
    }

    /**
     * DMM SDK 消耗回调
     */
    interface DmmConsumeCallback {
        /**
         * 消耗成功
         */
        void onConsumeSuccess(Bundle bundle);

        /**
         * 消耗失败
         *
         * @param msg 失败原因
         */
        void onConsumeFailed(String msg);
    }
}
