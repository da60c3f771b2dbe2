/*
 * Finds Google Play purchases still waiting to be consumed and consumes them once the server has
 * acknowledged them. check asks BillingProxy for the device's purchases. For type "GOOGLE_ORDER"
 * it returns those with an order id directly; for other types it sends the SKUs of purchases
 * without an order id to the server and keeps the purchases whose SKU the server confirms. consume
 * runs check first, then reports each purchase to the server (orderConsume for "GOOGLE_ORDER",
 * PayModel.promoConsume otherwise). Only after a confirmed reply does it call billingConsume,
 * which consumes the purchase through BillingProxy and reports success. All results flow back
 * through asynchronous callbacks, and nothing is kept between calls.
 */
package com.dalvevo.common.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.bean.PreRegisterResult;
import com.dalvevo.common.pay.bean.SendStoneResponse;
import com.dalvevo.common.pay.contract.PurchaseCallback;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.third.BillingContract;
import com.dalvevo.third.BillingProxy;
import com.dalvevo.third.bean.Purchase;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Google内购
 *
 */
public class GooglePurChase {

    private static final String TAG = GooglePurChase.class.getSimpleName();


    //region 公开方法: 查询
    /**
     * check 查询可被消耗的订单
     *
     * @param activity          Activity
     * @param type              订单类型
     * @param userId              用户sid
     * @param serverCode        点击支付时的服务器code
     * @param partyRoleId        点击支付时的角色id
     * @param callback          查询回调
     */
    public static void check ( final Activity activity, final String type,
                               String userId,
                               String serverCode,
                               String partyRoleId,
                               final PurchaseCallback.CheckCallback callback ) {

        LogUtil.i( TAG, "check: Called!" );

        BillingProxy.queryPurchases(activity, new BillingContract.PurchaseCallback() {
            @Override
            public void result(List<Purchase> list) {
                LogUtil.i(TAG, "result: Called!");
                // A null or empty purchase list is answered with an empty list through onResult
                // (the outer else), not with onFail, so "nothing found" is not an error in check.
                if (null != list && list.size() > 0) {
                    LogUtil.i(TAG, "list.size(): " + list.size());
                    // One pass splits the purchases: those with an empty order id add their SKU to
                    // a ";"-separated string for the server, and the rest are collected for the
                    // "GOOGLE_ORDER" case. For purchases with SKUs a and b and no order ids,
                    // skuBuilder ends as "a;b;".
                    StringBuilder skuBuilder = new StringBuilder();
                    List<Purchase> purchaseOrders = new ArrayList<>();
                    for (Purchase order : list) {
                        LogUtil.i(TAG, order.toString());
                        LogUtil.debugObject(TAG, order);

                        // orderId为空的订单，记录sku交由服务器确认
                        if ( TextUtils.isEmpty( order.getOrderId() ) ) {
                            skuBuilder.append(order.getSku());
                            skuBuilder.append(";");
                        } else {
                            purchaseOrders.add(order);
                        }
                    }

                    // For "GOOGLE_ORDER" the server is not asked; only purchases that have an
                    // order id are returned, which may be an empty list.
                    if (TextUtils.equals("GOOGLE_ORDER", type)) {
                        if ( null != callback ) {
                            callback.onResult( purchaseOrders );
                        }
                    } else {
                        if (skuBuilder.length() > 0) {
                            // The trailing ";" is cut off before sending, so "a;b;" becomes "a;b".
                            // When no SKU was collected the server call is skipped and an empty
                            // list is returned instead.
                            String skuStr = skuBuilder.substring(0, skuBuilder.length() - 1);
                            PayModel.preRegistrationConfirmStatus ( activity, 185,
                                    userId, serverCode, partyRoleId, skuStr, type,
                                    new ModelCallback() {
                                        @Override
                                        public void onModelResult(int key, int code, String data) {
                                            LogUtil.i(TAG, "onModelResult tag: " + key);
                                            LogUtil.i(TAG, "onModelResult code: " + code);
                                            LogUtil.i(TAG, "onModelResult data: " + data);
                                            // Replies with another key are ignored and the
                                            // callback is never called for them.
                                            if (185 == key) {
                                                List<Purchase> orders = new ArrayList<>();
                                                // Two levels must both succeed: the transport code
                                                // must be 1000 and the parsed PreRegisterResult's
                                                // own code must be the string "1000". A parse
                                                // failure reports the raw data, and a refused code
                                                // reports the server message.
                                                if (code == 1000) {
                                                    PreRegisterResult result = GsonUtil.fromJson(data, PreRegisterResult.class);
                                                    if (null == result) {
                                                        if (callback != null) {
                                                            callback.onFail(data);
                                                        }
                                                        return;
                                                    }
                                                    if (!TextUtils.equals("1000", result.getCode())) {
                                                        if (callback != null) {
                                                            callback.onFail(result.getMessage());
                                                        }
                                                        return;
                                                    }
                                                    String skuData = result.getData();
                                                    if ( !TextUtils.isEmpty( skuData ) ) {
                                                        // The server may separate SKUs with ";" or ","; both
                                                        // become "," before splitting. A reply of "a;c"
                                                        // gives [a, c], and every purchase in the full query
                                                        // list whose SKU is in it is kept, including ones
                                                        // that had an order id.
                                                        skuData = skuData.replaceAll(";", ",");
                                                        List<String> skus = Arrays.asList(skuData.split(","));
                                                        for (Purchase order : list) {
                                                            if (skus.contains(order.getSku())) {
                                                                orders.add(order);
                                                            }
                                                        }
                                                    }
                                                    if (callback != null ) {
                                                        // When nothing matched, a new empty list is passed;
                                                        // either way the caller receives a non-null list.
                                                        if (orders.isEmpty()) {
                                                            callback.onResult(new ArrayList<Purchase>() );
                                                        } else {
                                                            callback.onResult(orders);
                                                        }

                                                    }
                                                } else {
                                                    if (callback != null) {
                                                        callback.onFail(data);
                                                    }
                                                }
                                            }
                                        }
                                    });
                        } else {
                            if ( null != callback ) {
                                callback.onResult( new ArrayList<Purchase>() );
                            }
                        }
                    }
                } else {
                    if ( null != callback ) {
                        callback.onResult( new ArrayList<Purchase>() );
                    }
                }
            }

            @Override
            public void fail(String code, String msg) {
                // Query errors from BillingProxy surface to the caller only as the message; the
                // code is logged but not passed on.
                LogUtil.i(TAG, "fail code: " + code);
                LogUtil.i(TAG, "fail msg: " + msg);
                if (null != callback) {
                    callback.onFail(msg);
                }
            }
        });

    }
    //endregion 公开方法: 查询

