/*
 * Static facade that logs each call and hands push work to EsdkPush, EsdkNotification and
 * FirebaseProxy. Notification display, topic subscription and alarm cancellation pass their
 * arguments straight through. getToken adapts FirebaseProxy's callback to the caller's
 * EsdkPushTokenCallback. alarmPush is the one translating step: it copies an EsdkAlarmPushEntity
 * into an AlarmPushBean, maps the entity type to a numeric code, and copies only the trigger
 * fields that type uses. The class keeps no state, so its calls need no particular order.
 */
package com.dalvevo.template.push;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.common.push.AlarmPushBean;
import com.dalvevo.common.push.EsdkNotification;
import com.dalvevo.common.push.EsdkPush;
import com.dalvevo.template.push.contract.EsdkAlarmPushEntity;
import com.dalvevo.template.push.contract.EsdkPushTokenCallback;
import com.dalvevo.third.FirebaseContract;
import com.dalvevo.third.FirebaseProxy;
import com.dalvevo.util.LogUtil;

public class PushTemplate {

    private static final String TAG = PushTemplate.class.getSimpleName();

    /**
     * 直接显示通知
     *
     * @param activity 上下文
     * @param title    标题
     * @param content  内容
     */
    public static void notify(Activity activity, String title, String content) {
        LogUtil.i(TAG, "notify: Called!");
        EsdkNotification.notify(activity, title, content);
    }

    /**
     * 订阅主题
     *
     * @param activity 上下文
     * @param topic    主题名
     */
    public static void subscribeToTopic(Activity activity, String topic) {
        LogUtil.i(TAG, "subscribeToTopic: Called!");
        LogUtil.i(TAG, "subscribeToTopic topic: " + topic);
        // The topic goes to EsdkPush exactly as given; unlike alarmPush, no empty check is made
        // here.
        EsdkPush.subscribeToTopic(activity, topic);
    }

    /**
     * 取消订阅主题
     *
     * @param activity 上下文
     * @param topic    主题名
     */
    public static void unsubscribeFromTopic(Activity activity, String topic) {
        LogUtil.i(TAG, "unsubscribeFromTopic: Called!");
        LogUtil.i(TAG, "unsubscribeFromTopic topic: " + topic);
        EsdkPush.unsubscribeFromTopic(activity, topic);
    }

    /**
     * 获取token
     *
     * @param activity 上下文
     * @param callback 回调方法
     */
    public static void getToken(Activity activity, final EsdkPushTokenCallback callback) {
        LogUtil.i(TAG, "getToken: Called!");
        // The result arrives through FirebaseProxy's callback. Each outcome is logged and then
        // forwarded, so callback must be non-null or the forwarding line throws.
        FirebaseProxy.getToken(activity, new FirebaseContract.TokenCallback() {
            @Override
            public void onSuccess(String token) {
                LogUtil.i(TAG, "getToken onSuccess: " + token);
                callback.onSuccess(token);
            }

            @Override
            public void onFail(String reason) {
                LogUtil.w(TAG, "getToken onFail: " + reason);
                callback.onFail(reason);
            }
        });
    }

