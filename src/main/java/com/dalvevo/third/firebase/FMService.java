/*
 * Firebase Cloud Messaging service that logs token refreshes, incoming messages and
 * deleted-message notices. It forwards each one to the listener held by FireApi. When no listener
 * is set, events are only logged. For data-only messages, with no notification part, title, body
 * and channel id are sent as empty strings.
 */
package com.dalvevo.third.firebase;

import com.dalvevo.util.LogUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FMService extends FirebaseMessagingService {
    private static final String TAG = FMService.class.getSimpleName();

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        LogUtil.i(TAG, "onNewToken");
        LogUtil.d(TAG, "Refreshed token: " + s);
        // The listener is looked up on each event, so one registered after the service started
        // still receives later events.
        if(FireApi.getMessagingServiceListener() != null) {
            FireApi.getMessagingServiceListener().onNewToken(s);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        LogUtil.i(TAG, "onMessageReceived");
        LogUtil.d(TAG, "From: " + remoteMessage.getFrom());

        if (FireApi.getMessagingServiceListener() != null) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            // Data-only messages have no notification. The else branch sends "" for title, body
            // and channel id, never null.
            if(notification != null) {
                FireApi.getMessagingServiceListener().onMessageReceived(remoteMessage.getFrom(),
                        remoteMessage.getSentTime(),
                        notification.getTitle(),
                        notification.getBody(),
                        notification.getChannelId(),
                        remoteMessage.getData());
            } else {
                FireApi.getMessagingServiceListener().onMessageReceived(remoteMessage.getFrom(),
                        remoteMessage.getSentTime(),
                        "",
                        "",
                        "",
                        remoteMessage.getData());
            }
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        LogUtil.i(TAG, "onDeletedMessages");
        if(FireApi.getMessagingServiceListener() != null) {
            FireApi.getMessagingServiceListener().onDeletedMessages();
        }
    }

}
