/*
 * Wraps the Samsung purchase SDK behind static methods gated by one availability status, which
 * isAvailable detects on first use. That first detection runs init in PRODUCTION mode, so a caller
 * that wants TEST or TEST_FAILURE must call init itself before any other method. The owned-list,
 * details, purchase and consume calls need a non-null callback and report unavailability through
 * its fail method. They convert each SamsPurchaseEntity the SDK returns into a SamsPurchase before
 * handing results back through SamsContract. onDestroy forwards teardown to SamsApi only when the
 * SDK is available.
 */
package com.dalvevo.third;

import android.app.Activity;

import com.dalvevo.third.bean.SamsPurchase;
import com.dalvevo.third.sams.SamsApi;
import com.dalvevo.third.sams.SamsCallBack;
import com.dalvevo.third.sams.SamsManager;
import com.dalvevo.third.sams.SamsMode;
import com.dalvevo.third.sams.SamsPurchaseEntity;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称： SamsProxy
 * 描述： 三星支付类调用的代理类。封装处理三星支付的调用问题。
 */
public class SamsProxy {
    private static final String TAG = SamsProxy.class.getSimpleName();

    private static final String SDK_INVALID_MSG = "samsung SDK is not available";

    /**
     * Lets callers choose the environment without referencing SDK types; init maps each constant
     * to the SamsMode of the same name.
     */
    public enum SamsPayMode {
        TEST,
        TEST_FAILURE,
        PRODUCTION
    }

    /**
     * 三星支付类引用的 status
     */
    private static Status mSamsStatus = Status.NULL;

    /**
     * 判断三星 SDK是否可用，如果未初始化，先会进行初始化
     */
    public static boolean isAvailable(Activity activity) {
        LogUtil.i(TAG, "isAvailable: Called!");

        if (activity == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }

        // mSamsStatus is NULL until init has run, and this lazy init always uses PRODUCTION. An
        // earlier explicit init with another mode leaves the status OPEN or CLOSE, so this branch
        // is skipped and that mode is kept.
        if (Status.NULL.equals(mSamsStatus)) {
            init(activity, SamsPayMode.PRODUCTION);
        }

        return Status.OPEN.equals(mSamsStatus) ? true : false;
    }

    /**
     * 初始化三星 SDK
     */
    public static void init(final Activity activity, SamsPayMode environment) {
        LogUtil.i(TAG, "init");

        if (activity == null) {
            LogUtil.w(TAG, "init: activity is null");

            // Unlike the ShanYan proxy, a null activity here fixes the status to CLOSE, so
            // isAvailable will not attempt init again until init is called directly.
            mSamsStatus = Status.CLOSE;

            return;
        }

        // Remains false if SamsManager throws, which keeps SamsApi.init from running.
        boolean isAvailable = false;
        try {
            LogUtil.d(TAG, "version: " + SamsManager.getVersion());
            isAvailable = SamsManager.isAvailable(activity);

            if (isAvailable) {
                mSamsStatus = Status.OPEN;
            } else {
                mSamsStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError ncde) {
            // NoClassDefFoundError is an Error and escapes catch (Exception). Catching it lets a
            // build without the SDK classes run with the SDK marked closed.
            LogUtil.e(TAG, "init: NoClassDefFoundError " + ncde.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // A throw before the status was assigned leaves it NULL. CLOSE here stops every later
            // isAvailable call from retrying detection.
            if (Status.NULL.equals(mSamsStatus)) {
                mSamsStatus = Status.CLOSE;
            }
        }

        LogUtil.d(TAG, "mSamsStatus: " + mSamsStatus);

        if (isAvailable) {
            // TEST and TEST_FAILURE map to the SamsMode of the same name; PRODUCTION and the
            // default branch both map to SamsMode.PRODUCTION.
            switch (environment) {
                case TEST:
                    SamsApi.init(activity, SamsMode.TEST);
                    break;
                case TEST_FAILURE:
                    SamsApi.init(activity, SamsMode.TEST_FAILURE);
                    break;
                case PRODUCTION:
                default:
                    SamsApi.init(activity, SamsMode.PRODUCTION);
                    break;
            }
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }

    /**
     * 获取已购买的物品列表
     * @param callback 产品列表返回结果
     */
    public static void getOwnedList(Activity activity, final SamsContract.OwnedProduct callback) {
        LogUtil.i(TAG, "getOwnedList: Called!");

        // Returning before the availability check means a null callback causes nothing at all, not
        // even the first-use init.
        if (callback == null) {
            LogUtil.w(TAG, "startPayment: callback is null");
            return;
        }

        // Unavailability is reported through fail with no detail, and no SDK call is made.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "getOwnedList: " + SDK_INVALID_MSG);

            callback.fail();

            return;
        }

        if (activity == null) {
            LogUtil.w(TAG, "getOwnedList: activity is null");

            callback.fail();
        } else {
            SamsApi.getOwnedList(activity, new SamsCallBack.OwnedProduct() {
                @Override
                public void fail() {
                    LogUtil.d(TAG, "getOwnedList fail");
                    callback.fail();
                }

                @Override
                public void result(List<SamsPurchaseEntity> purchaseList) {
                    LogUtil.d(TAG, "getOwnedList result");

                    // The list handed back is never null. A null or empty SDK list gives an empty
                    // list; otherwise each entity is wrapped in order, so two entities become two
                    // SamsPurchase objects at the same positions.
                    List<SamsPurchase> list = new ArrayList<>();

                    if (purchaseList != null && purchaseList.size() > 0) {
                        for (SamsPurchaseEntity purchaseData : purchaseList) {
                            list.add(new SamsPurchase(purchaseData));
                        }
                    }

                    callback.result(list);
                }
            });
        }
    }

    /**
     * 获取产品详细信息
     * @param callback 查询结果返回
     */
    public static void getProductsDetails(Activity activity, String productIds, final SamsContract.ProductsDetails callback) {
        LogUtil.i(TAG, "getOwnedList: Called!");

        if (callback == null) {
            LogUtil.w(TAG, "startPayment: callback is null");
            return;
        }

        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "getProductsDetails: " + SDK_INVALID_MSG);

            callback.fail();

            return;
        }

        if (activity == null) {
            LogUtil.w(TAG, "getProductsDetails: activity is null");

            callback.fail();
        } else {
            // productIds is passed through unchecked; its format is left to SamsApi.
            SamsApi.getProductsDetails(activity, productIds, new SamsCallBack.ProductsDetails() {
                @Override
                public void fail() {
                    LogUtil.d(TAG, "getProductsDetails fail");
                    callback.fail();
                }

                @Override
                public void result(List<SamsPurchaseEntity> purchaseList) {
                    LogUtil.d(TAG, "getProductsDetails result");

                    // Same conversion as getOwnedList: never null, one SamsPurchase per entity, in
                    // order.
                    List<SamsPurchase> list = new ArrayList<>();

                    if (purchaseList != null && purchaseList.size() > 0) {
                        for (SamsPurchaseEntity purchaseData : purchaseList) {
                            list.add(new SamsPurchase(purchaseData));
                        }
                    }

                    callback.result(list);
                }
            });
        }

    }

