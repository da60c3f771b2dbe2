/*
 * Resolves a string resource by name, preferring a language-specific variant for the SDK language
 * configured in ConfigUtil. For a language that is not empty, zh_HK or zh_TW, it first looks up
 * the name with the lowercased language and an underscore prepended. If that lookup gives an empty
 * result, it falls back to the plain resource name.
 */
package com.dalvevo.tw.pay.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.ResourceUtil;

public class TwPayHelper {

    private static final String LANGUAGE_ZH_HK = "zh_HK";
    private static final String LANGUAGE_ZH_TW = "zh_TW";
    private static final String UNDERLINE = "_";

    private static boolean isTraditionalChinese(String language) {
        // A null or empty language counts as traditional Chinese, which also keeps getString from
        // calling toLowerCase on null.
        if (TextUtils.isEmpty(language)) {
            return true;
        } else {
            return LANGUAGE_ZH_HK.equalsIgnoreCase(language) || LANGUAGE_ZH_TW.equalsIgnoreCase(language);
        }
    }

    public static String getString(Context context, String resName) {
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(resName)) {
            return "";
        }
        String result = "";
        String sdkLanguage = ConfigUtil.getSdkLanguage(context);
        if (!isTraditionalChinese(sdkLanguage)) {
            // For example, language "en_US" and resName "pay_title" look up "en_us_pay_title".
            result = ResourceUtil.getStringByName(context, sdkLanguage.toLowerCase() + UNDERLINE + resName);
        }
        // An empty result, from a traditional Chinese language or a missing prefixed resource,
        // falls back to the unprefixed name.
        return TextUtils.isEmpty(result)? ResourceUtil.getStringByName(context, resName) : result;
    }

}
