/*
 * Routes DMM payment, order checks, consumption, payment-result handling and teardown through a
 * status that is probed lazily, and converts the library's callbacks into the DmmContract ones.
 * isAvailable runs init while mDmmStatus is NULL. init probes DmmManager and calls DmmApi.init
 * only when the probe reports available. Later calls read the stored status. When it is not OPEN,
 * methods with a callback report SDK_INVALID_MSG as a failure, getDmmId returns an empty string,
 * and handlerPayResult and onDestroy return without calling DmmApi.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvevo.third.bean.DmmPurchase;
import com.dalvevo.third.dmm.DmmApi;
import com.dalvevo.third.dmm.DmmManager;
import com.dalvevo.third.dmm.callback.CheckPayCallback;
import com.dalvevo.third.dmm.callback.ConsumeCallback;
import com.dalvevo.third.dmm.callback.PayCallback;
import com.dalvevo.third.dmm.util.Purchase;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * DMM SDK
 */
public class DmmProxy {
    private static final String TAG = DmmProxy.class.getSimpleName();
    private static final String SDK_INVALID_MSG = "DMM SDK is not available";

    /**
     * NULL until init runs, then OPEN or CLOSE. Only NULL makes isAvailable call init.
     */
    private static Status mDmmStatus = Status.NULL;

    public static boolean isAvailable(Context context) {
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        if (Status.NULL.equals(mDmmStatus)) {
            init(context);
        }
        if (Status.OPEN.equals(mDmmStatus))
            return true;
        return false;
    }

    /**
     * 用于 DMM 初始化
     *
     * @param context Application 的 context
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        // Stays false if the probe throws, so the DmmApi.init call after the try is skipped unless
        // this probe itself reported the SDK available.
        boolean isInit = false;
        try {
            LogUtil.d(TAG, "version: " + DmmManager.getVersion());
            isInit = DmmManager.isAvailable(context);
            if(isInit){
                mDmmStatus = Status.OPEN;
            }else{
                mDmmStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            if (Status.NULL.equals(mDmmStatus)) {
                mDmmStatus = Status.CLOSE;
            }
        }
        LogUtil.d(TAG, "mDmmStatus: " + mDmmStatus);
        // DmmApi.init is outside the try, so an exception from it reaches the caller even though
        // the status is already OPEN.
        if(isInit){
            DmmApi.init(context);
        }else{
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }

    /**
     * DMMId
     */
    public static String getDmmId(Context context) {
        LogUtil.i(TAG, "getDmmId");
        // Starts empty, so an unavailable SDK yields an empty string rather than null.
        String dmmId = "";
        if (isAvailable(context)) {
            dmmId = DmmApi.getDmmGamesId();
        }
        return dmmId;
    }

    /**
     * 查询支付信息
     *
     * @param context          Context
     * @param checkPayCallback {@link com.dalvevo.third.DmmContract.DmmCheckPayCallback}
     */
    public static void checkPay(Context context, final DmmContract.DmmCheckPayCallback checkPayCallback) {
        LogUtil.i(TAG, "checkPay");
        // Availability is checked first, so a callback that is present always learns of an
        // unavailable SDK. A null callback then ends the call without querying.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "checkPay: " + SDK_INVALID_MSG);
            if (checkPayCallback != null) {
                checkPayCallback.queryFailure(SDK_INVALID_MSG);
            }
            return;
        }
        if (checkPayCallback == null) {
            LogUtil.w(TAG, "pay: callback is null");
            return;
        }

        DmmApi.checkDmmOrder(new CheckPayCallback() {
            @Override
            public void onQuerySuccess(List<Purchase> purchaseList) {
                // Each library Purchase is rebuilt as a DmmPurchase from its original JSON and
                // signature. Entries that fail to parse are left out, so two purchases with one
                // bad JSON give a one-element list.
                List<DmmPurchase> purchases = new ArrayList<>();
                for (Purchase purchase: purchaseList) {
                    try {
                        purchases.add(new DmmPurchase(purchase.getOriginalJson(), purchase.getSignature()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                checkPayCallback.querySuccess(purchases);
            }

            @Override
            public void onQueryFailed(String msg) {
                checkPayCallback.queryFailure(msg);
            }
        });
    }

    /**
     * DMM 支付
     *
     * @param activity        {@link Activity}
     * @param productId       商品ID
     * @param serialCode      调用时的 Serial_Number
     * @param paymentCallBack {@link DmmContract.DmmPayCallback}
     */
    public static void pay(Activity activity, String productId, String serialCode, final DmmContract.DmmPayCallback paymentCallBack) {
        LogUtil.i(TAG, "pay");
        if (!isAvailable(activity)) {
            LogUtil.w(TAG, "pay: " + SDK_INVALID_MSG);
            if (paymentCallBack != null) {
                paymentCallBack.onPayFailure(SDK_INVALID_MSG);
            }
            return;
        }
        if (paymentCallBack == null) {
            LogUtil.w(TAG, "pay: callback is null");
            return;
        }
        // The rental code and state from the library reach paymentCallBack unchanged, and so does
        // a failure message.
        DmmApi.pay(activity, productId, serialCode, new PayCallback() {
            @Override
            public void onPaySuccess(String rentalCode, String rentalState) {
                paymentCallBack.onPaySuccess(rentalCode, rentalState);
            }

            @Override
            public void onPayFailure(String msg) {
                paymentCallBack.onPayFailure(msg);
            }
        });
    }

    /**
     * 道具消耗接口
     *
     * @param context         Context
     * @param productId       商品ID
     * @param serialCode      调用时唯一确定的 Serial_Number
     * @param callback        {@link DmmContract.DmmConsumeCallback}
     */
    public static void consume(Context context, String productId, String serialCode, final DmmContract.DmmConsumeCallback callback) {
        LogUtil.i(TAG, "consume");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "consume: " + SDK_INVALID_MSG);
            if (callback != null) {
                callback.onConsumeFailed(SDK_INVALID_MSG);
            }
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "consume: callback is null");
            return;
        }
        DmmApi.consume(productId, serialCode, new ConsumeCallback() {
            @Override
            public void consumeSuccess(Bundle bundle) {
                callback.onConsumeSuccess(bundle);
            }

            @Override
            public void consumeFailed(int errCode, String msg) {
                // The library's integer error code is dropped here; only the message reaches the
                // DmmConsumeCallback.
                callback.onConsumeFailed(msg);
            }
        });
    }

    /**
     * 处理支付结果
     *
     * @param context     the receiver's context
     * @param requestCode requestCode
     * @param resultCode  result code
     * @param data        {@link Intent}
     */
    public static void handlerPayResult(Context context, int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "handlerPayResult");
        // When the SDK is unavailable the activity result is not forwarded at all. Otherwise
        // requestCode, resultCode and data go straight to DmmApi.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "handlerPayResult: " + SDK_INVALID_MSG);
            return;
        }
        DmmApi.handlePayResult(requestCode, resultCode, data);
    }

    /**
     * destroy
     *
     * @param context the receiver's context
     */
    public static void onDestroy(Context context) {
        LogUtil.i(TAG, "destroy");
        // If the SDK was never probed, this check runs init first, so DmmApi.init may be called
        // just before DmmApi.destroy.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "destroy: " + SDK_INVALID_MSG);
            return;
        }
        DmmApi.destroy();
    }
}
