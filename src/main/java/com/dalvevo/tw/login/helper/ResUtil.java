/*
 * Resolves configuration strings and drawables for the SDK's current language, falling back to the
 * base resource name. Traditional Chinese, meaning zh_TW, zh_HK or an empty language, always uses
 * the base names. Other languages try a language-specific name first. Null context or empty name
 * returns "" or 0.
 */
package com.dalvevo.tw.login.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class ResUtil {
    private static final String UNDERLINE = "_";
    private static final String LANGUAGE_ZH_TW = "zh_TW";
    private static final String LANGUAGE_ZH_HK = "zh_HK";

    /**
     *
     * @param context
     * @return true : 繁体中文 false: 其他语言
     */
    public static boolean isTraditionalChinese(Context context) {
        return isTraditionalChinese(ConfigUtil.getSdkLanguage(context));
    }

    /**
     * Notice:
     * 所有繁体语言必须是 zh_TW / zh_HK，语言为空时按繁体处理
     *
     * @return true : 繁体中文 false: 其他语言
     */
    private static boolean isTraditionalChinese(String sdkLanguage) {
        // An empty language counts as traditional Chinese. This also guarantees the callers below
        // only call toLowerCase on a non-empty language.
        if (TextUtils.isEmpty(sdkLanguage)) {
            return true;
        }

        // The comparison ignores case, so "ZH_tw" also counts.
        return LANGUAGE_ZH_HK.equalsIgnoreCase(sdkLanguage) || LANGUAGE_ZH_TW.equalsIgnoreCase(sdkLanguage);
    }

    /**
     * 是否需要加载透明背景的贴图
     *
     * @param context
     */
    public static boolean isTransparentBox(Context context) {
        if (context == null) {
            LogUtil.d("isTransparentBox : context == null");
            return false;
        }
        // Reads a boolean resource by name; a null context returns false without a lookup.
        return ResourceUtil.getBoolByName(context, "e_config_is_transparent_box");
    }

    /**
     * 获取sdk当前显示语言的字符串资源
     *
     * @param context
     * @param name    源资源名
     *                注意：
     *                1. 非繁体语言查找 "语言_资源名"，找不到时使用源资源名
     *                2. 目前暂只支持xml中获取string 类型资源
     */
    public static String getString(Context context, String name) {
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String result = "";

        String sdkLanguage = ConfigUtil.getSdkLanguage(context);
        // Example: language "en_US" with name "e_title" first looks up "en_us_e_title" and falls
        // back to "e_title" if that resolves to empty.
        if (!isTraditionalChinese(sdkLanguage)) { //非繁体中文
            result = ResourceUtil.getStringByName(context, sdkLanguage.toLowerCase() + UNDERLINE + name);
        }

        if (TextUtils.isEmpty(result)) {
            result = ResourceUtil.getStringByName(context, name);
        }
        return result;
    }

    /**
     * 获取sdk当前显示语言的图片资源
     *
     * @param context
     * @param name    源资源名
     *                注意：
     *                非繁体语言查找 "资源名_语言"，找不到时使用源资源名
     */
    public static int getDrawableId(Context context, String name) {
        if (context == null) {
            return 0;
        }
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        int resId = 0;

        String sdkLanguage = ConfigUtil.getSdkLanguage(context);
        if (!isTraditionalChinese(sdkLanguage)) { //非繁体中文
            // Here the language is a suffix, not a prefix: "e_bg" with "en_US" looks up
            // "e_bg_en_us".
            resId = ResourceUtil.getDrawableIdByName(context, name + UNDERLINE + sdkLanguage.toLowerCase());
        }

        // An id of 0 is treated as not found, which triggers the base-name lookup.
        if (resId == 0) {
            resId = ResourceUtil.getDrawableIdByName(context, name);
        }
        return resId;
    }
}
