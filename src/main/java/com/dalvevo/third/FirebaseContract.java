package com.dalvevo.third;

import com.dalvevo.third.bean.FirebaseMessage;

/**
 * Callback types that FirebaseProxy exposes, so callers never touch the wrapper's own callback
 * types.
 */
public interface FirebaseContract {

    /**
     * Receives push-messaging events forwarded by FirebaseProxy.setMessagingServiceListener.
     */
    interface MessagingServiceListener {
        /**
         * Called when a new messaging token is delivered.
         */
        void onNewToken(String token);

        /**
         * Called when message is received.
         */
        void onMessageReceived(FirebaseMessage message);

        /**
         * Called when pending messages have been deleted.
         */
        void onDeletedMessages();
    }

    interface TokenCallback {
        void onSuccess(String token);

        void onFail(String msg);
    }

    interface TopicCallback {
        void onSuccess(String msg);

        void onFail(String msg);
    }
}
