/*
 * Configures the Adjust SDK from string resources and passes app events, revenue, deep links and
 * push tokens to it through static methods. init is meant to run first. It builds an AdjustConfig
 * for the production environment with an optional app secret and default tracker, starts the SDK
 * with Adjust.onCreate, and adds a device id as a session partner parameter. For an Application
 * context it also forwards activity resume and pause to Adjust. The other methods check their
 * arguments, log and return early on bad input, and otherwise make one Adjust call.
 */
package com.dalvevo.third.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

/**
 * Adjust search activation API
 */

public class AdjustApi {
    private static final String TAG = AdjustApi.class.getSimpleName();

    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        // The app token is read from the same resource that AdjustManager.isAvailable checks.
        String appToken = ResourceUtil.getStringByName(context, "e_config_adjust_app_token");

        AdjustConfig config = new AdjustConfig(context, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);

        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess adjustEventSuccess) {
                LogUtil.d(TAG, adjustEventSuccess.toString());
            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure adjustEventFailure) {
                LogUtil.w(TAG, adjustEventFailure.toString());
            }
        });

        config.setLogLevel(LogLevel.VERBOSE);
        String secretId = ResourceUtil.getStringByName(context, "e_config_adjust_secretId");
        String info1 = ResourceUtil.getStringByName(context, "e_config_adjust_info1");
        String info2 = ResourceUtil.getStringByName(context, "e_config_adjust_info2");
        String info3 = ResourceUtil.getStringByName(context, "e_config_adjust_info3");
        String info4 = ResourceUtil.getStringByName(context, "e_config_adjust_info4");
        // The app secret is set only when all five resource strings are non-empty. Each must also
        // parse as a long; if parsing fails, the error is logged and the SDK starts without a
        // secret.
        if (TextUtils.isEmpty(secretId) || TextUtils.isEmpty(info1)
                || TextUtils.isEmpty(info2) || TextUtils.isEmpty(info3)
                || TextUtils.isEmpty(info4)) {
            LogUtil.w(TAG, "Adjust app secret config is not available !");
        } else {
            try {
                config.setAppSecret(Long.parseLong(secretId), Long.parseLong(info1),
                        Long.parseLong(info2), Long.parseLong(info3), Long.parseLong(info4));
            } catch (Exception e) {
                LogUtil.w(TAG, "Exception while setAppSecret", e);
            }
        }
        String defaultTracker = ResourceUtil.getStringByName(context, "e_config_adjust_default_tracker");
        // The default tracker is optional, and an empty resource leaves it unset on the config.
        if (!TextUtils.isEmpty(defaultTracker)) {
            config.setDefaultTracker(defaultTracker);
        }
        Adjust.onCreate(config);

        // Set partner custom parameters shared across all following events
        Adjust.addSessionPartnerParameter("eid", DeviceUtil.getUUID(context));

        // Lifecycle callbacks can only be registered on an Application, so for any other context
        // type nothing here forwards resume and pause. Once registered, the callbacks fire for
        // every activity in the app.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    LogUtil.i(TAG, "onResume");
                    Adjust.onResume();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    LogUtil.i(TAG, "onPause");
                    Adjust.onPause();
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }

    public static void appWillOpenUrl(Activity activity) {
        LogUtil.i(TAG, "appWillOpenUrl");
        if (activity == null) {
            LogUtil.d(TAG, "appWillOpenUrl: activity is null!");
            return;
        }

        // Deep-link data is read from the intent that started the activity, and an intent without
        // data makes no Adjust call.
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        Uri data = intent.getData();
        if (data != null) {
            LogUtil.d(TAG, "appWillOpenUrl data: " + data);
            Adjust.appWillOpenUrl(data, activity.getApplicationContext());
        }
    }

    public static void trackEvent(String eventName, Bundle parameters) {
        LogUtil.i(TAG, "trackEvent");
        if (TextUtils.isEmpty(eventName)) {
            LogUtil.w(TAG, "trackEvent: eventName is empty !");
            return;
        }

        AdjustEvent event = new AdjustEvent(eventName);
        // Only String values become callback parameters. For example, a Bundle with level "5" and
        // score 10 sends only level and logs a warning for score.
        if (null != parameters && parameters.size() > 0) {
            for (String key : parameters.keySet()) {
                Object value = parameters.get(key);
                if (value instanceof String) {
                    event.addCallbackParameter(key, (String) value);
                } else {
                    LogUtil.w(TAG, "trackEvent: Parameter value should be a string : " + key);
                }
            }
        }
        Adjust.trackEvent(event);
    }

    public static void trackRevenueEvent(String eventName, double value, String currency) {
        LogUtil.i(TAG, "trackRevenueEvent");
        if (TextUtils.isEmpty(eventName)) {
            LogUtil.w(TAG, "trackRevenueEvent: eventName is empty !");
            return;
        }

        // A missing currency falls back to "USD" so the revenue event is still sent, and the
        // amount is passed on unchanged.
        if (TextUtils.isEmpty(currency)) {
            LogUtil.w(TAG, "trackRevenueEvent: currency is empty !");
            currency = "USD";
        }

        AdjustEvent event = new AdjustEvent(eventName);
        event.setRevenue(value, currency);
        Adjust.trackEvent(event);
    }

    public static void setPushToken(Context context, String token) {
        LogUtil.i(TAG, "setPushToken");
        if (context == null) {
            LogUtil.w(TAG, "setPushToken: context is null !");
            return;
        }

        if (TextUtils.isEmpty(token)) {
            LogUtil.w(TAG, "setPushToken: token is empty !");
            return;
        }

        Adjust.setPushToken(token, context);
    }

    public static String getAdjustId(){
        return Adjust.getAdid();
    }
}
