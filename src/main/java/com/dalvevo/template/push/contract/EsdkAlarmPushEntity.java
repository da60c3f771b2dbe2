/*
 * Immutable description of a scheduled local notification, built only through the static
 * get...Entity factories and read by PushTemplate.alarmPush. Each factory validates its inputs
 * and, on failure, logs a warning and returns null. Otherwise it sets the type plus the trigger
 * fields that type uses, and the other trigger fields keep the int default of 0. The constructor
 * and setters are private, so no caller can change an instance after it is returned. The day
 * constants are single bits that combine into the weekly mask used by CIRCLE_WEEK_HOUR_MINUTE.
 */
package com.dalvevo.template.push.contract;

import android.text.TextUtils;

import com.efn.testapp.util.LogUtil;

import java.io.Serializable;

public class EsdkAlarmPushEntity implements Serializable {
    public static final String TAG = EsdkAlarmPushEntity.class.getSimpleName();

    /**
     * Sunday is bit 0 and each following day takes the next higher bit, up to Saturday at bit 6.
     * Combine days with |; for example, SUNDAY | SATURDAY is 0b0100_0001, which is 65.
     */
    public static final int SUNDAY = 0b0000_0001;
    public static final int MONDAY = 0b0000_0010;
    public static final int TUESDAY = 0b0000_0100;
    public static final int WEDNESDAY = 0b0000_1000;
    public static final int THURSDAY = 0b0001_0000;
    public static final int FRIDAY = 0b0010_0000;
    public static final int SATURDAY = 0b0100_0000;
    /**
     * All seven day bits set, value 127.
     */
    public static final int EVERYDAY = 0b0111_1111;

    /**
     * 用于区分闹钟设置方式的参数
     */
    private EsdkAlarmPushType type;

    /**
     * 唯一标识符
     */
    private String key;

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String content;

    /**
     * EsdkAlarmPushType.DELAY_SECOND/EsdkAlarmPushType.DELAY_MINUTE用到该参数
     * 触发通知的时间
     */
    private int triggerTime;

    /**
     * EsdkAlarmPushType.SCHEDULED_DAY_HOUR_MINUTE用到该参数
     * 触发通知的年份
     */
    private int triggerYear;

    /**
     * EsdkAlarmPushType.SCHEDULED_DAY_HOUR_MINUTE用到该参数
     * 触发通知的月份
     */
    private int triggerMonth;

    /**
     * EsdkAlarmPushType.SCHEDULED_DAY_HOUR_MINUTE用到该参数
     * 触发通知的日期
     */
    private int triggerDay;

    /**
     * EsdkAlarmPushType.SCHEDULED_HOUR_MINUTE/EsdkAlarmPushType.SCHEDULED_DAY_HOUR_MINUTE/EsdkAlarmPushType.CIRCLE_WEEK_HOUR_MINUTE
     * 触发通知的小时
     */
    private int triggerHour;

    /**
     * EsdkAlarmPushType.SCHEDULED_HOUR_MINUTE/EsdkAlarmPushType.SCHEDULED_DAY_HOUR_MINUTE/EsdkAlarmPushType.CIRCLE_WEEK_HOUR_MINUTE
     * 触发通知的分钟
     */
    private int triggerMinute;

    /**
     * EsdkAlarmPushType.CIRCLE_WEEK_HOUR_MINUTE用到该参数
     * 触发通知的周
     */
    private int triggerWeek;

    /**
     * Private, so instances come only from the factories below. Those always pass a non-null type,
     * which toString relies on when it calls type.name().
     */
    private EsdkAlarmPushEntity(EsdkAlarmPushType type, String key, String title, String content) {
        this.type = type;
        this.key = key;
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        // Lists every field, including trigger fields the type does not use; those show as 0.
        return "key=" + key + ";" +
                "title=" + title + ";" +
                "content=" + content + ";" +
                "triggerTime=" + triggerTime + ";" +
                "triggerYear=" + triggerYear + ";" +
                "triggerMonth=" + triggerMonth + ";" +
                "triggerDay=" + triggerDay + ";" +
                "triggerHour=" + triggerHour + ";" +
                "triggerMinute=" + triggerMinute + ";" +
                "triggerWeek=" + triggerWeek + ";" +
                "type=" + type.name();
    }

