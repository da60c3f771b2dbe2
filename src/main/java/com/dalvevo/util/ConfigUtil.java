/*
 * Gets and sets SDK configuration strings, persisted through SPUtil in a preference file whose
 * name and keys pass through StringUtil.mix. Game code, app platform, app key, SDK language and
 * platform are read in order from a static cache, then the stored value, then a string resource
 * found by name. Whichever is non-empty first is cached for the life of the process. Region,
 * partner and advertiser skip the cache and read storage or resources on each call, and referrer
 * has no fallback at all. Advertiser falls back to getFixedAdvertiser, which consults getRegion.
 */
package com.dalvevo.util;

import android.content.Context;
import android.text.TextUtils;

public class ConfigUtil {
    /**
     * Both the file name and the keys are the mixed forms. Values can only be read back if
     * StringUtil.mix returns the same output on every run.
     */
    private static final String FILE_NAME = StringUtil.mix("config");
    private static final String REGION = StringUtil.mix("region");
    private static final String SDK_LANGUAGE = StringUtil.mix("sdkLanguage");
    private static final String ADVERTISER = StringUtil.mix("advertiser");
    private static final String PARTNER = StringUtil.mix("partner");
    private static final String REFERRER = StringUtil.mix("referrer");
    private static final String PLATFORM = StringUtil.mix("platform");
    private static final String GAME_CODE = StringUtil.mix("gameCode");
    private static final String APP_PLATFORM = StringUtil.mix("AppPlatform");
    private static final String APP_KEY = StringUtil.mix("AppKey");
    private static final String CN_FIX_ADVERTISER = StringUtil.mix("cn_fix_advertiser");
    /**
     * Static caches shared across the process. Once non-empty, a cache is no longer refreshed from
     * storage or resources.
     */
    private static String mGameCode;
    private static String mAppPlatform;
    private static String mAppKey;

    private static final String ESDK_SP_FILE = "esdkcn.db";

    /**
     * A null context or empty value is ignored entirely, leaving both the cache and storage
     * untouched.
     */
    public static void setGameCode(Context context, String gameCode) {
        if (context == null || TextUtils.isEmpty(gameCode)) {
            return;
        }
        mGameCode = gameCode;
        SPUtil.putString(context, FILE_NAME, GAME_CODE, gameCode);
    }

    /**
     * Example: with nothing stored, the resource value is cached in mGameCode but never written to
     * storage, so the next process reads the resource again.
     */
    public static String getGameCode(Context context) {
        if (TextUtils.isEmpty(mGameCode)) {
            mGameCode = SPUtil.getString(context, FILE_NAME, GAME_CODE);
        }
        if (TextUtils.isEmpty(mGameCode)) {
            mGameCode = ResourceUtil.getStringByName(context, "e_config_game_code");
        }
        return mGameCode;
    }


    public static void setAppPlatform(Context context, String AppPlatform) {
        if (context == null || TextUtils.isEmpty(AppPlatform)) {
            return;
        }
        mAppPlatform = AppPlatform;
        SPUtil.putString(context, FILE_NAME, APP_PLATFORM, AppPlatform);
    }

    public static String getAppPlatform(Context context) {
        if (TextUtils.isEmpty(mAppPlatform)) {
            mAppPlatform = SPUtil.getString(context, FILE_NAME, APP_PLATFORM);
        }
        if (TextUtils.isEmpty(mAppPlatform)) {
            mAppPlatform = ResourceUtil.getStringByName(context, "e_config_app_platform");
        }
        return mAppPlatform;
    }

    public static void setAppkey(Context context, String appkey) {
        if (context == null || TextUtils.isEmpty(appkey)) {
            return;
        }
        mAppKey = appkey;
        SPUtil.putString(context, FILE_NAME, APP_KEY, appkey);
    }

    public static String getAppkey(Context context) {
        if (TextUtils.isEmpty(mAppKey)) {
            mAppKey = SPUtil.getString(context, FILE_NAME, APP_KEY);
        }
        if (TextUtils.isEmpty(mAppKey)) {
            mAppKey = ResourceUtil.getStringByName(context, "e_config_app_key");
        }
        return mAppKey;
    }

