/*
 * Gates a Firebase layer (FireManager for probing, FireApi for operations) behind a lazily probed,
 * cached static status. Logging, token, messaging-listener and topic calls are forwarded to
 * FireApi, and FireCallback results are adapted to FirebaseContract interfaces. The first
 * isAvailable call with a non-null context runs init, which sets the status to OPEN or CLOSE and
 * calls FireApi.init when it is OPEN. When the SDK is unavailable, each operation returns early
 * without notifying any callback or listener.
 */
package com.dalvevo.third;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.third.bean.FirebaseMessage;
import com.dalvevo.third.firebase.FireApi;
import com.dalvevo.third.firebase.FireCallback;
import com.dalvevo.third.firebase.FireManager;
import com.dalvevo.util.LogUtil;

import java.util.Map;

public class FirebaseProxy {
    private static final String TAG = FirebaseProxy.class.getSimpleName();
    private static final String SDK_INVALID_MSG = "Firebase SDK is not available";

    /**
     * NULL means not yet probed; isAvailable calls init only then, so a settled OPEN or CLOSE is
     * reused until init is called directly.
     */
    private static Status mFirebaseStatus = Status.NULL;

    public static boolean isAvailable(Context context) {

        LogUtil.i(TAG, "isAvailable: Called!");

        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }

        if (Status.NULL.equals(mFirebaseStatus)) {
            init(context);
        }

        return Status.OPEN.equals(mFirebaseStatus);
    }

    public static void init(Context context) {
        LogUtil.i(TAG, "init");

        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }

        // Any NoClassDefFoundError or exception from the FireManager calls is caught here and does
        // not reach the caller.
        try {
            LogUtil.d(TAG, "version: " + FireManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + FireManager.getSdkVersion());

            if (FireManager.isAvailable(context)) {
                mFirebaseStatus = Status.OPEN;
            } else {
                mFirebaseStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // Runs on every path, so after init with a non-null context the status is never NULL.
            if (Status.NULL.equals(mFirebaseStatus)) {
                mFirebaseStatus = Status.CLOSE;
            }
        }

        LogUtil.d(TAG, "mFirebaseStatus: " + mFirebaseStatus);

        // This nested isAvailable cannot loop back into init, because the finally block has just
        // made the status non-NULL, so it reduces to an OPEN test. As a result, FireApi.init runs
        // on every init call that finds the SDK available, including the first lazy one.
        if (isAvailable(context)) {
            FireApi.init(context);
        }
    }

    public static void logEvent(Context context, String event, Bundle params) {
        LogUtil.i(TAG, "logEvent");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "logEvent: " + SDK_INVALID_MSG);
            return;
        }

        // A null or empty event name is dropped; params are only logged and forwarded, and may be
        // null.
        if (TextUtils.isEmpty(event)) {
            LogUtil.i(TAG, "logEvent: event is empty");
            return;
        }

        LogUtil.d(TAG, "event: " + event);
        LogUtil.d(TAG, "params: " + params);

        FireApi.logEvent(context, event, params);
    }

    public static void getToken(Context context, final FirebaseContract.TokenCallback callback) {
        LogUtil.i(TAG, "getToken");
        // Unlike the other proxy's callback methods, an unavailable SDK returns here without
        // telling the callback.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "getToken: " + SDK_INVALID_MSG);
            return;
        }

        if (callback == null) {
            LogUtil.w(TAG, "getToken: callback is null");
            return;
        }

        FireApi.getToken(new FireCallback.TokenCallback() {
            @Override
            public void onSuccess(String token) {
                LogUtil.i(TAG, "getToken onSuccess: " + token);
                callback.onSuccess(token);
            }

            @Override
            public void onFail(String msg) {
                LogUtil.i(TAG, "getToken onFail: " + msg);
                callback.onFail(msg);
            }
        });
    }

    public static void setMessagingServiceListener(Context context, final FirebaseContract.MessagingServiceListener listener) {
        LogUtil.i(TAG, "setMessagingServiceListener: Called!");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "setMessagingServiceListener: " + SDK_INVALID_MSG);
            return;
        }

        if (listener == null) {
            LogUtil.w(TAG, "setMessagingServiceListener: callback is null");
            return;
        }

        // The given listener is wrapped in a new adapter. Token and deletion events pass straight
        // through, and the separate message parts are packed into one FirebaseMessage, with the
        // sent time kept as the raw long.
        FireApi.setMessagingServiceListener(new FireCallback.MessagingServiceListener() {
            @Override
            public void onNewToken(String token) {
                listener.onNewToken(token);
            }

            @Override
            public void onMessageReceived(String from, long sent, String title, String body, String channelId, Map<String, String> data) {
                FirebaseMessage firebaseMessage = new FirebaseMessage();
                firebaseMessage.setFrom(from);
                firebaseMessage.setSentTime(sent);
                firebaseMessage.setTitle(title);
                firebaseMessage.setBody(body);
                firebaseMessage.setChannelId(channelId);
                firebaseMessage.setData(data);

                listener.onMessageReceived(firebaseMessage);
            }

            @Override
            public void onDeletedMessages() {
                listener.onDeletedMessages();
            }
        });
    }

    public static void subscribeToTopic(Context context, String topicKey, final FirebaseContract.TopicCallback callback) {
        LogUtil.i(TAG, "subscribeToTopic");
        // topicKey is forwarded without checks, and the callback is optional; results are dropped
        // when it is null.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "subscribeToTopic: " + SDK_INVALID_MSG);
            return;
        }

        FireApi.subscribeToTopic(topicKey, new FireCallback.TopicCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.i(TAG, "subscribeToTopic onSuccess: " + msg);
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.i(TAG, "subscribeToTopic onFail: " + msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    public static void unsubscribeFromTopic(Context context, String topicKey, final FirebaseContract.TopicCallback callback) {
        LogUtil.i(TAG, "unsubscribeFromTopic");
        // Same contract as subscribeToTopic: topicKey is not checked, and the callback may be
        // null.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "unsubscribeFromTopic: " + SDK_INVALID_MSG);
            return;
        }

        FireApi.unsubscribeFromTopic(topicKey, new FireCallback.TopicCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.i(TAG, "unsubscribeFromTopic onSuccess: " + msg);
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.i(TAG, "unsubscribeFromTopic onFail: " + msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }
}
