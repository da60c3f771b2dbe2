/*
 * Wraps calls to ABC to store domain and domain-version values and to read values by key.
 * getDomain turns a stored value into a URL base that starts with a scheme and ends in "/", and
 * the model classes append endpoint paths to it. getGameSign combines a stored salt with the game
 * code and the package hash into an MD5 sign.
 */
package com.dalvevo.core.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.ndk.ABC;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.StringUtil;

public class CoreHelper {
    /**
     * save domain version into file
     *
     * @return result
     */
    public static boolean saveDomainVersionFile(Context context, String value) {
        return ABC.stark(context, value);
    }

    /**
     * save domain into file
     */
    public static void saveDomainFile(Context context, String value) {
        ABC.spider(context, value);
    }

    /**
     * get game sign: md5 of gameCode + package md5 + salt
     *
     * @return sign, or "" if salt or gameCode is empty
     */
    public static String getGameSign(Context context, String gameCode) {
        // The salt is read under the "saltFigure" key. If the salt or gameCode is empty, the
        // method returns "" before it computes the package hash.
        String saltFigure = ABC.rogers(context, "saltFigure");
        if (TextUtils.isEmpty(saltFigure) || TextUtils.isEmpty(gameCode)) {
            return "";
        }

        String md5 = PackageUtil.getMD5(context);

        // The three parts are joined with no separator before hashing. For example, gameCode "g1",
        // package hash "ab" and salt "s" give the MD5 of "g1abs".
        return StringUtil.getMD5(gameCode + md5 + saltFigure);
    }

    /**
     * Unlike getDomain, this returns the raw stored value; it only maps a null or empty result to
     * "".
     */
    public static String getDomainValue(Context context, String key) {
        String domain = ABC.rogers(context, key);
        if (TextUtils.isEmpty(domain)) {
            domain = "";
        }
        return domain;
    }

    public static String getDomain(Context context, String key) {
        String domain = ABC.rogers(context, key);

        if (TextUtils.isEmpty(domain)) {
            return "";
        }

        if (!domain.startsWith("http")) {
            domain = "https://" + domain;
        }

        if (!domain.endsWith("/")) {
            domain += "/";
        }

        return domain;
    }

    public static String getVersionValue(Context context, String key) {
        // Reads through ABC.thor rather than ABC.rogers, mapping a null or empty result to "".
        String domain = ABC.thor(context, key);
        if (TextUtils.isEmpty(domain)) {
            domain = "";
        }
        return domain;
    }
}
