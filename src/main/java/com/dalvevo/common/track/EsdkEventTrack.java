/*
 * Sends SDK-level login and payment milestones to the Adjust, Facebook and Firebase trackers.
 * loginEvent fires a registration event for new accounts. It also keeps a first-login timestamp in
 * the "esdk.db" preferences so it can fire next-day and third-day login events at most once each.
 * initiatedCheckout and purchase pack sku, currency and price into one Bundle that goes to all
 * three trackers.
 */
package com.dalvevo.common.track;

import android.content.Context;
import android.os.Bundle;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;

/***
 * @Description: 数据追踪
 *
 */
public class EsdkEventTrack {

    private static final String TAG = EsdkEventTrack.class.getSimpleName();
    /** SharedPreferences entry */
    private static final String FIRST_LOGIN_TIME = "FIRST_LOGIN_TIME";

    /**
     * @param isNewUser 是否是新账号
     */
    public static void loginEvent(Context context, boolean isNewUser) {

        LogUtil.i(TAG, "loginEvent: Called!");
        if (context == null) {
            LogUtil.w(TAG, "loginEvent: context is null");
            return;
        }
        //注册
        if (isNewUser) {
            // Firebase gets SIGN_UP while Adjust and Facebook get REGISTRATION.
            AdjustTrack.event(context, EventConst.REGISTRATION, null);
            FacebookTrack.event(context, EventConst.REGISTRATION, null);
            FirebaseTrack.event(context, EventConst.SIGN_UP, null);
        }
        // Zero means no first login is recorded, so that call only stores the time and fires no
        // day events.
        long firstLoginTime = SPUtil.getLong(context, "esdk.db", FIRST_LOGIN_TIME);
        // 记录首次登录时间
        if (firstLoginTime == 0) {
            SPUtil.putLong(context, "esdk.db", FIRST_LOGIN_TIME, System.currentTimeMillis());
            LogUtil.i(TAG, "loginEvent: save first login time");
        } else {
            // Counts whole elapsed 24-hour periods from the stored instant, truncated: 30 or 47
            // hours give 1 and 48 hours gives 2. Calendar dates play no part.
            long diffDays = (System.currentTimeMillis() - firstLoginTime) / (24 * 60 * 60 * 1000);

            // The stored flag makes each day event fire once. An account that logs in only outside
            // the matching window, say at diff 3, never fires it.
            if (diffDays == 1 && !SPUtil.getBoolean(context, "esdk.db", EventConst.NEXT_DAY_LOGIN)) {
                //第二天登录
                LogUtil.i(TAG, "loginEvent: next_day_login");
                AdjustTrack.event(context, EventConst.NEXT_DAY_LOGIN, null);
                FacebookTrack.event(context, EventConst.NEXT_DAY_LOGIN, null);
                FirebaseTrack.event(context, EventConst.NEXT_DAY_LOGIN, null);
                SPUtil.putBoolean(context, "esdk.db", EventConst.NEXT_DAY_LOGIN, true);
            }

            if (diffDays == 2 && !SPUtil.getBoolean(context, "esdk.db", EventConst.THIRD_DAY_LOGIN)) {

                //第三天登录
                LogUtil.i(TAG, "loginEvent: third_day_login");
                AdjustTrack.event(context, EventConst.THIRD_DAY_LOGIN, null);
                FacebookTrack.event(context, EventConst.THIRD_DAY_LOGIN, null);
                FirebaseTrack.event(context, EventConst.THIRD_DAY_LOGIN, null);
                SPUtil.putBoolean(context, "esdk.db", EventConst.THIRD_DAY_LOGIN, true);
            }
        }
    }

    /**
     * 进行付款事件
     *
     * @param content  名称
     * @param currency 币种
     */
    public static void initiatedCheckout(Context context, String content, String currency) {

        LogUtil.i(TAG, "initiatedCheckout: Called!");
        if (context == null) {
            LogUtil.w(TAG, "initiatedCheckout: context is null");
            return;
        }
        // The same Bundle instance goes to all three trackers in turn.
        Bundle bundle = new Bundle();
        bundle.putString("sku", content);
        bundle.putString(EventConst.CURRENCY, currency);
        AdjustTrack.event(context, EventConst.INITIATED_CHECKOUT, bundle);
        FacebookTrack.event(context, EventConst.INITIATED_CHECKOUT, bundle);
        FirebaseTrack.event(context, EventConst.INITIATED_CHECKOUT, bundle);
    }

    /**
     * 完成付款事件
     *
     * @param sku             名称
     * @param priceAmountMicros 数额
     * @param currency   币种
     */
    public static void purchase(Context context, String sku, String priceAmountMicros, String currency) {

        LogUtil.i(TAG, "purchase: Called!");
        if (context == null) {
            LogUtil.w(TAG, "purchase: context is null");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("sku", sku);
        // Stored under "price", the key AdjustTrack reads for revenue; the micros string goes on
        // as given.
        bundle.putString("price", priceAmountMicros);
        bundle.putString(EventConst.CURRENCY, currency);
        LogUtil.i(TAG, "purchase params: " + bundle.toString());
        // FINISH_PURCHASE sends Adjust down its revenue branch, where a missing currency defaults
        // to USD.
        AdjustTrack.event(context, EventConst.FINISH_PURCHASE, bundle);
        FacebookTrack.event(context, EventConst.FINISH_PURCHASE, bundle);
        FirebaseTrack.event(context, EventConst.FINISH_PURCHASE, bundle);
    }
}