    /**
     * 闹钟通知推送
     *
     * @param activity 上下文
     * @param entity   推送实体
     */
    public static void alarmPush(Activity activity, EsdkAlarmPushEntity entity) {
        LogUtil.i(TAG, "alarmPush: Called");
        // entity must be non-null, since it is dereferenced at once. Only key and content are
        // checked here; title is copied even if empty. An entity from the EsdkAlarmPushEntity
        // factories has already passed checks on all three.
        if (TextUtils.isEmpty(entity.getKey()) || TextUtils.isEmpty(entity.getContent())) {
            LogUtil.w(TAG, "alarmPush: key or content is empty!");
            return;
        }
        /* 初始化bean对象 */
        AlarmPushBean alarmPushBean = new AlarmPushBean();
        // Stamps the bean with the current wall-clock time in milliseconds, taken when the request
        // is built and before the type-specific fields are filled.
        alarmPushBean.setInitTime(System.currentTimeMillis());
        alarmPushBean.setTitle(entity.getTitle());
        alarmPushBean.setContent(entity.getContent());
        alarmPushBean.setKey(entity.getKey());

        // Maps each type to the numeric code the bean carries: DELAY_SECOND 1, DELAY_MINUTE 2,
        // SCHEDULED_HOUR_MINUTE 10, SCHEDULED_DAY_HOUR_MINUTE 11, CIRCLE_WEEK_HOUR_MINUTE 20. Only
        // the fields that type uses are copied. For example, a DELAY_MINUTE entity with
        // triggerTime 15 gives type 2 and triggerDelayTime 15, and hour and minute are never set.
        switch (entity.getType()) {
            /* 延迟指定时间   - 延迟XXX秒触发 */
            case DELAY_SECOND:
                alarmPushBean.setType(1);
                // Both delay types share triggerDelayTime, so the unit (seconds or minutes) is
                // carried only by the type code 1 or 2.
                alarmPushBean.setTriggerDelayTime(entity.getTriggerTime());
                break;
            /* 延迟指定时间   - 延迟XXX分钟触发 */
            case DELAY_MINUTE:
                alarmPushBean.setType(2);
                alarmPushBean.setTriggerDelayTime(entity.getTriggerTime());
                break;
            /* 预定时间通知   - 每天XXX点XXX分触发 */
            case SCHEDULED_HOUR_MINUTE:
                alarmPushBean.setType(10);
                alarmPushBean.setTriggerHour(entity.getTriggerHour());
                alarmPushBean.setTriggerMinute(entity.getTriggerMinute());
                break;
            /* 预定时间通知   - XXXX年XX月XX日XX点XX分触发 */
            case SCHEDULED_DAY_HOUR_MINUTE:
                alarmPushBean.setType(11);
                alarmPushBean.setTriggerDay(entity.getTriggerDay());
                alarmPushBean.setTriggerYear(entity.getTriggerYear());
                alarmPushBean.setTriggerMonth(entity.getTriggerMonth());
                alarmPushBean.setTriggerHour(entity.getTriggerHour());
                alarmPushBean.setTriggerMinute(entity.getTriggerMinute());
                break;
            /* 每周触发       - 每周格式：1111111 每位数代表改天是否触发该任务。触发依次为：星期天、星期一、二、三、四、
                            五、六，1为触发任务，0为不触发任务 */
            case CIRCLE_WEEK_HOUR_MINUTE:
                alarmPushBean.setType(20);
                // triggerWeek is the int mask built from EsdkAlarmPushEntity's day constants,
                // copied unchanged; for example, MONDAY | FRIDAY is 34.
                alarmPushBean.setTriggerWeek(entity.getTriggerWeek());
                alarmPushBean.setTriggerHour(entity.getTriggerHour());
                alarmPushBean.setTriggerMinute(entity.getTriggerMinute());
                break;
            // Every EsdkAlarmPushType constant has a case above, so this branch is reached only if
            // the enum gains a constant with no case here. It logs, then execution still continues
            // to the alarmPush call below.
            default:
                LogUtil.w(TAG, "alarmPush: not support type!");
                break;
        }

        // Runs whichever branch matched; the scheduling itself happens inside EsdkPush.
        EsdkPush.alarmPush(activity, alarmPushBean);
    }

    /**
     * 取消闹钟通知推送
     *
     * @param activity 上下文
     * @param key      唯一标识符
     */
    public static void cancelAlarmPush(Activity activity, String key) {
        LogUtil.i(TAG, "cancelAlarmPush: Called");
        // The key is forwarded unchecked and names the alarm by the same key that was set on the
        // entity passed to alarmPush.
        EsdkPush.cancelAlarmPush(activity, key);
    }
}
