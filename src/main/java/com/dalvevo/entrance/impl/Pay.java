package com.dalvevo.entrance.impl;

import android.app.Activity;

import com.dalvevo.template.pay.PayTemplate;
import com.dalvevo.template.pay.contract.EsdkConsumeEntity;
import com.dalvevo.template.pay.contract.EsdkPayEntity;
import com.dalvevo.template.pay.contract.EsdkQueryEntity;
import com.dalvevo.template.pay.contract.EsdkQuerySkuDetailEntity;
import com.dalvevo.template.test.EApm;
import com.dalvevo.template.test.ETest;
import com.dalvevo.util.LogUtil;

/**
 * Entry layer for payment calls. Only pay is posted to the UI thread; query, consume and
 * querySkuDetails run on the calling thread.
 */
public class Pay {
    private static final String TAG = Pay.class.getSimpleName();

    /**
     * ESDK pay feature
     *
     * @param activity:    current Activity or Context
     * @param esdkPayEntity: pay entity
     */
    public void pay(final Activity activity, final EsdkPayEntity esdkPayEntity) {
        LogUtil.i(TAG, "pay: Called!");
        // Recorded before validation, so rejected calls are still reported to ETest.
        ETest.pay(activity, esdkPayEntity);
        if (activity == null) {
            LogUtil.e(TAG, "pay: activity is null");
            return;
        }

        if (esdkPayEntity == null) {
            LogUtil.e(TAG, "pay: EsdkPayEntity is null");
            return;
        }
        // Purchase UI must start on the UI thread. The post returns at once, so the checkout
        // report below comes before the payment starts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayTemplate.getInstance().pay(activity, esdkPayEntity);
            }
        });

        // apm
        EApm.Api.payCheckout(activity, esdkPayEntity);
    }

    /**
     * ESDK query feature
     *
     * @param activity:   current Activity
     * @param esdkQueryEntity: query entity
     */
    public void query(Activity activity, EsdkQueryEntity esdkQueryEntity) {
        LogUtil.i(TAG, "query: Called!");
        ETest.payQuery(activity, esdkQueryEntity);
        if (activity == null) {
            LogUtil.e(TAG, "query: activity is null");
            return;
        }

        if (esdkQueryEntity == null) {
            LogUtil.e(TAG, "query: esdkQueryEntity is null");
            return;
        }

        // Synchronous on the caller's thread, so the query is issued before the EApm report.
        PayTemplate.getInstance().query(activity, esdkQueryEntity);
        // apm
        EApm.Api.query(activity, esdkQueryEntity);
    }


    /**
     * ESDK consume feature
     * Customers can consume themselves.
     * This feature is very important to repeat purchase for developers
     *
     * @param activity:     current Activity or Context
     * @param esdkConsumeEntity: consume entity
     */
    public void consume(Activity activity, EsdkConsumeEntity esdkConsumeEntity) {
        LogUtil.i(TAG, "consume: Called!");
        ETest.payConsume(activity, esdkConsumeEntity);
        if (activity == null) {
            LogUtil.e(TAG, "consume: activity is null");
            return;
        }

        if (esdkConsumeEntity == null) {
            LogUtil.e(TAG, "consume: esdkConsumeEntity is null");
            return;
        }

        // Unlike pay and query, consume has no EApm report.
        PayTemplate.getInstance().consume(activity, esdkConsumeEntity);
    }

    /**
     * the method returns a set of price information for the specified product list
     *
     * @param activity:     current Activity or Context
     * @param esdkQuerySkuDetailEntity :the list of commodity IDs
     */
    public void querySkuDetails(Activity activity, EsdkQuerySkuDetailEntity esdkQuerySkuDetailEntity) {
        LogUtil.i(TAG, "querySkuDetails: Called!");
        ETest.querySkuDetails(activity, esdkQuerySkuDetailEntity);
        if (activity == null) {
            LogUtil.e(TAG, "querySkuDetails: activity is null");
            return;
        }

        if (esdkQuerySkuDetailEntity == null) {
            // The log text names esdkConsumeEntity, but the value checked is the sku detail
            // entity.
            LogUtil.e(TAG, "querySkuDetailEntity: esdkConsumeEntity is null");
            return;
        }

        PayTemplate.getInstance().querySkuDetails(activity, esdkQuerySkuDetailEntity);
    }


}
