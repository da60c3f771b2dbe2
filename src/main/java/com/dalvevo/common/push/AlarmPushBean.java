/*
 * Holds one local push alarm as a Serializable bean: its key, title and content, a trigger type,
 * and the fields that type reads. The weekday constants form a bitmask in which the bit for a day
 * is 1 << (Calendar.DAY_OF_WEEK - 1), so SUNDAY is 0x01, SATURDAY is 0x40 and EVERYDAY sets all
 * seven bits. getTriggerTime computes the first firing time and returns 0 or -1 for the "no delay"
 * and "already passed" cases. For the weekly type, getTriggerTime calls getNextTriggerTime when
 * today's slot is missing or already past.
 */
package com.dalvevo.common.push;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 闹钟bean
 */
public class AlarmPushBean implements Serializable {

    //按时间间隔 秒
    public static final int DELAY_SECOND = 0x01;
    //按时间间隔 分钟
    public static final int DELAY_MINUTE = 0x02;
    //按当天时间
    public static final int SCHEDULED_HOUR_MINUTE = 0x0A;
    //按自然日时间
    public static final int SCHEDULED_DAY_HOUR_MINUTE = 0x0B;
    //按星期来触发
    public static final int CIRCLE_WEEK_HOUR_MINUTE = 0x14;

    //每天
    public static final int EVERYDAY = 0X7F;
    //每周一
    public static final int MONDAY = 0X02;
    //每周二
    public static final int TUESDAY = 0X04;
    //每周三
    public static final int WEDNESDAY = 0X08;
    //每周四
    public static final int THURSDAY = 0X10;
    //每周五
    public static final int FRIDAY = 0X20;
    //每周六
    public static final int SATURDAY = 0X40;
    //每周日
    public static final int SUNDAY = 0X01;

    private String key;
    private String title;
    private String content;
    /**
     * Base time in milliseconds; the two delay types add their delay to it, not to the current
     * time.
     */
    private long initTime;
    private int type; //DELAY_SECOND/DELAY_MINUTE/CIRCLE_WEEK_HOUR_MINUTE
    /**
     * Counted in seconds for DELAY_SECOND and in minutes for DELAY_MINUTE; a value of 0 makes
     * getTriggerTime return 0 for those types.
     */
    private int triggerDelayTime;
    private int triggerYear;
    /**
     * One-based month; getTriggerTime subtracts 1 for Calendar, so 3 becomes Calendar.MARCH.
     */
    private int triggerMonth;
    private int triggerDay;
    /**
     * Hour in 24-hour form, written to Calendar.HOUR_OF_DAY.
     */
    private int triggerHour;
    private int triggerMinute;
    /**
     * Bitmask of weekday constants; for example MONDAY | FRIDAY is 0x22.
     */
    private int triggerWeek; // SUNDAY - SATURDAY

    public AlarmPushBean() { }

