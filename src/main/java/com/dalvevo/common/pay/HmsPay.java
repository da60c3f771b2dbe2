/*
 * Sends HMS in-app payment requests to two fixed server paths through PayModel: checkout creates
 * an order and sendStone reports a completed purchase for delivery. Both check the context and
 * their key arguments, fill a fresh argument map and tag the request with a key (208 or 207). A
 * reply with the matching key goes to onResult when its code is 1000 and to onFail otherwise,
 * always as the raw data string.
 */
package com.dalvevo.common.pay;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.pay.contract.CommonPayCallback;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 华为HMS支付相关
 */
public class HmsPay {

    public static final String TAG = HmsPay.class.getSimpleName();

    /**
     * Relative paths passed to PayModel as the request url: the first is used by sendStone, the
     * second by checkout.
     */
    private static final String HMS_PAY_CALLBACK = "paysystem/new_huawei_callback.shtml";
    private static final String HMS_PAY_CREATE_ORDER = "paysystem/new_huawei_checkout.shtml";

    /**
     * 发货
     *
     * @param content          订单内容
     * @param sign             订单签名
     * @param developerPayload 透传信息
     */
    public static void sendStone(Context context, String content, String sign, String developerPayload, final CommonPayCallback callback) {
        LogUtil.i(TAG, "sendStone: Called!");

        if (null == context) {

            LogUtil.w(TAG, "sendStone: context is null");

            if (null != callback) {
                callback.onFail("context is null");
            }

            return;

        }

        // The request is refused only when all three values are empty; any one present lets it
        // through, and the others are put into the map as they are, null included.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(sign) && TextUtils.isEmpty(developerPayload)) {
            LogUtil.w(TAG, "sendStone: key param is empty!");

            if (null != callback) {
                callback.onFail("key param is empty");
            }
            return;

        }
        Map<String, String> args = new HashMap<>();
        args.put("content", content);
        args.put("sign", sign);
        args.put("developerPayload", developerPayload);
        // Delivery passes empty strings for the user id and server code arguments.
        PayModel.sendStone(context, 207, HMS_PAY_CALLBACK, args, "", "", new ModelCallback() {
            @Override
            public void onModelResult(int key, int code, String data) {
                LogUtil.d(TAG, "tag: " + key);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (207 == key) {
                    if (null != callback) {
                        // Code 1000 goes to onResult and any other code to onFail; with a null
                        // callback the reply is only logged.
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
     * checkout 创建订单
     *
     * @param userId       fUid
     * @param serverCode   efuncode
     * @param serverName   服务器名称
     * @param partyRoleId  playerId
     * @param roleName     角色名称
     * @param vipLevel     vipLevel
     * @param productId    productId
     * @param remark       透传信息
     * @param callback     请求回调
     */
    public static void checkout(Context context, String userId, String serverCode, String serverName,
                                String partyRoleId, String roleName, String vipLevel, String productId,
                                String remark, final CommonPayCallback callback) {
        LogUtil.i(TAG, "checkout: Called!");

        if (null == context) {

            LogUtil.w(TAG, "checkout: context is null");

            if (null != callback) {
                callback.onFail("context is null");
            }

            return;

        }

        // As in sendStone, a call is rejected only when user id, server code, role id and product
        // id are all empty.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(serverCode) && TextUtils.isEmpty(partyRoleId) && TextUtils.isEmpty(productId)) {
            LogUtil.w(TAG, "checkout: key param is empty!");

            if (null != callback) {
                callback.onFail("key param is empty");
            }
            return;

        }

        Map<String, String> args = new HashMap<>();
        // payType, deviceSource, flag and payFrom are fixed for every checkout. area comes from
        // ConfigUtil.getRegion and country from the default locale as a three-letter code, for
        // example "USA" under Locale.US.
        args.put("payType", "SDK");
        args.put("deviceSource", "mobile");
        args.put("serverName", serverName);
        args.put("roleName", roleName);
        args.put("area", ConfigUtil.getRegion(context));
        args.put("flag", "huawei");
        args.put("payFrom", "efun");
        args.put("country", Locale.getDefault().getISO3Country());
        // The remaining order fields go to PayModel.createOrder positionally with productId last,
        // the same order CommonPay.createOrder uses for its PayEntity fields.
        PayModel.createOrder(context, 208, HMS_PAY_CREATE_ORDER, args,
                userId, serverCode, partyRoleId, vipLevel, remark, productId, new ModelCallback() {
                    @Override
                    public void onModelResult(int key, int code, String data) {
                        LogUtil.d(TAG, "tag: " + key);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (208 == key) {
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
