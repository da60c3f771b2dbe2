// Stand-in for the SDK's Google wrapper module (com.dalvevo.third.google: Google sign-in, advertising
// id, Play install referrer, in-app review, SafetyNet). No Google Play services here: sign-in answers
// with an account derived from this device (Settings.Secure.ANDROID_ID and Build), the advertising id
// is derived from the same, there is no Play Store install referrer, review completes at once, and
// SafetyNet reports that it cannot attest.
package com.dalvevo.third.google;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GooApi {
    /** Play Install Referrer response code FEATURE_NOT_SUPPORTED: no Play Store on this device. */
    private static final int FEATURE_NOT_SUPPORTED = 2;

    private static String device(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId + "|" + Build.FINGERPRINT + "|" + Build.MANUFACTURER + "|" + Build.MODEL;
    }

    private static String uuid(String prefix, Context context) {
        return UUID.nameUUIDFromBytes((prefix + device(context)).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static void login(Context context, GooCallback.LoginCallback callback) {
        String id = uuid("account:", context).replace("-", "").substring(0, 21);
        callback.onSuccess(new GooUser(id, Build.MANUFACTURER + " " + Build.MODEL, "", ""));
    }

    public static void logout(Context context) {
        // nothing is kept signed in by this stand-in
    }

    public static String getAdvertisingId(Context context) {
        return uuid("adid:", context);
    }

    public static void getAdvertisingId(Context context, GooCallback.AdvertisingIdCallback callback) {
        callback.advertisingId(getAdvertisingId(context));
    }

    public static void getInstallReferrer(Context context, GooCallback.ReferrerCallback callback) {
        callback.onReferrer(FEATURE_NOT_SUPPORTED, new GooReferrer("", false, 0, 0));
    }

    public static void review(Activity activity, GooCallback.ReviewCallback callback) {
        callback.onComplete();
    }

    public static void safetyNetAttest(Context context, String nonce, GooCallback.SafetyNetCallback callback) {
        callback.onResult("", "SafetyNet is not available on this device");
    }
}
