/*
 * Shared string keys for tracking: event names, Bundle parameter keys, and Facebook-style event
 * and parameter names. Other classes compare these values as exact strings, so changing one
 * changes behaviour elsewhere. ROLE_LEVEL is the Bundle key that EventTrack fills and AdjustTrack
 * reads. UPGRADE_ROLE also serves as the prefix of per-level Adjust keys such as "upgradeRole_l5".
 * NEXT_DAY_LOGIN and THIRD_DAY_LOGIN double as SharedPreferences flag keys in EsdkEventTrack, so
 * renaming them resets those stored flags. Adjust token lookups ignore case, so "finishguide"
 * still matches a mixed-case key in the assets JSON.
 */
package com.dalvevo.common.track;

public class EventConst {

    /** 创建角色 */
    public static final String CREATED_ROLE = "createdRole";
    /** 登录角色 */
    public static final String LOGIN_ROLE = "loginRole";
    /** 登出角色 */
    public static final String LOGOUT_ROLE = "logoutRole";
    /** 帐号升级 */
    public static final String UPGRADE_ROLE = "upgradeRole";
    /** 角色等级 */
    public static final String ROLE_LEVEL = "roleLevel";
    /** 完成新手引导 */
    public static final String FINISH_GUIDE = "finishguide";

    /** 进行购买 */
    public static final String BEGIN_CHECKOUT = "begin_checkout";
    /** 完成付款 */
    public static final String FINISH_PURCHASE = "finish_purchase";
    /** 发起付款 */
    public static final String INITIATED_CHECKOUT = "initiated_checkout";

    /** 分享事件类型 */
    public static final String SHARE = "share";
    /** 注册 */
    public static final String REGISTRATION = "registration";
    /**第二天登录*/
    public static final String NEXT_DAY_LOGIN = "next_day_login";
    /**第三天登录*/
    public static final String THIRD_DAY_LOGIN = "thirdday_login";

    public static final String CONTENT_TYPE = "content_type";
    public static final String LEVEL_NAME = "level_name";

    /**
     * Bundle key for the currency code, filled by EsdkEventTrack and read by AdjustTrack with a
     * "USD" default.
     */
    public static final String CURRENCY = "currency";
    public static final String EVENT_NAME_ACHIEVED_LEVEL = "fb_mobile_level_achieved";
    public static final String EVENT_NAME_PURCHASED = "fb_mobile_purchase";
    public static final String EVENT_NAME_INITIATED_CHECKOUT = "fb_mobile_initiated_checkout";
    public static final String EVENT_NAME_RATED = "fb_mobile_rate";
    public static final String EVENT_NAME_COMPLETED_TUTORIAL = "fb_mobile_tutorial_completion";

    /**
     * The string value, not the constant name, is what gets sent, so spellings must stay exact,
     * including the plain keys mixed in among the fb_-prefixed ones.
     */
    public static final String EVENT_NAME_COMPLETED_REGISTRATION = "fb_mobile_complete_registration";
    public static final String TUTORIAL_COMPLETE = "tutorial_complete";
    public static final String EVENT_NAME_UNLOCKED_ACHIEVEMENT = "fb_mobile_achievement_unlocked";
    public static final String UNLOCKED = "unlocked";
    public static final String EVENT_PARAM_CURRENCY = "fb_currency";
    public static final String EVENT_PARAM_CONTENT_TYPE = "fb_content_type";
    public static final String EVENT_PARAM_NUM_ITEMS = "fb_num_items";
    public static final String EVENT_PARAM_MAX_RATING_VALUE = "fb_max_rating_value";
    public static final String EVENT_PARAM_PAYMENT_INFO_AVAILABLE = "fb_payment_info_available";
    public static final String EVENT_PARAM_REGISTRATION_METHOD = "fb_registration_method";
    public static final String EVENT_PARAM_CONTENT_ID = "fb_content_id";
    public static final String COUPON = "coupon";
    public static final String EVENT_PARAM_SUCCESS = "fb_success";
    public static final String EVENT_PARAM_DESCRIPTION = "fb_description";
    public static final String EVENT_PARAM_LEVEL = "fb_level";
    public static final String ACHIEVEMENT_ID = "achievement_id";
    /** 升级 */
    public static final String LEVEL_UP = "level_up";
    public static final String VALUE = "value";
    /** 登录 */
    public static final String LOGIN = "login";
    /** 等级 */
    public static final String LEVEL = "level";
    /** 注册 */
    public static final String SIGN_UP = "sign_up";
    /** 解锁成就 */
    public static final String UNLOCK_ACHIEVEMENT = "unlock_achievement";
}
