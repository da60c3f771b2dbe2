// Stand-in for the missing part of the SDK's Firebase wrapper module (com.dalvevo.third.firebase:
// messaging token, topics, analytics events). The Firebase service can't be reached here: the token
// is this device's own (derived from Settings.Secure.ANDROID_ID, Build and the package), topic
// changes are accepted as asked, and events are only logged. FMService forwards to the listener kept
// here.
package com.dalvevo.third.firebase;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FireApi {
    private static Context appContext;
    private static FireCallback.MessagingServiceListener messagingServiceListener;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void logEvent(Context context, String event, Bundle params) {
        Log.i("FireApi", "logEvent: " + event + " " + params);
    }

    public static void getToken(FireCallback.TokenCallback callback) {
        if (appContext == null) {
            callback.onFail("Firebase is not initialized");
            return;
        }
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String device = androidId + "|" + Build.FINGERPRINT + "|" + appContext.getPackageName();
        // Firebase's service issues and can rotate this token; here it stays fixed per device,
        // build and package.
        callback.onSuccess(UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
    }

    public static void subscribeToTopic(String topic, FireCallback.TopicCallback callback) {
        callback.onSuccess(topic);
    }

    public static void unsubscribeFromTopic(String topic, FireCallback.TopicCallback callback) {
        callback.onSuccess(topic);
    }

    public static void setMessagingServiceListener(FireCallback.MessagingServiceListener listener) {
        messagingServiceListener = listener;
    }

    public static FireCallback.MessagingServiceListener getMessagingServiceListener() {
        return messagingServiceListener;
    }
}
