/*
 * Posts push messages to the system notification bar as one combined notification. A static
 * in-memory list collects every message shown since the last clear. Each notify call appends the
 * new content and re-posts under the same id, so one message is shown as BigTextStyle and two or
 * more as an InboxStyle that lists them all. clearNotificationMessages empties the list, so the
 * next message starts a single-message notification again. Dismiss and tap broadcast
 * EsdkPushReceiver actions; the icon and id come from manifest meta-data with fallbacks.
 */
package com.dalvevo.common.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;

/**
 * 控制消息状态栏
 */
public class EsdkNotification {

    private static final String TAG = EsdkNotification.class.getSimpleName();

    /**
     * Created lazily and kept for the life of the process; every notify call shares it.
     */
    private static ArrayList<String> notificationMessages;

    private static ArrayList<String> getNotificationMessages() {
        if (notificationMessages == null) {
            notificationMessages = new ArrayList<>();
        }
        return notificationMessages;
    }

    public static void clearNotificationMessages() {
        // Does nothing if no message has been stored yet.
        if (notificationMessages != null) {
            notificationMessages.clear();
        }
    }

    private static void saveNotificationMessage(String message) {
        getNotificationMessages().add(message);
    }

    /**
     * 发通知消息到系统通知栏
     */
    public static void notify(Context context, String title, String content) {
        LogUtil.i(TAG, "notify: Called!");
        // Null or empty content posts nothing and stores nothing.
        if (content == null || TextUtils.isEmpty(content)) {
            return;
        }
        int iconId = getPushIconId(context);
        int notifyId = getNotifyId(context);
        // An empty title falls back to the app label; if that lookup throws, the notification is
        // still posted with the original title.
        if (TextUtils.isEmpty(title)) {
            try {
                String packageName = context.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                title = packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager).toString();
            } catch (Exception e) {
                LogUtil.w(TAG, "notify: Exception", e);
            }
        }
        // The id normally comes out the same on every call, so each post replaces the previous
        // notification instead of adding a new one.
        notify(context, notifyId, title, content, iconId);
    }

    private static void notify(Context context, int id, String title, String content, int iconResId) {
        LogUtil.i(TAG, "notify: Called!");

        // getPushIconId falls back to the app icon, so 0 means no icon was found at all; the
        // message is then neither stored nor shown.
        if (iconResId == 0) {
            LogUtil.i(TAG, "notify: 推送icon找不到");
            return;
        }

        // Stored before building, so the counts and inbox lines below already include this
        // message.
        saveNotificationMessage(content);

        LogUtil.i(TAG, "notify Messages size: " + getNotificationMessages().size());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(title).setContentText(content);
        builder.setSmallIcon(iconResId);

        if (getNotificationMessages().size() == 1) {
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
            bigTextStyle.bigText(content);
            bigTextStyle.setBigContentTitle(title);
            builder.setStyle(bigTextStyle);
        } else if (getNotificationMessages().size() > 1) {
            Notification.InboxStyle inbox = new Notification.InboxStyle();
            // For example, with three stored messages the title reads "3 new messages:" followed
            // by three lines in arrival order.
            inbox.setBigContentTitle(getNotificationMessages().size() + " new messages:");
            for (int i = 0; i < getNotificationMessages().size(); i++) {
                inbox.addLine(getNotificationMessages().get(i));
            }
            builder.setStyle(inbox);
        }

        builder.setAutoCancel(true);
        builder.setLights(Color.GREEN, 300, 1000);
        builder.setDefaults(Notification.DEFAULT_ALL);
        // Shows the stored-message count as the notification number.
        builder.setNumber(getNotificationMessages().size());

        Intent intentDelete = new Intent(EsdkPushReceiver.COM_ESDK_NOTIFICATION_DELETE);
        // Restricts the broadcast to receivers inside this app.
        intentDelete.setPackage(context.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists only from API 23, hence the version check. The delete and
            // click intents both use request code 0 but have different actions, so they stay
            // separate PendingIntents.
            builder.setDeleteIntent(PendingIntent.getBroadcast(context, 0, intentDelete, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            builder.setDeleteIntent(PendingIntent.getBroadcast(context, 0, intentDelete, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        Intent onClickIntent = new Intent(EsdkPushReceiver.COM_ESDK_NOTIFICATION_CLICK);
        onClickIntent.setPackage(context.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The content intent is built from onClickIntent, so a tap sends the click action.
            builder.setContentIntent(PendingIntent.getBroadcast(context, 0, onClickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            builder.setContentIntent(PendingIntent.getBroadcast(context, 0, onClickIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        // From Android 8.0 a channel is required, and the channel's settings, not the builder
        // defaults, govern lights and vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("esdk_notify_channel", "new message", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            manager.createNotificationChannel(notificationChannel);
            // 设置渠道
            builder.setChannelId("esdk_notify_channel");
        }

        manager.notify(id, builder.build());
    }

    /**
     * Looks for the icon in three steps: the meta-data entry, then a drawable named
     * ic_notification, then the app icon.
     */
    private static int getPushIconId(Context context) {
        int iconId = 0;

        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (bundle != null) {
                // Bundle.getInt returns 0 when the key is missing, which triggers the drawable
                // lookup below.
                iconId = bundle.getInt("com.google.firebase.messaging.default_notification_icon");
            } else {
                LogUtil.i(TAG, "getPushIconId: 当前应用没有在meta-data配置");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (iconId == 0) {
            // 如果通过meta-data找不到,则查找drawable
            iconId = ResourceUtil.getDrawableIdByName(context, "ic_notification");
            LogUtil.i(TAG, "getPushIconId: 查找drawable的ic_notification");
        }

        if (iconId == 0) {
            // 如果没有找到推送icon则使用应用icon
            iconId = context.getApplicationInfo().icon;
            LogUtil.i(TAG, "getPushIconId: 没有找到 ic_notification ，使用应用icon : " + iconId);
        }

        return iconId;
    }

    /**
     * Reads the id from meta-data; a missing entry or a value of 0 becomes 100.
     */
    private static int getNotifyId(Context context) {
        int id = 0;

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                id = ai.metaData.getInt("com.dalvevo.message.default_notify_id");
            } else {
                LogUtil.i(TAG, "getNotifyId: 当前应用没有在meta-data配置");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (id == 0) {
            id = 100;
            LogUtil.i(TAG, "getNotifyId: 使用默认 : " + id);
        }
        return id;
    }

}
