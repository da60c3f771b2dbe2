/*
 * Validates push requests and hands them to the static PushTemplate methods on the calling thread.
 * Each method logs the call and returns early with an error log when the Activity is null or its
 * second required argument is missing; otherwise it forwards the arguments unchanged. String
 * arguments are checked with TextUtils.isEmpty, so both null and "" are rejected, while object
 * arguments are only checked for null. No method here switches to the UI thread or reports to
 * ETest or EApm, unlike the sibling entry classes.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.template.push.PushTemplate;
import com.dalvevo.template.push.contract.EsdkAlarmPushEntity;
import com.dalvevo.template.push.contract.EsdkPushTokenCallback;
import com.dalvevo.util.LogUtil;

public class Push {

    private static final String TAG = Push.class.getSimpleName();

    /**
     * notify
     *
     * @param activity : current Activity
     * @param title    : title
     * @param content  : content
     */
    public void notify(final Activity activity, final String title, final String content) {
        LogUtil.i(TAG, "notify: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "notify: activity is null");
            return;
        }
        // Only content is required; title may be null or empty and is forwarded as is.
        if (TextUtils.isEmpty(content)) {
            LogUtil.e(TAG, "notify: content is empty");
            return;
        }
        PushTemplate.notify(activity, title, content);
    }

    /**
     * subscribe to a topic
     *
     * @param activity : current Activity
     * @param topic    : topic
     */
    public void subscribeToTopic(final Activity activity, final String topic) {
        LogUtil.i(TAG, "subscribeToTopic: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "subscribeToTopic: activity is null");
            return;
        }
        // A topic such as "news" passes, while null or "" stops here before PushTemplate is
        // reached.
        if (TextUtils.isEmpty(topic)) {
            LogUtil.e(TAG, "subscribeToTopic: topic is empty");
            return;
        }
        PushTemplate.subscribeToTopic(activity, topic);
    }

    /**
     * unsubscribe from a topic
     *
     * @param activity : current Activity
     * @param topic    : topic
     */
    public void unsubscribeFromTopic(final Activity activity, final String topic) {
        LogUtil.i(TAG, "unsubscribeFromTopic: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "unsubscribeFromTopic: activity is null");
            return;
        }
        if (TextUtils.isEmpty(topic)) {
            LogUtil.e(TAG, "unsubscribeFromTopic: topic is empty");
            return;
        }
        PushTemplate.unsubscribeFromTopic(activity, topic);
    }

    /**
     * check and get push token
     *
     * @param activity ：Activity
     * @param callback : EsdkPushTokenCallback
     */
    public void getToken(Activity activity, EsdkPushTokenCallback callback) {
        LogUtil.i(TAG, "getPushToken: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "getPushToken: activity is null");
            return;
        }
        // getToken returns nothing, so the callback is the only channel for the token, and a null
        // callback means the call is dropped.
        if (callback == null) {
            LogUtil.e(TAG, "getPushToken: callback is null");
            return;
        }
        PushTemplate.getToken(activity, callback);
    }

    /**
     * 闹钟推送
     *
     * @param activity ：Activity
     * @param entity :entity
     */
    public void alarmPush(Activity activity, EsdkAlarmPushEntity entity) {
        LogUtil.i(TAG, "alarmPush: Called");
        if (activity == null) {
            LogUtil.e(TAG, "alarmPush: activity is null");
            return;
        }
        if (entity == null) {
            LogUtil.e(TAG, "alarmPush: entity is null");
            return;
        }
        // entity is forwarded without any inspection of its fields.
        PushTemplate.alarmPush(activity, entity);
    }

    /**
     * 取消闹钟推送
     *
     * @param activity ：Activity
     * @param key :key
     */
    public void cancelAlarmPush(Activity activity, String key) {
        LogUtil.i(TAG, "cancelAlarmPush: Called");
        if (activity == null) {
            LogUtil.e(TAG, "cancelAlarmPush: activity is null");
            return;
        }
        // An empty or null key ends the call here; the log text says null in both cases.
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "cancelAlarmPush: key is null");
            return;
        }
        PushTemplate.cancelAlarmPush(activity, key);
    }
}