    /* -----------------------------------------------------------------------------------
     * 创建闹钟推送实体
     ----------------------------------------------------------------------------------- */
    /**
     * 创建 - 延迟指定时间 - 延迟XXX秒触发实体对象
     * @param key 唯一标识符
     * @param title 标题
     * @param content 内容
     * @param second 延迟多少秒触发
     * @return 实体
     */
    public static EsdkAlarmPushEntity getDelaySecondEntity(String key, String title, String content, int second) {
        // Each factory first requires a non-empty key, title and content, then applies its own
        // range checks. Any failure returns null, so callers must check for null before passing
        // the result to PushTemplate.alarmPush, which dereferences it.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            LogUtil.w(TAG, "getDelaySecondEntity: key param is empty");
            return null;
        }
        // Zero is accepted as a delay; only negative values are rejected.
        if (second < 0) {
            LogUtil.w(TAG, "getDelaySecondEntity: second < 0");
            return null;
        }
        EsdkAlarmPushEntity entity = new EsdkAlarmPushEntity(EsdkAlarmPushType.DELAY_SECOND, key, title, content);
        // Seconds go into triggerTime. getDelayMinuteEntity reuses the same field, so only the
        // type tells the two units apart.
        entity.setTriggerTime(second);
        return entity;
    }

    /**
     * 创建 - 延迟指定时间 - 延迟XXX分钟触发实体对象
     * @param key     唯一标识符
     * @param title   标题
     * @param content 内容
     * @param minute  延迟多少分钟触发
     * @return 实体
     */
    public static EsdkAlarmPushEntity getDelayMinuteEntity(String key, String title, String content, int minute) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            LogUtil.w(TAG, "getDelayMinuteEntity: key param is empty");
            return null;
        }
        if (minute < 0) {
            LogUtil.w(TAG, "getDelayMinuteEntity: minute < 0");
            return null;
        }
        // Same checks as the seconds factory; only the type differs, and the minutes go into
        // triggerTime.
        EsdkAlarmPushEntity entity = new EsdkAlarmPushEntity(EsdkAlarmPushType.DELAY_MINUTE, key, title, content);
        entity.setTriggerTime(minute);
        return entity;
    }

    /**
     * 创建 - 预定时间 - 每天XXX点XXX分触发实体对象
     * @param key     唯一标识符
     * @param title   标题
     * @param content 内容
     * @param hour    小时
     * @param minute  分钟
     * @return 实体
     */
    public static EsdkAlarmPushEntity getScheduledHourMinuteEntity(String key, String title, String content, int hour,
                                                                   int minute) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            LogUtil.w(TAG, "getScheduledHourMinuteEntity: key param is empty");
            return null;
        }
        // Hour must be 0..23 and minute 0..59, both inclusive. For example, 23:59 passes, while
        // hour 24 or minute 60 returns null.
        if (minute < 0 || minute > 59 || hour < 0 || hour > 23) {
            LogUtil.w(TAG, "getScheduledHourMinuteEntity: Invalid parameter");
            return null;
        }

        EsdkAlarmPushEntity entity = new EsdkAlarmPushEntity(EsdkAlarmPushType.SCHEDULED_HOUR_MINUTE, key, title, content);
        entity.setTriggerHour(hour);
        entity.setTriggerMinute(minute);

        return entity;
    }

    /**
     * 创建 - 预定时间 - XXXX年XX月XX日XX点XX分触发实体对象
     * @param key     唯一标识符
     * @param title   标题
     * @param content 内容
     * @param year    年
     * @param month   月
     * @param day     日
     * @param hour    小时
     * @param minute  分钟
     * @return 实体
     */
    public static EsdkAlarmPushEntity getScheduledDayHourMinuteEntity(String key, String title, String content,
                                                                      int year, int month, int day,int hour, int minute) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            LogUtil.w(TAG, "getScheduledDayHourMinuteEntity: key param is empty");
            return null;
        }
        // Month must be 1..12 and day 1..31. The day bound does not depend on the month, and year
        // has no check at all.
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            LogUtil.w(TAG, "getScheduledDayHourMinuteEntity: Invalid parameter");
            return null;
        }
        if (minute < 0 || minute > 59 || hour < 0 || hour > 23) {
            LogUtil.w(TAG, "getScheduledDayHourMinuteEntity: Invalid parameter");
            return null;
        }

        // Month is stored as given, 1-based, with no conversion.
        EsdkAlarmPushEntity entity = new EsdkAlarmPushEntity(EsdkAlarmPushType.SCHEDULED_DAY_HOUR_MINUTE, key,
                title, content);
        entity.setTriggerYear(year);
        entity.setTriggerMonth(month);
        entity.setTriggerDay(day);
        entity.setTriggerHour(hour);
        entity.setTriggerMinute(minute);

        return entity;
    }

    /**
     * 创建 - 每周触发 - 每周XX点XX分触发实体对象
     * @param key     唯一标识符
     * @param title   标题
     * @param content 内容
     * @param week    周
     * @param hour    小时
     * @param minute  分钟
     * @return 实体
     */
    public static EsdkAlarmPushEntity getCircleWeekHourMinuteEntity(String key, String title, String content,
                                                                    int week, int hour, int minute) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            LogUtil.w(TAG, "getCircleWeekHourMinuteEntity: key param is empty");
            return null;
        }
        // week is the bit mask built from the day constants. Zero (no days) and negative values
        // are rejected; for example, MONDAY | WEDNESDAY, which is 10, is accepted.
        if (week <= 0) {
            LogUtil.w(TAG, "getCircleWeekHourMinuteEntity: Invalid parameter");
            return null;
        }
        if (minute < 0 || minute > 59 || hour < 0 || hour > 23) {
            LogUtil.w(TAG, "getCircleWeekHourMinuteEntity: Invalid parameter");
            return null;
        }

        EsdkAlarmPushEntity entity = new EsdkAlarmPushEntity(EsdkAlarmPushType.CIRCLE_WEEK_HOUR_MINUTE, key,
                title, content);
        entity.setTriggerWeek(week);
        entity.setTriggerHour(hour);
        entity.setTriggerMinute(minute);

        return entity;
    }

    /**
     * Getters are public while setters are private, so PushTemplate can read every field but
     * nothing outside this class can write one.
     */
    public EsdkAlarmPushType getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getTriggerTime() {
        return triggerTime;
    }

    public int getTriggerYear() {
        return triggerYear;
    }

    public int getTriggerMonth() {
        return triggerMonth;
    }

    public int getTriggerDay() {
        return triggerDay;
    }

    public int getTriggerHour() {
        return triggerHour;
    }

    public int getTriggerMinute() {
        return triggerMinute;
    }

    public int getTriggerWeek() {
        return triggerWeek;
    }

    /**
     * Called only by the factories, right after construction.
     */
    private void setTriggerTime(int triggerTime) {
        this.triggerTime = triggerTime;
    }

    private void setTriggerYear(int triggerYear) {
        this.triggerYear = triggerYear;
    }

    private void setTriggerMonth(int triggerMonth) {
        this.triggerMonth = triggerMonth;
    }

    private void setTriggerDay(int triggerDay) {
        this.triggerDay = triggerDay;
    }

    private void setTriggerHour(int triggerHour) {
        this.triggerHour = triggerHour;
    }

    private void setTriggerMinute(int triggerMinute) {
        this.triggerMinute = triggerMinute;
    }

    private void setTriggerWeek(int triggerWeek) {
        this.triggerWeek = triggerWeek;
    }
}
