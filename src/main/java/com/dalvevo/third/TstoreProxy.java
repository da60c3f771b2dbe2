/*
 * Wraps the Tstore billing SDK behind static methods that share one availability status. init sets
 * that status to OPEN or CLOSE on the first isAvailable call with a non-null activity. Purchase
 * query, purchase and consume need a non-null callback and report unavailability or bad input
 * through its fail method. They also convert between the SDK's TstorePurchaseData and the
 * app-facing TstorePurchase in both directions. onActivityResult, terminate and the version query
 * forward to TstoreApi only when the SDK is available.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvevo.third.bean.TstorePurchase;
import com.dalvevo.third.tstore.TstoreApi;
import com.dalvevo.third.tstore.TstoreCallback;
import com.dalvevo.third.tstore.TstoreManager;
import com.dalvevo.third.tstore.TstorePurchaseData;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称： TstoreProxy
 * 描述： Tstore 类调用的代理类。封装处理 Tstore 的调用问题
 */

public class TstoreProxy {

    private static final String TAG = TstoreProxy.class.getSimpleName();

    private static final String SDK_INVALID_MSG = "Tstore SDK is not available";

    /**
     * Tstore 类引用的 status
     */
    private static Status mTstoreStatus = Status.NULL;

    /**
     * 判断 Tstore SDK 是否可用，如果未初始化，先会进行初始化
     */
    public static boolean isAvailable(Activity activity) {
        LogUtil.i(TAG, "isAvailable: Called!");

        if (activity == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }

        // Detection runs once: after init the status is OPEN or CLOSE and this branch is skipped.
        if (Status.NULL.equals(mTstoreStatus)) {
            init(activity);
        }

        return Status.OPEN.equals(mTstoreStatus) ? true : false;
    }

    /**
     * 初始化 Tstore SDK
     */
    public static void init(Activity activity) {
        LogUtil.i(TAG, "init");

        if (activity == null) {
            // A null activity marks the SDK closed without logging, so later isAvailable calls
            // will not retry detection.
            mTstoreStatus = Status.CLOSE;

            return;
        }

        // Stays false if TstoreManager throws, so TstoreApi.init runs only after a successful
        // check.
        boolean isAvailable = false;
        try {
            LogUtil.d(TAG, "version: " + TstoreManager.getVersion());
            isAvailable = TstoreManager.isAvailable(activity);

            if (isAvailable) {
                mTstoreStatus = Status.OPEN;
            } else {
                mTstoreStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError ncde) {
            // NoClassDefFoundError is an Error rather than an Exception. Catching it lets a build
            // without the SDK classes continue with the SDK closed.
            LogUtil.e(TAG, "init: NoClassDefFoundError " + ncde.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // A throw before the status was assigned leaves it NULL. CLOSE here prevents repeated
            // detection attempts.
            if (Status.NULL.equals(mTstoreStatus)) {
                mTstoreStatus = Status.CLOSE;
            }
        }

        LogUtil.d(TAG, "mTstoreStatus: " + mTstoreStatus);

        if (isAvailable) {
            TstoreApi.init(activity);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }

    /**
     * Tstore 查询已购买的商品
     * @param callback 查询结果返回
     */
    public static void queryPurchases(Activity activity, final TstoreContract.QueryPurchase callback) {
        LogUtil.i(TAG, "queryPurchases: Called!");

        // Returning before the availability check means a null callback does not trigger the
        // first-use init either.
        if (callback == null) {
            LogUtil.w(TAG, "queryPurchases: callback is null");
            return;
        }

        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "queryPurchases: " + SDK_INVALID_MSG);

            callback.fail();

            return;
        }

        TstoreApi.queryPurchases(new TstoreCallback.QueryPurchase() {
            @Override
            public void fail() {
                LogUtil.d(TAG, "queryPurchases fail");
                callback.fail();
            }

            @Override
            public void result(List<TstorePurchaseData> purchaseList) {
                LogUtil.d(TAG, "queryPurchases result");

                // Never null for the caller. A null or empty SDK list yields an empty list;
                // otherwise each TstorePurchaseData becomes one TstorePurchase, in order.
                List<TstorePurchase> list = new ArrayList<>();

                if (purchaseList != null && purchaseList.size() > 0) {
                    for (TstorePurchaseData purchaseData : purchaseList) {
                        list.add(new TstorePurchase(purchaseData));
                    }
                }

                callback.result(list);
            }
        });
    }

    /**
     * Tstore 启动购买
     * @param productId 商品ID
     * @param callback 购买结果返回
     */
    public static void launchPurchase(Activity activity, String productId, String orderId, final TstoreContract.Purchase callback){
        LogUtil.i(TAG, "launchPurchase: Called!");

        if (callback == null) {
            LogUtil.w(TAG, "launchPurchase: callback is null");
            return;
        }

        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "launchPurchase: " + SDK_INVALID_MSG);

            callback.fail();

            return;
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing productId or orderId fails
        // before TstoreApi is called. Whitespace-only ids still pass.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(orderId)) {
            LogUtil.w(TAG, "launchPurchase: params is empty");
            LogUtil.w(TAG, "launchPurchase productId: " + productId);
            LogUtil.w(TAG, "launchPurchase orderId: " + orderId);

            callback.fail();

            return;
        }