    /**
     * 启动购买流程
     * @param productId 商品ID
     * @param callback 购买结果返回
     */
    public static void startPayment(Activity activity, final String productId, final String orderId, final SamsContract.Purchase callback) {
        LogUtil.i(TAG, "startPayment\uff1aCalled!");

        if (callback == null) {
            LogUtil.w(TAG, "startPayment: callback is null");
            return;
        }

        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "startPayment: " + SDK_INVALID_MSG);

            // Purchase failures carry a message, so unavailability is reported as the method
            // prefix followed by the shared SDK message.
            callback.fail("startPayment: " + SDK_INVALID_MSG);

            return;
        }

        if (activity == null) {
            LogUtil.w(TAG, "startPayment: activity is null");

            callback.fail("startPayment: data is null");
        } else {
            // productId and orderId are not validated here, whereas consumePurchasedItems rejects
            // a blank purchaseId before calling the SDK.
            SamsApi.startPayment(activity, productId, orderId, new SamsCallBack.Purchase() {

                @Override
                public void fail(String msg) {
                    LogUtil.d(TAG, "startPayment fail");
                    // The SDK's failure message is relayed unchanged.
                    callback.fail(msg);
                }

                @Override
                public void result(SamsPurchaseEntity purchase) {
                    LogUtil.d(TAG, "startPayment result");

                    // A successful purchase yields exactly one wrapped SamsPurchase built from the
                    // entity as received.
                    callback.result(new SamsPurchase(purchase));
                }
            });
        }
    }

    /**
     * 消费掉已购买的物品
     * @param purchaseId 物品Id
     * @param callback  消费结果返回
     */
    public static void consumePurchasedItems(Activity activity, String purchaseId, final SamsContract.Consume callback){
        LogUtil.i(TAG, "consumePurchasedItems\uff1aCalled!");

        if (callback == null) {
            LogUtil.w(TAG, "startPayment: callback is null");
            return;
        }

        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "consumePurchasedItems: " + SDK_INVALID_MSG);

            callback.fail();

            return;
        }

        if (activity == null) {
            LogUtil.w(TAG, "startPayment: activity is null");

            callback.fail();
        } else {
            // A null, empty or whitespace-only id fails without reaching SamsApi. For example, "
            // " trims to "" and is rejected.
            if (purchaseId == null || purchaseId.trim().isEmpty()) {
                LogUtil.w(TAG, "startPayment: purchaseId is null");

                callback.fail();
            } else {
                SamsApi.consumePurchasedItems(activity, purchaseId, new SamsCallBack.Consume() {

                    @Override
                    public void fail() {
                        LogUtil.d(TAG, "consumePurchasedItems fail");

                        callback.fail();
                    }

                    @Override
                    public void result(List<SamsPurchaseEntity> purchaseList) {
                        LogUtil.d(TAG, "consumePurchasedItems result");

                        // Consume results are converted like the queries: never null, one wrapper
                        // per returned entity.
                        List<SamsPurchase> list = new ArrayList<>();

                        if (purchaseList != null && purchaseList.size() > 0) {
                            for (SamsPurchaseEntity purchaseData : purchaseList) {
                                list.add(new SamsPurchase(purchaseData));
                            }
                        }

                        callback.result(list);
                    }
                });
            }
        }
    }

    /**
     * Teardown goes through isAvailable, so on a proxy that was never initialised it first runs
     * init in PRODUCTION mode. SamsApi.onDestroy is skipped when the SDK is closed or the activity
     * is null.
     */
    public static void onDestroy(Activity activity) {
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "onDestroy: " + SDK_INVALID_MSG);
            return;
        }

        SamsApi.onDestroy();
    }

}
