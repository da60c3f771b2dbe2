package com.dalvevo.template.push.contract;

/**
 * 用于区分闹钟设置方式的参数
 */
public enum EsdkAlarmPushType {
    /**
     * 延迟指定时间 - 延迟XXX秒触发
     */
    DELAY_SECOND,

    /**
     * 延迟指定时间 - 延迟XXX分钟触发
     */
    DELAY_MINUTE,

    /**
     * 预定时间 - 每天XXX点XXX分触发
     */
    SCHEDULED_HOUR_MINUTE,

    /**
     * 预定时间 - XXXX年XX月XX日XX点XX分触发
     */
    SCHEDULED_DAY_HOUR_MINUTE,

    /**
     * 每周触发
     */
    CIRCLE_WEEK_HOUR_MINUTE
}
