package com.dalvevo.third;

import com.dalvevo.third.bean.HmsProductInfo;
import com.dalvevo.third.bean.HmsPurchase;
import com.dalvevo.third.bean.HmsUser;

import java.util.List;

/**
 * Callback types that HmsProxy uses to hand results back in the public bean types.
 */
public interface HmsContract {

    interface LoginCallback {
        /**
         * Success !!
         *
         * @param user user info
         */
        void onSuccess(HmsUser user);

        /**
         * login failed !!
         *
         * @param msg reason
         */
        void onFailure(String msg);
    }

    interface PurchaseCallback {
        /**
         * Success !!
         *
         * @param purchases 商品信息
         */
        void onSuccess(List<HmsPurchase> purchases);

        /**
         * buy failed !!
         *
         * @param msg reason
         */
        void onFailure(String msg);
    }

    /**
     * There is only one result method, so failure is reported as false with no message.
     */
    interface ConsumeCallback {
        /**
         * Success !!
         *
         * @param result 消耗结果
         */
        void onResult(boolean result);
    }

    /**
     * On success the list is the mapped product info. Failures carry a reason string.
     */
    interface SkuCallback {
        /**
         * Success !!
         *
         * @param productInfos 商品信息
         */
        void onResult(List<HmsProductInfo> productInfos);

        /**
         * failed !!
         *
         * @param msg reason
         */
        void onFailure(String msg);
    }
}
