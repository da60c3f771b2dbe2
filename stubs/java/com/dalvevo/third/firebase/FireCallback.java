// Stand-in for the missing part of the SDK's Firebase wrapper module (com.dalvevo.third.firebase):
// its callback types.
package com.dalvevo.third.firebase;

import java.util.Map;

public interface FireCallback {
    interface TokenCallback {
        void onSuccess(String token);

        void onFail(String msg);
    }

    interface TopicCallback {
        void onSuccess(String msg);

        void onFail(String msg);
    }

    interface MessagingServiceListener {
        void onNewToken(String token);

        void onMessageReceived(String from, long sentTime, String title, String body, String channelId, Map<String, String> data);

        void onDeletedMessages();
    }
}