    /**
     * Unlike the cached setters, this accepts empty or null values and writes them without
     * checking.
     */
    public static void SetRegion(Context context, String region) {
        SPUtil.putString(context, FILE_NAME, REGION, region);
    }

    public static String getRegion(Context context) {
        String region = SPUtil.getString(context, FILE_NAME, REGION);
        if (TextUtils.isEmpty(region)) {
            region = ResourceUtil.getStringByName(context, "e_config_region");
        }
        return region;
    }

    /**
     * Cache for getSdkLanguage. setSdkLanguage overwrites it even with an empty value, and an
     * empty cache sends the next read back to storage and then to the resource.
     */
    private static String mLanguage;

    public static void setSdkLanguage(Context context, String sdkLanguage) {
        mLanguage = sdkLanguage;
        SPUtil.putString(context, FILE_NAME, SDK_LANGUAGE, sdkLanguage);
    }

    public static String getSdkLanguage(Context context) {
        if (TextUtils.isEmpty(mLanguage)) {
            mLanguage = SPUtil.getString(context, FILE_NAME, SDK_LANGUAGE);
        }
        if (TextUtils.isEmpty(mLanguage)) {
            mLanguage = ResourceUtil.getStringByName(context, "e_config_sdk_language");
        }
        return mLanguage;
    }

    public static void setAdvertiser(Context context, String advertiser) {
        SPUtil.putString(context, FILE_NAME, ADVERTISER, advertiser);
    }

    public static String getAdvertiser(Context context) {
        String advertiser = SPUtil.getString(context, FILE_NAME, ADVERTISER);
        if (TextUtils.isEmpty(advertiser)) {
            advertiser = getFixedAdvertiser(context);
        }
        return advertiser;
    }

    /**
     * For region CN, the first advertiser resolved from the resource is copied into the separate
     * esdkcn.db file. After that the copy wins, even if the resource changes. Other regions read
     * the resource on every call.
     */
    private static String getFixedAdvertiser(Context context){
        if (Constant.Region.CN.equals(getRegion(context))) {
            // 保存一份到 esdkcn 文件
            String advertiser = SPUtil.getString(context, ESDK_SP_FILE, CN_FIX_ADVERTISER);
            if (TextUtils.isEmpty(advertiser)) {
                advertiser = ResourceUtil.getStringByName(context, "e_config_advertiser");
                SPUtil.putString(context, ESDK_SP_FILE, CN_FIX_ADVERTISER, advertiser);
            }
            return advertiser;
        } else {
            return ResourceUtil.getStringByName(context, "e_config_advertiser");
        }
    }

    public static void setPartner(Context context, String partner) {
        SPUtil.putString(context, FILE_NAME, PARTNER, partner);
    }

    public static String getPartner(Context context) {
        String partner = SPUtil.getString(context, FILE_NAME, PARTNER);
        if (TextUtils.isEmpty(partner)) {
            partner = ResourceUtil.getStringByName(context, "e_config_partner");
        }
        return partner;
    }

    public static void setReferrer(Context context, String referrer) {
        SPUtil.putString(context, FILE_NAME, REFERRER, referrer);
    }

    /**
     * Returns only what setReferrer stored. There is no resource fallback.
     */
    public static String getReferrer(Context context) {
        return SPUtil.getString(context, FILE_NAME, REFERRER);
    }

    private static String mPlatform;

    public static String getPlatform(Context context) {
        if (TextUtils.isEmpty(mPlatform)) {
            mPlatform = SPUtil.getString(context, FILE_NAME, PLATFORM);
        }
        if (TextUtils.isEmpty(mPlatform)) {
            mPlatform = ResourceUtil.getStringByName(context, "e_config_platform");
        }
        return mPlatform;
    }

    /**
     * No empty check. Setting "" makes the next getPlatform fall back to storage and then to the
     * resource.
     */
    public static void setPlatform(Context context, String platform) {
        mPlatform = platform;
        SPUtil.putString(context, FILE_NAME, PLATFORM, platform);
    }
}
