/*
 * Maps SDK event names onto Facebook standard app events and sends them through FacebookProxy.
 * Both event overloads funnel into the four-argument one. It drops calls with no context or name,
 * stops when FacebookProxy reports Facebook unavailable and copies the caller's Bundle. It then
 * picks one branch by matching the event name, and unmatched names are forwarded as they are.
 * getEventValue supplies the text after the first underscore for achievement events.
 */
package com.dalvevo.common.track;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.third.FacebookProxy;
import com.dalvevo.util.LogUtil;

/**
 * desc: Facebook打点工具类
 */
public class FacebookTrack {
    private static String TAG = FacebookTrack.class.getSimpleName();

    /**
     *
     * @param context 必须参数，用于facebook接口调用
     * @param eventName 必须参数，事件ID
     * @param eventData 事件参数
     */
    public static void event(Context context, String eventName, Bundle eventData) {
        // contentId is passed as null, so the branches that send fb_content_id fall back to "0".
        event(context, eventName, null, eventData);
    }

    /**
     *
     * @param context 必须参数，用于facebook接口调用
     * @param eventName 必须参数，事件ID
     * @param contentId facebook的content id，非必须参数
     * @param eventData 事件参数
     */
    public static void event(Context context, String eventName, String contentId, Bundle eventData) {
        LogUtil.i(TAG, "event: " + eventName);
        // A null context or empty name ends the call after the log line, so nothing reaches
        // Facebook.
        if (context == null || TextUtils.isEmpty(eventName)) {
            return;
        }

        // 首先判断Facebook能否使用
        if (!FacebookProxy.isAvailable(context)) {
            return;
        }

        // 克隆传入的参数，避免修改调用方的对象
        Bundle sendData;
        if (eventData == null) {
            sendData = new Bundle();
        } else {
            // Bundle.clone gives a shallow copy, so the keys added below never appear in the
            // caller's Bundle, while the values already in it are shared objects.
            sendData = (Bundle) eventData.clone();
        }

        // 将SDK事件转换为Facebook事件
        if (eventName.contains("finishguide")) { // 完成引导
            sendData.putString("fb_content_id", TextUtils.isEmpty(contentId) ? "0" : contentId);
            sendData.putInt("fb_success", 1);
            FacebookProxy.logEvent(context, "fb_mobile_tutorial_completion", sendData);
        } else if (eventName.equals("upgradeRole")) { //角色升级
            // Copies the caller's roleLevel into fb_level, or an empty string when it is missing;
            // roleLevel itself stays in the payload.
            sendData.putString("fb_level", sendData.getString("roleLevel", ""));
            FacebookProxy.logEvent(context, "fb_mobile_level_achieved", sendData);
        } else if (eventName.startsWith("unlocked")) { // 解锁成就
            // Example: "unlocked_boss_1" gives fb_description "boss_1", and a name with no
            // underscore gives an empty description.
            sendData.putString("fb_description", getEventValue(eventName));
            FacebookProxy.logEvent(context, "fb_mobile_achievement_unlocked", sendData);
        } else if (eventName.equals("rate")) { // 评价游戏
            sendData.putString("fb_content_type", "rate1");
            sendData.putString("fb_content_id", TextUtils.isEmpty(contentId) ? "0" : contentId);
            sendData.putInt("fb_max_rating_value", 5);
            // The rating is always sent as 5.0 against a maximum of 5, whatever the caller passed.
            FacebookProxy.logEvent(context, "fb_mobile_rate", 5.0, sendData);
        } else if (eventName.equals("registration")) { // 角色注册
            sendData.putString("fb_registration_method", "efun");
            FacebookProxy.logEvent(context, "fb_mobile_complete_registration", sendData);
        } else if (eventName.equals("initiated_checkout")) { //选择商品
            // sku and currency are read before clear(), because clear() wipes every caller key and
            // only the fb_ keys set below are sent.
            String sku = sendData.getString("sku", "esdk.0usd");
            String currency = sendData.getString("currency", "USD");
            sendData.clear();
            sendData.putString("fb_content_id", sku);
            sendData.putString("fb_content_type", "product");
            sendData.putInt("fb_num_items", 1);
            // fb_payment_info_available is 0 only when sku equals the default read above, that is
            // when the caller gave no sku.
            if (!"esdk.0usd".equals(sku)) {
                sendData.putInt("fb_payment_info_available", 1);
            } else {
                sendData.putInt("fb_payment_info_available", 0);
            }
            sendData.putString("fb_currency", currency);
            FacebookProxy.logEvent(context, "fb_mobile_initiated_checkout", 0.0, sendData);
        } else if (eventName.equals("finish_purchase")) { //支付成功
            String sku = sendData.getString("sku", "esdk.0usd");
            String price = sendData.getString("price", "0.0");
            Double priceFmt = 0.0;
            try {
                // A missing price gives "0.0"; an unparsable one is logged and leaves priceFmt at
                // 0.0, so the purchase is still sent with value 0.
                priceFmt = Double.valueOf(price);
            } catch(Exception e) {
                LogUtil.w(TAG, "event: price to double", e);
            }
            String currency = sendData.getString("currency", "USD");

            sendData.clear();
            sendData.putString("fb_content_id", sku);
            sendData.putString("fb_content_type", "product");
            sendData.putInt("fb_num_items", 1);
            sendData.putString("fb_currency", currency);
            FacebookProxy.logEvent(context, "fb_mobile_purchase", priceFmt.doubleValue(), sendData);
        } else {
            // Unmapped names reach Facebook under the SDK name, with the copied parameters
            // unchanged.
            FacebookProxy.logEvent(context, eventName, sendData);
        }
    }

    /**
     * 分割事件名，取得第一个"_"之后的value值。
     */
    private static String getEventValue(String eventName) {
        String value = "";
        try {
            // Only the first underscore splits the name; indexOf returns -1 when there is none, so
            // value stays empty.
            int splitIndex = eventName.indexOf("_");
            if(splitIndex >= 0){
                value = eventName.substring(splitIndex+1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        LogUtil.d(TAG, "分割事件名取出value->" + value);
        return value;
    }
}