    //region 公开方法: 消耗
    /**
     * consume 消耗订单
     *
     * @param activity          Activity
     * @param purchaseType      订单类型
     * @param payEntity         基本支付参数
     * @param callback          消耗回调
     */
    public static void consume( final Activity activity, final String purchaseType,
                                PayEntity payEntity, final PurchaseCallback.ConsumeCallback callback ) {
        LogUtil.i(TAG, "consume: Called!");

        // An empty type is rejected up front with "empty_type", because check would otherwise
        // treat it like any non-"GOOGLE_ORDER" type and contact the server.
        if ( TextUtils.isEmpty( purchaseType ) ) {

            LogUtil.w( TAG, "consume: promo type is empty" );

            if ( null != callback ) {
                callback.onFail("empty_type");
            }

            return;

        }

        /*查询订单*/
        check( activity, purchaseType, payEntity.getUserId(), payEntity.getServerCode(), payEntity.getRoleId(), new PurchaseCallback.CheckCallback() {
            @Override
            public void onResult(List<Purchase> list) {

                if (null != list && list.size() > 0) {

                    // 订单没有消耗时直接消耗
                    for (int index = 0; index < list.size(); index++) {

                        Purchase purchase = list.get(index);

                        // A null entry stops the loop with "no_order"; purchases earlier in the
                        // list have already been sent for consumption.
                        if ( null == purchase ) {

                            if ( null != callback ) {
                                callback.onFail("no_order");
                            }

                            break;

                        }

                        // For "GOOGLE_ORDER" only the first purchase in the list is handled; the
                        // return leaves the loop, so later purchases are left for a later consume
                        // call.
                        if (TextUtils.equals("GOOGLE_ORDER", purchaseType)) {
                            GooglePurChase.orderConsume(activity, purchase, payEntity, callback);
                            return;
                        } else {
                            String productId = purchase.getSku();
                            String orderData = purchase.getPurchaseToken();
                            String sign = purchase.getSignature();

                            // Token, signature and SKU go to the server for confirmation. A
                            // request is sent for each remaining purchase in turn without waiting,
                            // so the callback can be reached once per purchase.
                            PayModel.promoConsume(activity, 192, orderData, sign, productId,
                                    payEntity.getUserId(), payEntity.getServerCode(),
                                    payEntity.getRoleId(), new ModelCallback() {
                                        @Override
                                        public void onModelResult(int key, int code, String data) {
                                            LogUtil.i(TAG, "onModelResult tag: " + key);
                                            LogUtil.i(TAG, "onModelResult code: " + code);
                                            LogUtil.i(TAG, "onModelResult data: " + data);

                                            if (192 == key) {

                                                // The purchase is consumed on the device only when
                                                // the transport code is 1000 and the parsed code is
                                                // "1000". Otherwise data is replaced by the server
                                                // message when a result was parsed, and it goes to
                                                // onFail.
                                                if (code == 1000) {

                                                    PreRegisterResult result = GsonUtil.fromJson(data, PreRegisterResult.class);

                                                    if (result != null) {
                                                        if (TextUtils.equals("1000", result.getCode())) {
                                                            billingConsume(activity, purchase, callback);
                                                            return;
                                                        } else {
                                                            data = result.getMessage();
                                                        }
                                                    }

                                                }

                                                if (callback != null) {
                                                    callback.onFail(data);
                                                }

                                            }
                                        }
                                    });
                        }
                    }

                } else {

                    // The empty list that check reports as a result becomes the failure "no_order"
                    // here.
                    if ( null != callback ) {
                        callback.onFail("no_order");
                    }

                }

            }

            @Override
            public void onFail(String message) {

                if (null != callback) {
                    callback.onFail(message);
                }

            }

        });

    }
    //endregion 公开方法: 消耗