        TstoreApi.launchPurchase(productId, orderId, new TstoreCallback.Purchase() {
            @Override
            public void fail() {
                LogUtil.d(TAG, "launchPurchase fail");

                callback.fail();
            }

            @Override
            public void result(TstorePurchaseData purchase) {
                LogUtil.d(TAG, "launchPurchase result");

                callback.result(new TstorePurchase(purchase));
            }
        });
    }

    public static void consume(Activity activity, TstorePurchase purchase, final TstoreContract.Purchase callback){
        LogUtil.i(TAG, "consume: Called!");

        if (callback == null) {
            LogUtil.w(TAG, "consume: callback is null");
            return;
        }

        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "consume: " + SDK_INVALID_MSG);

            callback.fail();

            return;
        }

        if (purchase == null) {
            LogUtil.w(TAG, "consume: param purchase is null");

            callback.fail();

            return;
        }

        // TstoreApi.consume takes the SDK type, so the app-facing purchase is copied field by
        // field into a new TstorePurchaseData. The raw purchase data goes into the origin purchase
        // data field.
        TstorePurchaseData purchaseData = new TstorePurchaseData();

        purchaseData.setDeveloperPayload(purchase.getDeveloperPayload());
        purchaseData.setOrderId(purchase.getOrderId());
        purchaseData.setOriginPurchaseData(purchase.getPurchaseData());
        purchaseData.setPackageName(purchase.getPackageName());
        purchaseData.setProductId(purchase.getProductId());
        purchaseData.setPurchaseId(purchase.getPurchaseId());
        purchaseData.setPurchaseToken(purchase.getPurchaseToken());
        purchaseData.setPurchaseState(purchase.getPurchaseState());
        purchaseData.setPurchaseTime(purchase.getPurchaseTime());
        purchaseData.setRecurringState(purchase.getRecurringState());
        purchaseData.setSignature(purchase.getSignature());

        // The consumed purchase comes back through the same Purchase callback type used for
        // buying, wrapped again as a TstorePurchase.
        TstoreApi.consume(purchaseData, new TstoreCallback.Purchase() {
            @Override
            public void fail() {
                LogUtil.d(TAG, "consume fail");

                callback.fail();
            }

            @Override
            public void result(TstorePurchaseData purchase) {
                LogUtil.d(TAG, "consume result");

                callback.result(new TstorePurchase(purchase));
            }
        });

    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
        LogUtil.i(TAG, "onActivityResult: Called!");

        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "onActivityResult: " + SDK_INVALID_MSG);

            return;
        }

        // The request code, result code and intent reach TstoreApi unchanged.
        TstoreApi.onActivityResult(requestCode, resultCode, data);
    }

    public static void terminate(Activity activity) {
        LogUtil.i(TAG, "terminate: Called!");

        // Like the other forwarders, this runs init first if detection has not happened yet, and
        // skips TstoreApi.terminate when the SDK is unavailable.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "terminate: " + SDK_INVALID_MSG);

            return;
        }

        TstoreApi.terminate();
    }

    public static String getTstoreApiVersion(Activity activity){
        LogUtil.i(TAG, "getTstoreApiVersion: Called!");

        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "getTstoreApiVersion: " + SDK_INVALID_MSG);

            // An empty string rather than null signals that the SDK is unavailable.
            return "";
        }

        return TstoreApi.getTstoreApiVersion();
    }

}
