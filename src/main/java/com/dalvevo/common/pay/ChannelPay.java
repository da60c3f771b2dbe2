/*
 * Static helpers that send a channel's create-order and delivery requests through PayModel and
 * pass the server's reply to a ChannelPayCallback. Each method checks context, url and payEntity
 * in that order. It reports the first problem as a message string through the same callback method
 * that later carries the server data. It then tags the request with its own key and forwards only
 * replies bearing that key. No result code is inspected, so success and failure replies both reach
 * the callback unchanged.
 */
package com.dalvevo.common.pay;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.ChannelPayCallback;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.util.LogUtil;

import java.util.Map;

/**
 * 渠道支付
 *
 */
public class ChannelPay {

    private static final String TAG = ChannelPay.class.getSimpleName();

    /**
     * createOrder 某一渠道的创建订单
     *
     * @param context     Context
     * @param url         创建订单url
     * @param params      支付连接需要的参数
     * @param payEntity   基本支付参数
     * @param callback    支付回调
     */
    public static void createOrder(final Context context, String url,
                                   PayEntity payEntity, Map<String, String> params,
                                   final ChannelPayCallback callback) {
        // A validation failure stops before any request, and the caller gets a plain message such
        // as "context is null" through createOrderResult rather than through a separate error
        // method. With a null callback the call just returns.
        if (null == context) {
            if (callback != null) {
                callback.createOrderResult("context is null");
            }
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.createOrderResult("method is empty");
            }
            return;
        }

        if (null == payEntity) {
            if (callback != null) {
                callback.createOrderResult("PayEntity is null");
            }
            return;
        }
        // The PayEntity fields are passed positionally in the order PayModel.createOrder takes
        // them, so reordering these arguments changes which value lands in which request slot.
        PayModel.createOrder(context, 191, url, params,
                payEntity.getUserId(),
                payEntity.getServerCode(),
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
                        // Replies with any other key are dropped. The data string is handed on
                        // whatever the code, so a caller has to tell success from failure by its
                        // content.
                        if (191 == key) {
                            if (null != callback) {
                                callback.createOrderResult(data);
                            }
                        }
                    }
                });
    }

    /**
     * sendStone 某一渠道的通知发货
     *
     * @param context     Context
     * @param url         发货url
     * @param params      发货需要的参数
     * @param payEntity   基本支付参数
     * @param callback    支付回调
     */
    public static void sendStone(final Context context, String url,
                                 PayEntity payEntity, Map<String, String> params,
                                 final ChannelPayCallback callback) {
        if (null == context) {
            if (callback != null) {
                callback.sendStoneResult("context is null");
            }
            return;
        }
        // Same checks and messages as createOrder, reported through sendStoneResult instead.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.sendStoneResult("method is empty");
            }
            return;
        }

        if (null == payEntity) {
            if (callback != null) {
                callback.sendStoneResult("PayEntity is null");
            }
            return;
        }
        // Only the user id and server code from payEntity are used for delivery; the rest of the
        // request comes from params.
        PayModel.sendStone(context, 190, url, params, payEntity.getUserId(), payEntity.getServerCode(), new ModelCallback() {
            @Override
            public void onModelResult(int key, int code, String data) {
                LogUtil.d(TAG, "tag: " + key);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (190 == key) {
                    if (null != callback) {
                        callback.sendStoneResult(data);
                    }
                }
            }
        });
    }

}