    //region 消耗方法
    private static void orderConsume( Context context, Purchase purchase, PayEntity payEntity, final PurchaseCallback.ConsumeCallback callback ) {

        LogUtil.i(TAG, "orderConsume: Called!");
        // Builds delivery arguments from the common request parameters plus the purchase's token,
        // SKU and prices and the entity's level, remark and role id. priceAmount is the micros
        // value as a string, e.g. "990000" for a price of 0.99.
        Map<String, String> args = NetHelper.getCommonParams(context);
        args.put("purchaseToken", purchase.getPurchaseToken());
        args.put("productId", purchase.getSku());
        args.put("payFrom", "efun");
        args.put("payFlag", "googleplay");
        args.put("payType", "SDK");
        args.put("efunLevel", payEntity.getLevel());
        args.put("remark", payEntity.getRemark());
        args.put("roleId", payEntity.getRoleId());
        args.put("price", purchase.getPrice());
        args.put("priceAmount", purchase.getPriceAmountMicros()+"");
        args.put("currencyCode", purchase.getPriceCurrencyCode());

        // Sent under key 193 to a fixed relative path; the user id and server code of payEntity go
        // as separate arguments, and everything else goes in args.
        PayModel.sendStone(context, 193, "paysystem/google/callback.shtml", args,
                payEntity.getUserId(), payEntity.getServerCode(),
                new ModelCallback() {
                    @Override
                    public void onModelResult(int key, int code, String data) {
                        LogUtil.i(TAG, "onModelResult tag: " + key);
                        LogUtil.i(TAG, "onModelResult code: " + code);
                        LogUtil.i(TAG, "onModelResult data: " + data);
                        if ( 193 == key ) {
                            if (code == 1000) {
                                //解析发货结果
                                SendStoneResponse result = GsonUtil.fromJson(data, SendStoneResponse.class);
                                if (null == result) {
                                    if (null != callback) {
                                        callback.onFail(data);
                                    }
                                    return;
                                }
                                // Result codes "1000" and "1001" both let the purchase be
                                // consumed. Any other code reports the server message and leaves
                                // the purchase unconsumed on the device.
                                if (!(TextUtils.equals("1000", result.getCode()) || TextUtils.equals("1001", result.getCode()))) {
                                    if (null != callback) {
                                        callback.onFail(result.getMessage());
                                    }
                                    return;
                                }
                                billingConsume(context, purchase, callback);
                            } else {
                                if (null != callback) {
                                    callback.onFail(data);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * billingConsume 调用Google方法消耗订单
     *
     * @param context           Context
     * @param purchase          Google订单
     * @param callback          消耗回调
     */
    private static void billingConsume(Context context, Purchase purchase,
                                       final PurchaseCallback.ConsumeCallback callback) {

        // onSuccess is called once BillingProxy reports the consumed purchase token; the token
        // itself is only logged.
        BillingProxy.consume(context, purchase, new BillingContract.ConsumeCallback() {
            @Override
            public void result(String purchaseToken) {
                LogUtil.i(TAG, "billing consume result: " + purchaseToken);
                if (null != callback) {
                    callback.onSuccess();
                }
            }
        });

    }
    //endregion 消耗方法
}
