/*
 * Static helpers that validate their inputs, send create-order, delivery or SKU-display requests
 * through PayModel, and split the reply into onResult or onFail on a CommonPayCallback. Validation
 * failures and server errors both arrive at onFail as a string, so onFail carries either a local
 * message or the raw reply data. Each request has its own key (198, 199, 218). A reply is
 * forwarded only when its key matches the one sent, and is then routed by its code.
 */
package com.dalvevo.common.pay;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.CommonPayCallback;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.util.LogUtil;

import java.util.Map;

/**
 * 普通支付
 *
 */
public class CommonPay {

    private static final String TAG = CommonPay.class.getSimpleName();

    /**
     * createOrder 创建订单
     *
     * @param context     Context
     * @param url         创建订单url
     * @param params      支付连接需要的参数
     * @param payEntity   基本支付参数
     * @param callback    支付回调
     */
    public static void createOrder(final Context context, String url,
                                   PayEntity payEntity, Map<String, String> params,
                                   final CommonPayCallback callback) {
        // Checks run context, url, payEntity in that order and stop at the first failure. With a
        // null callback the call just returns silently.
        if (null == context) {
            if (callback != null) {
                callback.onFail("context is null");
            }
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFail("method is empty");
            }
            return;
        }

        if (null == payEntity) {
            if (callback != null) {
                callback.onFail("PayEntity is null");
            }
            return;
        }
        // PayEntity fields go in positionally in the order PayModel.createOrder expects;
        // ChannelPay.createOrder passes the same fields in the same order.
        PayModel.createOrder(context, 198, url, params,
                payEntity.getUserId(), payEntity.getServerCode(),
                payEntity.getRoleId(),
                payEntity.getLevel(),
                payEntity.getRemark(),
                payEntity.getProductId(),
                new ModelCallback() {
                    @Override
                    public void onModelResult(int key, int code, String data) {
                        LogUtil.d(TAG, "tag: " + key);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // Code 1000 hands the data string to onResult unparsed, and every other
                        // code sends the same string to onFail, so callers parse the JSON
                        // themselves.
                        if (198 == key) {
                            if (null != callback) {
                                if (code == 1000) {
                                    callback.onResult(data);
                                } else {
                                    callback.onFail(data);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * sendStone 通知发货
     *
     * @param context     Context
     * @param url         发货url
     * @param params      发货需要的参数
     * @param payEntity   基本支付参数
     * @param callback    支付回调
     */
    public static void sendStone(final Context context, String url,
                                 PayEntity payEntity, Map<String, String> params,
                                 final CommonPayCallback callback) {
        // Same checks and error strings as createOrder, so a caller sees identical messages from
        // both methods.
        if (null == context) {
            if (callback != null) {
                callback.onFail("context is null");
            }
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFail("method is empty");
            }
            return;
        }

        if (null == payEntity) {
            if (callback != null) {
                callback.onFail("PayEntity is null");
            }
            return;
        }
        // Unlike createOrder, delivery takes only the user id and server code from payEntity; the
        // rest comes from params.
        PayModel.sendStone(context, 199, url, params, payEntity.getUserId(), payEntity.getServerCode(), new ModelCallback() {
            @Override
            public void onModelResult(int key, int code, String data) {
                LogUtil.d(TAG, "tag: " + key);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (199 == key) {
                    if (null != callback) {
                        if (code == 1000) {
                            callback.onResult(data);
                        } else {
                            callback.onFail(data);
                        }
                    }
                }
            }
        });
    }

    /**
     * getScanSkuDisplayDetails 获取sku显示
     *
     * @param context     Context
     * @param url         url
     * @param params      参数
     * @param callback    支付回调
     */
    public static void getScanSkuDisplayDetails(final Context context, String url,
                                 Map<String, String> params,
                                 final CommonPayCallback callback) {
        // No PayEntity is involved here, so only context and url are checked before the request.
        if (null == context) {
            if (callback != null) {
                callback.onFail("context is null");
            }
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFail("method is empty");
            }
            return;
        }
        PayModel.getScanSkuDisplayDetails(context, 218, url, params, new ModelCallback() {
            @Override
            public void onModelResult(int key, int code, String data) {
                LogUtil.d(TAG, "tag: " + key);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                // Same routing as the other methods under key 218: code 1000 goes to onResult, any
                // other code to onFail, both with the raw data.
                if (218 == key) {
                    if (null != callback) {
                        if (code == 1000) {
                            callback.onResult(data);
                        } else {
                            callback.onFail(data);
                        }
                    }
                }
            }
        });
    }

}
