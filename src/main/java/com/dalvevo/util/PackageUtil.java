/*
 * Reads facts about the calling app's own package: its name, version code and name, target SDK,
 * label, and fingerprints of its signing certificate. The fingerprint methods all go through
 * getSignatureDigest, which fetches the signers in the way suited to the API level, hashes the
 * first certificate with the named algorithm, and returns null on any failure. The public wrappers
 * then encode that digest as Base64 or through StringUtil.byteArrayToHex. A null context or a
 * caught lookup failure yields "" or 0, and no state is kept between calls.
 */
package com.dalvevo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PackageUtil {

    private static final String TAG = PackageUtil.class.getSimpleName();

    private static final String COLON = ":";

    /**
     * 获取包名
     *
     * @param context Context
     * @return 包名，出错时返回""
     */
    public static String getPackageName(Context context) {
        // The lookups below all pass this name, so they describe the app that owns the context.
        return context == null ? "" : context.getPackageName();
    }

    /**
     * 获取版本代码
     *
     * @param context Context
     * @return 版本代码，出错时返回""
     */
    public static String getVersionCode(Context context) {
        if (context == null) {
            return "";
        }

        String packageName = getPackageName(context);
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // From API 28, getLongVersionCode is used, which folds versionCodeMajor into the upper
            // 32 bits; for example, major 0 and versionCode 42 give "42" on either path.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                    String.valueOf(packageInfo.getLongVersionCode()) :
                    String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            LogUtil.w(TAG, "Exception in getVersionCode", e);
        }
        return "";
    }

    /**
     * 获取版本名称
     *
     * @param context Context
     * @return 版本名称，出错时返回""
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }

        String packageName = getPackageName(context);
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            LogUtil.w(TAG, "Exception in getVersionName", e);
        }
        return "";
    }

    /**
     * 获取设置的 targetSdkVersion
     *
     * @param context 上下文
     * @return 设置的 targetSdkVersion
     */
    public static int getTargetSdkVersion(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            // Read straight from the context's ApplicationInfo with no PackageManager lookup; 0
            // means a null context or a caught exception.
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            return applicationInfo.targetSdkVersion;
        } catch (Exception e) {
            LogUtil.w(TAG, "Exception in getTargetSdkVersion", e);
        }
        return 0;
    }

    /**
     * 获取app label
     *
     * @param context 上下文
     * @return label
     */
    public static String getLabel(Context context) {
        try {
            // A null context throws inside the try, so it too ends as "".
            return context.getApplicationInfo().loadLabel(context.getPackageManager())
                    .toString();
        } catch (Exception e) {
            LogUtil.w(TAG, "Exception in getLabel", e);
            return "";
        }
    }

    /**
     * 获取签名摘要
     *
     * @param context                 Context
     * @param messageDigestInstanceKey 摘要类型，MD5，SHA-1，SHA-256...
     * @return 需要的签名摘要
     */
    @SuppressLint("PackageManagerGetSignatures")
    private static byte[] getSignatureDigest(Context context, String messageDigestInstanceKey) {
        // The caller passes a MessageDigest algorithm name. Null is returned for a null context,
        // missing signers, an unknown algorithm, or any lookup error.
        if (context == null) {
            return null;
        }
        String packageName = getPackageName(context);
        PackageManager pm = context.getPackageManager();
        try {
            Signature[] signatures;
            // From API 28, GET_SIGNING_CERTIFICATES and getApkContentsSigners give the current
            // signers; older levels read the signatures field via GET_SIGNATURES.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SigningInfo signingInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                signatures = signingInfo.getApkContentsSigners();
            } else {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                signatures = packageInfo.signatures;
            }

            if (signatures != null && signatures.length > 0) {
                MessageDigest md = MessageDigest.getInstance(messageDigestInstanceKey);
                // Only the first signer is hashed, so an app signed by several certificates is
                // fingerprinted by signatures[0] alone.
                md.update(signatures[0].toByteArray());
                return md.digest();
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.w(TAG, "NameNotFoundException in getSignatureDigest", e);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.w(TAG, "NoSuchAlgorithmException in getSignatureDigest", e);
        } catch (Exception e) {
            LogUtil.w(TAG, "Exception in getSignatureDigest", e);
        }
        return null;
    }

    /**
     * 获取签名摘要
     *
     * @param context Context
     * @return 需要的签名摘要
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getKeyHash(Context context) {
        // Gives the same digest as getSHA1, but Base64-encoded rather than passed through
        // byteArrayToHex.
        if (context == null) {
            return "";
        }
        String hashKey = "";
        // "SHA" is the JCA alias for SHA-1, so this gives the 20-byte SHA-1 digest as 28 Base64
        // characters. Base64.DEFAULT appends a line break, so string comparisons
        // may need trimming.
        byte[] digest = getSignatureDigest(context, "SHA");
        if (digest != null) {
            hashKey = Base64.encodeToString(digest, Base64.DEFAULT);
        }
        return hashKey;
    }

    /**
     * 获取SHA1签名值
     *
     * @param context Context
     * @return 需要的签名摘要
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getSHA1(Context context) {
        if (context == null) {
            return "";
        }
        String hashString = "";
        // The 20-byte SHA-1 digest goes to StringUtil.byteArrayToHex; the result is "" when
        // getSignatureDigest returns null.
        byte[] digest = getSignatureDigest(context, "SHA-1");
        if (digest != null) {
            hashString = StringUtil.byteArrayToHex(digest);
        }
        return hashString;
    }

    /**
     * 获取MD5签名值
     *
     * @param context Context
     * @return 需要的签名摘要
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getMD5(Context context) {
        if (context == null) {
            return "";
        }
        String hashString = "";
        // MD5 yields a 16-byte digest.
        byte[] digest = getSignatureDigest(context, "MD5");
        if (digest != null) {
            hashString = StringUtil.byteArrayToHex(digest);
            // Unlike the other fingerprint methods, this one also writes its result to the info
            // log.
            LogUtil.i("New MD5 : " + hashString);
        }
        return hashString;
    }

    /**
     * 获取SHA256签名值
     *
     * @param context Context
     * @return 需要的签名摘要
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getSHA256(Context context) {
        if (context == null) {
            return "";
        }
        String hashString = "";
        // SHA-256 yields a 32-byte digest, the longest of the fingerprints here.
        byte[] digest = getSignatureDigest(context, "SHA-256");
        if (digest != null) {
            hashString = StringUtil.byteArrayToHex(digest);
        }
        return hashString;
    }


}
