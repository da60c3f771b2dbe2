/*
 * Handles notification delete and click broadcasts and the alarm broadcasts armed by
 * EsdkPush.alarm. Delete clears stored notification messages. Click does the same and relaunches
 * the app's launcher activity with a marker extra. An alarm reloads the saved AlarmPushBean by
 * key, shows it if allowed, and then either chains the next trigger or deletes the bean.
 */
package com.dalvevo.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;

public class EsdkPushReceiver extends BroadcastReceiver {
    public static final String COM_ESDK_NOTIFICATION_DELETE = "com.dalvevo.notification.delete";
    public static final String COM_ESDK_NOTIFICATION_CLICK = "com.dalvevo.notification.click";
    /**
     * Boolean extra put on the relaunch intent so the started activity can tell that it was opened
     * from a notification.
     */
    public static final String PUSH_NOTIFICATION_START = "PUSH_NOTIFICATION_START";
    public static final String COM_ESDK_NOTIFICATION_ALARM = "com.dalvevo.notification.alarm";

    private static final String TAG = EsdkPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i(TAG, "onReceive: Called!");
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        LogUtil.i(TAG, "onReceive action: " + action);
        if (COM_ESDK_NOTIFICATION_DELETE.equals(action)) {
            // 删除
            EsdkNotification.clearNotificationMessages();

        } else if (COM_ESDK_NOTIFICATION_CLICK.equals(action)) {
            EsdkNotification.clearNotificationMessages();

            String packageName = context.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                Intent startIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (startIntent != null) {
                    // NEW_TASK is required when starting an activity from a receiver context;
                    // SINGLE_TOP reuses the activity if it is already on top.
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startIntent.putExtra(PUSH_NOTIFICATION_START, true);
                    context.startActivity(startIntent);
                }
            }
        } else if (COM_ESDK_NOTIFICATION_ALARM.equals(action)) {
            try {
                String key = intent.getStringExtra("key");
                long initTime = intent.getLongExtra("time", 0);
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                AlarmPushBean alarmPushBean = DataHelper.getAlarmPushBean(context, key);
                if (alarmPushBean == null) {
                    return;
                }
                // An initTime that differs from the saved bean's value marks an alarm from an
                // older schedule of the same key, so it is ignored.
                if (initTime != alarmPushBean.getInitTime()) {
                    return;
                }
                if (alarmPushBean.canShow()) {
                    EsdkNotification.notify(
                            context, alarmPushBean.getTitle(), alarmPushBean.getContent());
                }
                // Chaining keeps the same key and initTime. When there is no further trigger, the
                // saved bean is deleted so that later broadcasts for the key stop at the null
                // check.
                long nextTriggerTime = alarmPushBean.getNextTriggerTime();
                if (nextTriggerTime > 0) {
                    EsdkPush.alarm(context, key, initTime, nextTriggerTime);
                } else {
                    DataHelper.deleteAlarmPushBean(context, alarmPushBean.getKey());
                }
            } catch (Exception ex) {
                LogUtil.w(TAG, "onReceive->alarm push ex", ex);
            }
        }
    }
}
