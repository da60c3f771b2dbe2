/*
 * Wraps the billing library behind static methods that check once whether billing can be used,
 * then forward each request and turn the library's Sku and Pur results into SkuDetail and Purchase
 * beans parsed from their original JSON. The shared mBillingStatus starts as NULL. The first
 * isAvailable call with a non-null context runs init, which sets the status to OPEN or CLOSE, and
 * later calls reuse that value. When billing is unavailable, the query and launch methods report
 * failure through their callback, while consume and endConnection only log and return.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.third.bean.Purchase;
import com.dalvevo.third.bean.SkuDetail;
import com.dalvevo.third.billing.BillingApi;
import com.dalvevo.third.billing.BillingCallback;
import com.dalvevo.third.billing.BillingManager;
import com.dalvevo.third.billing.Pur;
import com.dalvevo.third.billing.Sku;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Google Play
 */
public class BillingProxy {
    private static final String TAG = BillingProxy.class.getSimpleName();
    private static final String SDK_INVALID_MSG = "Billing is not available";

    /**
     * Three states for the probe result: NULL means not yet probed, and OPEN or CLOSE mean probed.
     * isAvailable only calls init while the value is NULL.
     */
    private static Status mBillingStatus = Status.NULL;

    /**
     * A null context returns false without probing, so the status stays NULL and the next call
     * with a real context still runs init.
     */
    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        if (Status.NULL.equals(mBillingStatus)) {
            init(context);
        }
        if (Status.OPEN.equals(mBillingStatus)) {
            return true;
        }
        return false;
    }

    /**
     * Can also be called directly to probe again. A probe that succeeds overwrites the status, but
     * a probe that throws leaves an earlier OPEN or CLOSE in place, because the finally block only
     * replaces NULL.
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        try {
            // The version lookup sits inside the try, so a missing billing class, which shows up
            // as NoClassDefFoundError the first time BillingManager is touched, is caught before
            // isAvailable is reached.
            LogUtil.d(TAG, "version: " + BillingManager.getVersion());
            if (BillingManager.isAvailable(context)) {
                mBillingStatus = Status.OPEN;
            } else {
                mBillingStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // If the first probe threw, the status is still NULL here. Forcing CLOSE stops
            // isAvailable from running init again on every call.
            if (Status.NULL.equals(mBillingStatus)) {
                mBillingStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mBillingStatus: " + mBillingStatus);
    }

    /**
     * Google Play SKU delivery
     *
     * @param context     activity context
     * @param skuIds      spend id list
     * @param skuListener the callback listener is used to return the result asynchronously
     *                    <p>
     *                    after success, skuList is not empty
     *                    <p>
     *                    after failure, msg is error msg
     */
    public static void querySkuDetails(Context context, final List<String> skuIds, final BillingContract.SkuCallback skuListener) {
        LogUtil.i(TAG, "querySkuDetails: Called!");
        // Availability is checked before the null-listener check, so a listener that is present
        // always hears about an unavailable SDK. With no listener the query is not sent at all.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "querySkuDetails: " + SDK_INVALID_MSG);
            if (skuListener != null) {
                skuListener.fail(SDK_INVALID_MSG);
            }
            return;
        }
        if (skuListener == null) {
            LogUtil.w(TAG, "querySkuDetails: skuListener is null");
            return;
        }

        BillingApi.querySkuDetails(context, skuIds, new BillingCallback.SkuListener() {
            @Override
            public void result(List<Sku> skus) {
                // A null or empty list from the library still reaches result as an empty list, not
                // through fail. Entries whose JSON cannot be parsed are skipped: three Sku entries
                // with one bad JSON give a result list of two.
                ArrayList<SkuDetail> skuDetails = new ArrayList<>();
                if (skus != null && !skus.isEmpty()) {
                    for (Sku sku : skus) {
                        try {
                            skuDetails.add(new SkuDetail(sku.getOriginalJson()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                skuListener.result(skuDetails);
            }

            @Override
            public void fail(String msg) {
                LogUtil.i(TAG, "fail: " + msg);
                skuListener.fail(msg);
            }
        });

    }

    /**
     * Get Google Play Product Purchase History
     *
     * @param context         activity context
     * @param historyListener Callback listener for asynchronous return
     *                        <p>
     *                        after success, purchaseList is not empty, signature
     *                        <p>
     *                        after failure, msg is error msg
     */
    public static void queryPurchases(Context context, final BillingContract.PurchaseCallback historyListener) {
        LogUtil.i(TAG, "queryPurchases: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "queryPurchases: " + SDK_INVALID_MSG);
            if (historyListener != null) {
                // Unavailability is reported with the code "e3". Failures from the library pass
                // their own code through unchanged in fail below.
                historyListener.fail("e3", SDK_INVALID_MSG);
            }
            return;
        }
        if (historyListener == null) {
            LogUtil.w(TAG, "queryPurchases: historyListener is null");
            return;
        }

        BillingApi.queryPurchases(context, new BillingCallback.PurListener() {

            @Override
            public void result(List<Pur> purs) {
                ArrayList<Purchase> purchases = new ArrayList<>();
                if (purs != null && !purs.isEmpty()) {
                    for (Pur pur : purs) {
                        try {
                            // Each Purchase keeps the library's original JSON and signature. A
                            // parse error drops that entry, so the list passed to result may be
                            // shorter than purs.
                            purchases.add(new Purchase(pur.getOriginalJson(), pur.getSignature()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                historyListener.result(purchases);
            }

            @Override
            public void fail(String code, String msg) {
                LogUtil.i(TAG, "fail: " + msg);
                historyListener.fail(code, msg);
            }
        });

    }

    /**
     * Pay after native pull-up
     *
     * @param activity    activity context
     * @param goodsId     the commodity id
     * @param accountId   obfuscated account id (MD5 of the user id)
     * @param profileId   obfuscated profile id (MD5 of the role id)
     * @param purListener the callback listener is used to return the result asynchronously
     *                    <p>
     *                    after success, purchaseList is not empty, signature
     *                    <p>
     *                    after failure, msg is error msg
     */
    public static void launchBilling(Activity activity, String goodsId, String accountId, String profileId, final BillingContract.PurchaseCallback purListener) {
        LogUtil.i(TAG, "launchBilling: Called!");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "launchBilling: " + SDK_INVALID_MSG);
            if (purListener != null) {
                purListener.fail("e3", SDK_INVALID_MSG);
            }
            return;
        }
        if (purListener == null) {
            LogUtil.w(TAG, "launchBilling: purListener is null");
            return;
        }

        BillingApi.launchBilling(activity, goodsId, accountId, profileId, new BillingCallback.PurListener() {

            @Override
            public void result(List<Pur> purs) {
                ArrayList<Purchase> purchases = new ArrayList<>();
                if (purs != null && !purs.isEmpty()) {
                    for (Pur pur : purs) {
                        try {
                            // The purchase and its optional SkuDetail are both parsed before add.
                            // A JSON error in either one drops the whole purchase rather than
                            // adding it without its detail.
                            Purchase purchase = new Purchase(pur.getOriginalJson(), pur.getSignature());
                            if (pur.getSkuDetail() != null) {
                                purchase.setSkuDetail(new SkuDetail(pur.getSkuDetail().getOriginalJson()));
                            }
                            purchases.add(purchase);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                purListener.result(purchases);
            }

            @Override
            public void fail(String code, String msg) {
                LogUtil.i(TAG, "fail: " + msg);
                purListener.fail(code, msg);
            }
        });

    }

    /**
     * Consumption commodity
     *
     * @param context        activity context
     * @param purchase       purchase information
     * @param consumeSuccess receives the consume result
     */
    public static void consume(Context context, Purchase purchase, final BillingContract.ConsumeCallback consumeSuccess) {
        LogUtil.i(TAG, "consume: Called!");
        // Unlike the query methods, consume reports nothing when billing is unavailable or
        // purchase is null. consumeSuccess is only ever called from the library's result.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "consume: " + SDK_INVALID_MSG);
            return;
        }
        if (purchase == null) {
            LogUtil.w(TAG, "consume: purchase is null");
            return;
        }

        try {
            // The bean is turned back into a Pur from its original JSON and signature. If that
            // throws JSONException, the library is never called and no callback fires.
            BillingApi.consume(context, new Pur(purchase.getOriginalJson(), purchase.getSignature()), new BillingCallback.ConsumeListener() {
                @Override
                public void result(String msg) {
                    if (consumeSuccess != null) {
                        consumeSuccess.result(msg);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the billing connection
     */
    public static void endConnection(Context context) {
        LogUtil.i(TAG, "endConnection: Called!");
        // If billing was never probed, this check runs init first, so ending the connection can be
        // the call that probes the library.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "endConnection: " + SDK_INVALID_MSG);
            return;
        }
        BillingApi.endConnection();
    }
}
