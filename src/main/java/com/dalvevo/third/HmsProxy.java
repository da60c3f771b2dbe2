/*
 * Wraps HmsApi in static methods that first check, once and lazily, whether HmsManager reports the
 * SDK as available, and cache that answer in mHmsStatus. Login, purchase listing, payment,
 * consumption and product queries all follow one pattern: an unavailable SDK or a bad argument is
 * reported straight to a non-null callback. Otherwise the request goes to HmsApi, and the Huawei*
 * result types are copied field by field into the app's Hms* beans. attachApplication and onCreate
 * differ: they only log unavailability and call HmsApi anyway, guarded by try/catch. init, login,
 * pay and the other per-activity calls all return early when the status is not OPEN.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvevo.third.bean.HmsProductInfo;
import com.dalvevo.third.bean.HmsPurchase;
import com.dalvevo.third.bean.HmsUser;
import com.dalvevo.third.hms.HmsApi;
import com.dalvevo.third.hms.HmsManager;
import com.dalvevo.third.hms.HuaweiCallback;
import com.dalvevo.third.hms.HuaweiProductInfo;
import com.dalvevo.third.hms.HuaweiPurchase;
import com.dalvevo.third.hms.HuaweiUser;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HmsProxy {
    private final static String TAG = HmsProxy.class.getSimpleName();
    /**
     * NULL until the first isAvailable call with a non-null context runs initStatus, then OPEN or
     * CLOSE for good, since initStatus is private and only reached from NULL.
     */
    private static Status mHmsStatus = Status.NULL;
    private static final String SDK_INVALID_MSG = "Hms SDK is not available";

    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        // A null context returns false and leaves the status NULL, so a later call can still run
        // the check.
        if (null == context) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        if (Status.NULL.equals(mHmsStatus)) {
            initStatus(context);
        }
        if (Status.OPEN.equals(mHmsStatus)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断SDK状态
     *
     * @param context context
     */
    private static void initStatus(Context context) {
        LogUtil.i(TAG, "init: Called");
        if (null == context) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        // Reads the version and availability from HmsManager; either call may fail when the SDK
        // classes are absent, and the catches below log the failure.
        try {
            LogUtil.i(TAG, "init: " + HmsManager.getVersion());
            if (HmsManager.isAvailable(context)) {
                mHmsStatus = Status.OPEN;
            } else {
                mHmsStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // A check that threw leaves the status NULL; setting CLOSE makes the failure final and
            // keeps isAvailable from re-running initStatus on every call.
            if (Status.NULL.equals(mHmsStatus)) {
                mHmsStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mHmsStatus: " + mHmsStatus);
    }

    public static void attachApplication(Context context) {
        LogUtil.i(TAG, "attachApplication: Called");
        // The availability check here only logs, although its first call also fills the cached
        // status; HmsApi.attachApplication is attempted either way, and missing-class errors or
        // exceptions are only logged as warnings.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "attachApplication: " + SDK_INVALID_MSG);
        }
        try {
            HmsApi.attachApplication(context);
        } catch (NoClassDefFoundError e) {
            LogUtil.w(TAG, "attachApplication: " + e.getMessage());
        } catch (Exception e) {
            LogUtil.w(TAG, "attachApplication: " + e.getMessage());
        }
    }

    public static void onCreate(Context context) {
        LogUtil.i(TAG, "onCreate: Called");
        // Same as attachApplication: unavailability is only logged, and the HmsApi call is always
        // tried inside the try/catch.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "onCreate: " + SDK_INVALID_MSG);
        }
        try {
            HmsApi.onCreate(context);
        } catch (NoClassDefFoundError e) {
            LogUtil.w(TAG, "onCreate: " + e.getMessage());
        } catch (Exception e) {
            LogUtil.w(TAG, "onCreate: " + e.getMessage());
        }
    }

    /**
     * Hms 初始化
     *
     * @param context activity
     */
    public static void init(Activity context) {
        LogUtil.i(TAG, "init: Called");
        // Unlike attachApplication and onCreate, this returns without touching HmsApi when the SDK
        // is unavailable.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
            return;
        }
        HmsApi.init(context);
    }

    /**
     * login Hms
     *
     * @param context  context
     * @param callback callback
     */
    public static void login(final Activity context, final HmsContract.LoginCallback callback) {
        LogUtil.i(TAG, "login: Called");
        // A null callback is not rejected: HmsApi.login still runs, and the inner callbacks simply
        // drop the result.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);
            if (null != callback) {
                callback.onFailure(SDK_INVALID_MSG);
            }
            return;
        }
        HmsApi.login(context, new HuaweiCallback.LoginCallback() {
            @Override
            public void onSuccess(HuaweiUser user) {
                // The player id is logged before the callback null check, so it is logged even
                // when no one receives the result.
                LogUtil.i(TAG, "login onSuccess: " + user.getPlayerId());
                if (null != callback) {
                    // Access token, union id, player id and name are copied into a new HmsUser.
                    HmsUser hmsUser = new HmsUser();
                    hmsUser.setAccessToken(user.getAccessToken());
                    hmsUser.setUnionId(user.getUnionId());
                    hmsUser.setPlayerId(user.getPlayerId());
                    hmsUser.setName(user.getName());
                    callback.onSuccess(hmsUser);
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.w(TAG, "onFailure: " + msg);
                if (null != callback) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    /**
     * Passes the activity result on to HmsApi.
     *
     * @param activity    activity
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult: Called");
        // Only gated on availability; requestCode and resultCode are passed to HmsApi unfiltered,
        // so HmsApi decides which results it handles.
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "onActivityResult: " + SDK_INVALID_MSG);
            return;
        }
        HmsApi.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 遍历购买商品
     *
     * @param activity activity
     * @param callback callback
     */
    public static void obtainOwnedPurchases(Activity activity, final HmsContract.PurchaseCallback callback) {
        LogUtil.i(TAG, "obtainOwnedPurchases: Called");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "obtainOwnedPurchases: " + SDK_INVALID_MSG);
            if (null != callback) {
                callback.onFailure(SDK_INVALID_MSG);
            }
            return;
        }
        HmsApi.obtainOwnedPurchases(activity, new HuaweiCallback.PurchaseCallback() {
            @Override
            public void onSuccess(List<HuaweiPurchase> purchases) {
                LogUtil.i(TAG, "obtainOwnedPurchases onSuccess");
                if (null != callback) {
                    // A null or empty purchase list still yields onSuccess with a new empty list,
                    // never null; for example, three HuaweiPurchase entries become three
                    // HmsPurchase entries in the same order.
                    ArrayList<HmsPurchase> list = new ArrayList<>();
                    if (null != purchases && purchases.size() > 0) {
                        for (HuaweiPurchase purchase : purchases) {
                            HmsPurchase hmsPurchase = new HmsPurchase();
                            hmsPurchase.setPurchase(purchase.getPurchase());
                            hmsPurchase.setSign(purchase.getSign());
                            hmsPurchase.setDeveloperPayload(purchase.getDeveloperPayload());
                            hmsPurchase.setToken(purchase.getToken());
                            list.add(hmsPurchase);
                        }
                    }
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.w(TAG, "obtainOwnedPurchases onFailure: " + msg);
                if (null != callback) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    /**
     * 购买商品
     *
     * @param activity    activity
     * @param productId   商品ID
     * @param developerId 开发ID
     * @param callback    callback
     */
    public static void pay(Activity activity, String productId, String developerId, final HmsContract.PurchaseCallback callback) {
        LogUtil.i(TAG, "pay: Called");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "pay: " + SDK_INVALID_MSG);
            if (null != callback) {
                callback.onFailure(SDK_INVALID_MSG);
            }
            return;
        }
        // Checked after availability, so an unavailable SDK reports SDK_INVALID_MSG first.
        // TextUtils.isEmpty is true for both null and "", so productId "a" with a null developerId
        // fails with "key param is empty".
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(developerId)) {
            LogUtil.w(TAG, "pay: key param is empty");
            if (null != callback) {
                callback.onFailure("key param is empty");
            }
            return;
        }
        HmsApi.pay(activity, productId, developerId, new HuaweiCallback.PurchaseCallback() {
            @Override
            public void onSuccess(List<HuaweiPurchase> purchases) {
                LogUtil.i(TAG, "pay onSuccess");
                if (null != callback) {
                    // Same conversion as obtainOwnedPurchases: purchase, sign, developer payload
                    // and token are copied, and null input gives an empty list.
                    ArrayList<HmsPurchase> list = new ArrayList<>();
                    if (null != purchases && purchases.size() > 0) {
                        for (HuaweiPurchase purchase : purchases) {
                            HmsPurchase hmsPurchase = new HmsPurchase();
                            hmsPurchase.setPurchase(purchase.getPurchase());
                            hmsPurchase.setSign(purchase.getSign());
                            hmsPurchase.setDeveloperPayload(purchase.getDeveloperPayload());
                            hmsPurchase.setToken(purchase.getToken());
                            list.add(hmsPurchase);
                        }
                    }
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.w(TAG, "pay onFailure: " + msg);
                if (null != callback) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    /**
     * 消耗商品
     *
     * @param activity activity
     * @param token    token
     * @param callback callback
     */
    public static void consume(Activity activity, String token, final HmsContract.ConsumeCallback callback) {
        LogUtil.i(TAG, "consume: Called");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "consume: " + SDK_INVALID_MSG);
            if (null != callback) {
                callback.onResult(false);
            }
            return;
        }
        // An unavailable SDK, an empty token and a consume that HmsApi reports as failed all reach
        // the caller as false, so the callback cannot tell them apart.
        if (TextUtils.isEmpty(token)) {
            LogUtil.w(TAG, "consume: token is empty!");
            if (null != callback) {
                callback.onResult(false);
            }
            return;
        }
        HmsApi.consume(activity, token, new HuaweiCallback.ConsumeCallback() {
            @Override
            public void onResult(boolean result) {
                LogUtil.i(TAG, "consume onResult: " + result);
                if (null != callback) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 查询商品信息
     *
     * @param activity activity
     * @param productIdList 商品ID
     * @param callback callback
     */
    public static void querySkuDetails(Activity activity, List<String> productIdList, final HmsContract.SkuCallback callback) {
        LogUtil.i(TAG, "querySkuDetails: Called");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "querySkuDetails: " + SDK_INVALID_MSG);
            if (null != callback) {
                callback.onFailure(SDK_INVALID_MSG);
            }
            return;
        }
        // Only null is rejected; an empty list is still forwarded to HmsApi.
        if (null == productIdList) {
            LogUtil.w(TAG, "querySkuDetails: list is null!");
            if (null != callback) {
                callback.onFailure("querySkuDetails: list is null!");
            }
            return;
        }
        HmsApi.querySkuDetails(activity, productIdList, new HuaweiCallback.SkuCallback() {
            @Override
            public void onResult(List<HuaweiProductInfo> productInfos) {
                if (null != callback) {
                    // Each HuaweiProductInfo becomes an HmsProductInfo with its eleven fields
                    // copied, keeping the order of productInfos.
                    List<HmsProductInfo> list = new ArrayList<>();
                    for (HuaweiProductInfo info : productInfos) {
                        HmsProductInfo hmsProductInfo = new HmsProductInfo();
                        hmsProductInfo.setCurrency(info.getCurrency());
                        hmsProductInfo.setProductId(info.getProductId());
                        hmsProductInfo.setMicrosPrice(info.getMicrosPrice());
                        hmsProductInfo.setPrice(info.getPrice());
                        hmsProductInfo.setProductDesc(info.getProductDesc());
                        hmsProductInfo.setProductName(info.getProductName());
                        hmsProductInfo.setStatus(info.getStatus());
                        hmsProductInfo.setPriceType(info.getPriceType());
                        hmsProductInfo.setOfferUsedStatus(info.getOfferUsedStatus());
                        hmsProductInfo.setOriginalMicroPrice(info.getOriginalMicroPrice());
                        hmsProductInfo.setOriginalLocalPrice(info.getOriginalLocalPrice());
                        list.add(hmsProductInfo);
                    }
                    callback.onResult(list);
                }
            }

            @Override
            public void onFailure(String msg) {
                // The failure message is passed through unchanged; unlike the other methods,
                // neither result branch here writes a log line.
                if (null != callback) {
                    callback.onFailure(msg);
                }
            }
        });
    }
}