    public void setType(int type) {
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public void setTriggerDelayTime(int triggerDelayTime) {
        this.triggerDelayTime = triggerDelayTime;
    }

    public void setTriggerYear(int triggerYear) {
        this.triggerYear = triggerYear;
    }

    public void setTriggerMonth(int triggerMonth) {
        this.triggerMonth = triggerMonth;
    }

    public void setTriggerDay(int triggerDay) {
        this.triggerDay = triggerDay;
    }

    public void setTriggerHour(int triggerHour) {
        this.triggerHour = triggerHour;
    }

    public void setTriggerMinute(int triggerMinute) {
        this.triggerMinute = triggerMinute;
    }

    public void setTriggerWeek(int triggerWeek) {
        this.triggerWeek = triggerWeek;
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

    public long getInitTime() {
        return initTime;
    }

    /**
     * 返回是否可以显示
     */
    public boolean canShow() {
        boolean result = false;
        // True only when both title and content are non-empty.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            result = true;
        }
        return result;
    }

    /**
     * 获取下次触发的时间
     * 默认所有周的时分都相同
     */
    public long getNextTriggerTime() {
        // Applies only to the weekly type with at least one day bit set; every other case returns
        // 0.
        if (type == CIRCLE_WEEK_HOUR_MINUTE) {
            if (triggerWeek > 0) {
                long nextTrigger = 0;
                long currentTime = System.currentTimeMillis();

                Calendar nextCalendar = Calendar.getInstance();
                nextCalendar.setTimeInMillis(currentTime);

                int dayOfWeek = nextCalendar.get(Calendar.DAY_OF_WEEK);
                // Maps today to its mask bit; Wednesday is DAY_OF_WEEK 4, giving 1 << 3 = 0x08 =
                // WEDNESDAY.
                int week = 1 << (dayOfWeek - 1);

                // The bit shifts before it is tested, so day 1 checks tomorrow and day 7 checks
                // today one week ahead. Shifting past SATURDAY wraps to SUNDAY. For example, on
                // Friday (0x20) with mask MONDAY: day 1 is Saturday 0x40, day 2 wraps to Sunday
                // 0x01, and day 3 is Monday 0x02, which matches, so three days are added.
                for (int day = 1; day <= 7; day++) {
                    week = week << 1;
                    if (week > SATURDAY) {
                        week = SUNDAY;
                    }

                    // ANDing with one bit yields either 0 or that bit, so any case label means the
                    // day matches, and 0 lets the loop continue.
                    switch ((triggerWeek & week)) {
                        case SUNDAY:
                        case MONDAY:
                        case TUESDAY:
                        case WEDNESDAY:
                        case THURSDAY:
                        case FRIDAY:
                        case SATURDAY:
                            // Only hour and minute are replaced, so seconds and milliseconds stay
                            // those of the current time.
                            nextCalendar.add(Calendar.DATE, day);
                            nextCalendar.set(Calendar.HOUR_OF_DAY, triggerHour);
                            nextCalendar.set(Calendar.MINUTE, triggerMinute);
                            nextTrigger = nextCalendar.getTimeInMillis();
                            return nextTrigger;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 获取触发时间 一次性消息
     */
    public long getTriggerTime() {
        // A zero delay returns 0 here, before the past-time check, which is why it yields 0 rather
        // than -1.
        if ((type == DELAY_SECOND || type == DELAY_MINUTE) && triggerDelayTime == 0) {
            return 0;
        }

        long triggerTime = 0;
        long currentTime = System.currentTimeMillis();
        Calendar calendar;
        if (type == DELAY_SECOND) {
            // The 1000L makes the product a long; for example, a delay of 30 gives initTime +
            // 30000.
            triggerTime = initTime + triggerDelayTime * 1000L;
        } else if (type == DELAY_MINUTE) {
            // For example, a delay of 5 minutes gives initTime + 300000.
            triggerTime = initTime + (triggerDelayTime * 60) * 1000L;
        } else if (type == SCHEDULED_HOUR_MINUTE) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            // Uses today's date; if that hour and minute have already passed, the final check
            // returns -1 instead of moving to tomorrow.
            calendar.set(Calendar.HOUR_OF_DAY, triggerHour);//24小时制
            calendar.set(Calendar.MINUTE, triggerMinute);
            triggerTime = calendar.getTimeInMillis();
        } else if (type == SCHEDULED_DAY_HOUR_MINUTE) {
            calendar = Calendar.getInstance();
            // Seconds and milliseconds come from the moment getInstance is called, because set
            // changes only year through minute.
            calendar.set(triggerYear, triggerMonth - 1, triggerDay, triggerHour, triggerMinute);//24小时制
            triggerTime = calendar.getTimeInMillis();
        } else if (type == CIRCLE_WEEK_HOUR_MINUTE) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);

            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            int week = 1 << (dayOfWeek - 1);
            // If today's bit is absent, triggerTime stays 0, which is below currentTime and so
            // falls through to the next-day search.
            switch ((triggerWeek & week)) {
                case SUNDAY:
                case MONDAY:
                case TUESDAY:
                case WEDNESDAY:
                case THURSDAY:
                case FRIDAY:
                case SATURDAY:
                    calendar.set(Calendar.HOUR_OF_DAY, triggerHour);
                    calendar.set(Calendar.MINUTE, triggerMinute);
                    triggerTime = calendar.getTimeInMillis();
                    break;
            }
            //当天时段已过，计算下次触发时间
            if (triggerTime < currentTime) {
                // Searches from tomorrow up to the same weekday next week; a 0 from it ends as -1
                // below.
                triggerTime = getNextTriggerTime();
            }
        }

        //时间已过，不触发
        if (triggerTime < currentTime) {
            // -1 signals a time already passed, which also covers unknown types, whose triggerTime
            // stays 0.
            triggerTime = -1;
        }

        return triggerTime;
    }

}
