/*
 * Translates SDK event names into Firebase Analytics events and sends them via FirebaseProxy.
 * event rejects a missing context or name, stops when Firebase is unavailable and copies the
 * caller's Bundle. It then adds every A/B switch condition from AppInfo as a string parameter. The
 * first branch that matches the name sets the Firebase event name and parameters, and names with
 * no branch are forwarded as given.
 */
package com.dalvevo.common.track;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.third.FirebaseProxy;
import com.dalvevo.util.LogUtil;

import java.util.Map;

/**
 * desc: Firebase打点工具类
 */
public class FirebaseTrack {
    private static String TAG = FirebaseTrack.class.getSimpleName();

    /**
     * 事件打点
     *
     * @param context
     * @param eventName 事件ID
     * @param eventData 事件参数
     */
    public static void event(Context context, String eventName, Bundle eventData) {
        LogUtil.i(TAG, "event: " + eventName);
        if (context == null || TextUtils.isEmpty(eventName)) {
            return;
        }

        // 首先判断Firebase能否使用
        if (!FirebaseProxy.isAvailable(context)) {
            return;
        }

        // 克隆传入的参数，避免修改调用方的对象
        Bundle sendData;
        if (eventData == null) {
            sendData = new Bundle();
        } else {
            // The clone keeps the A/B keys and the branch keys out of the caller's Bundle.
            sendData = (Bundle) eventData.clone();
        }

        // 附加AB开关条件作为事件参数
        Map<String,?> abConditionMap = AppInfo.getAbSwitchConditions(context);
        // Each condition value is stored through toString, so non-string values arrive as text,
        // and a caller key with the same name is overwritten.
        for (Map.Entry<String,?> entry : abConditionMap.entrySet()){
            sendData.putString(entry.getKey(),entry.getValue().toString());
        }

        // 将SDK事件转换为Firebase事件
        if (eventName.equals("upgradeRole")) { //角色升级
            String roleLevel = sendData.getString("roleLevel", "0");
            long level = 0;
            try {
                // A non-numeric or missing roleLevel leaves level at 0, while the roleLevel text
                // still feeds level_name.
                level = Long.parseLong(roleLevel);
            } catch (Exception e) {
            }
            sendData.putLong("level", level);
            //角色等级名，取不到时使用等级数字前加l
            String value = getEventValue(eventName);

            // This branch only runs for the exact name "upgradeRole", which holds no underscore,
            // so getEventValue returns empty and level_name becomes "l" plus roleLevel, e.g. "l12"
            // for roleLevel "12".
            sendData.putString("level_name", (TextUtils.isEmpty(value) ? "l"+roleLevel : value));
            FirebaseProxy.logEvent(context, "level_up", sendData);
        } else if (eventName.equals("finishguide")) { // 完成引导
            FirebaseProxy.logEvent(context, "tutorial_complete", sendData);
        } else if (eventName.startsWith("unlocked")) { // 解锁成就
            sendData.putString("achievement_id", getEventValue(eventName));
            FirebaseProxy.logEvent(context, "unlock_achievement", sendData);
        } else if (eventName.equals("loginRole")) { // 角色登录
            FirebaseProxy.logEvent(context, "login", sendData);
        } else if (eventName.startsWith("share")) { // 分享
            sendData.putString("content_type", eventName);
            sendData.putString("type", eventName);
            FirebaseProxy.logEvent(context, "share", sendData);
        } else if (eventName.equals("initiated_checkout")) { //选择商品
            String sku = sendData.getString("sku", "esdk.0usd");
            String currency = sendData.getString("currency", "USD");
            // clear() drops both the caller keys and the A/B condition keys added above, so
            // begin_checkout carries only coupon, currency and a zero value.
            sendData.clear();
            sendData.putString("coupon", sku);
            sendData.putString("currency", currency);
            sendData.putDouble("value", 0.00);
            FirebaseProxy.logEvent(context, "begin_checkout", sendData);
        } else {
            FirebaseProxy.logEvent(context, eventName, sendData);
        }
    }

    /**
     * 分割事件名，取得第一个"_"之后的value值。
     */
    private static String getEventValue(String eventName) {
        String value = "";
        try {
            // Example: "unlocked_first_win" yields "first_win"; with no underscore indexOf is -1
            // and an empty string is returned.
            int splitIndex = eventName.indexOf("_");
            if (splitIndex >= 0) {
                value = eventName.substring(splitIndex + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "分割事件名取出value->" + value);
        return value;
    }
}
