/*
 * Measures how long a user stays online, keeping a start timestamp and a running total in
 * milliseconds in the preference file Constants.FILENAME. start resets the total and stamps the
 * start time. stop adds the time since the stamp to the total and stamps again; continueCount only
 * stamps again, so time between stop and continueCount is not counted. getPreviousOnlineTime
 * reports the last session's total with the previous uid, then begins a new session. The static
 * isCounting flag gates stop and continueCount and lives only in memory, while the times persist
 * across restarts.
 */
package com.dalvevo.tw.pf.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;

/**
 * @description: 统计用户在线时长
 */
public class OnlineTimeCounter {
    private static final String LOG_TAG = "OnlineTimeCounter";
    private static final String FIRST_TIME = "first_time";
    private static final String TOTAL_TIME = "total_time";
    private static final String PREVIOUS_UID = "previous_uid";
    /**
     * False after a process restart until start or changeCountingState(true) sets it again.
     */
    private static boolean isCounting = false;//标识是否正在记录用户在线时长

    public static String getPreviousOnlineTime(Context context, String currentUid) {
        // Converts milliseconds to whole minutes, truncating; for example, 150000 ms gives 2.
        long totalTime = SPUtil.getLong(context, Constants.FILENAME, TOTAL_TIME) / 1000 / 60;
        LogUtil.d(LOG_TAG, "上次登录统计的时间：totalTime===>" + totalTime + "分");
        String previousUid = SPUtil.getString(context, Constants.FILENAME, PREVIOUS_UID);

        // The current uid is saved before start resets the total, so the next call reports this
        // session under this uid.
        SPUtil.putString(context, Constants.FILENAME, PREVIOUS_UID, currentUid);
        //每次调用这里理论上来说应该表明新的登录开始，因此需要重新开始记录新的登录时长了
        start(context);
        // With no stored uid, uid "42" gives "42_0_0-42"; otherwise previous uid "7" with 15
        // minutes gives "7_15_0-42".
        if (TextUtils.isEmpty(previousUid))
            return currentUid + "_0_0-" + currentUid;
        return previousUid + "_" + totalTime + "_0" + "-" + currentUid;
    }

    /**
     * 重新开始记录用户在线时间
     *
     * @param context
     */
    public static void start(Context context) {
        LogUtil.d(LOG_TAG, "start:开始计算在线时长");
        isCounting = true;
        SPUtil.putLong(context, Constants.FILENAME, FIRST_TIME, System.currentTimeMillis());
        LogUtil.d(LOG_TAG, "start:开始记录的时间:" + SPUtil.getLong(context, Constants.FILENAME, FIRST_TIME));
        SPUtil.putLong(context, Constants.FILENAME, TOTAL_TIME, 0);//新的登录。这里应该把之前的登录时长信息清空，SP中缓存的time只记录一次登录产生的时长
    }

    /**
     * 继续记录用户在线时间
     *
     * @param context
     */
    public static void continueCount(Context context) {
        if (!isCounting)
            return;

        LogUtil.d(LOG_TAG, "continue:重新启动继续统计用户在线时长");
        LogUtil.d(LOG_TAG, "continue:重新开始记时的当前已有的统计时间==>" + SPUtil.getLong(context, Constants.FILENAME, TOTAL_TIME));
        SPUtil.putLong(context, Constants.FILENAME, FIRST_TIME, System.currentTimeMillis());
        LogUtil.d(LOG_TAG, "continue:重新开始记录的时间:" + SPUtil.getLong(context, Constants.FILENAME, FIRST_TIME));
    }

    /**
     * 暂停记录用户在线时间
     *
     * @param context
     */
    public static void stop(Context context) {
        if (!isCounting)
            return;

        LogUtil.d(LOG_TAG, "stop:暂停统计用户在线时长");
        LogUtil.d(LOG_TAG, "stop:暂停、停止记录时之前的统计时间==>" + SPUtil.getLong(context, Constants.FILENAME, TOTAL_TIME));
        long firstTime = SPUtil.getLong(context, Constants.FILENAME, FIRST_TIME);
        // A missing stamp of 0 counts as zero elapsed time instead of the whole time since the
        // epoch.
        firstTime = firstTime == 0 ? System.currentTimeMillis() : firstTime;
        long lastingTime = System.currentTimeMillis() - firstTime;
        LogUtil.d(LOG_TAG, "stop:暂停、停止记录时当次的统计时间==>" + lastingTime);
        SPUtil.putLong(context, Constants.FILENAME, TOTAL_TIME, lastingTime + SPUtil.getLong(context, Constants.FILENAME, TOTAL_TIME));
        LogUtil.d(LOG_TAG, "stop:暂停、停止记录时之后的统计时间==>" + SPUtil.getLong(context, Constants.FILENAME, TOTAL_TIME));
        // Stamping again means a second stop without continueCount adds only the time since this
        // stop.
        SPUtil.putLong(context, Constants.FILENAME, FIRST_TIME, System.currentTimeMillis());
    }

    /**
     * 改变统计器的状态。
     * 例如：切换账号或者注销时需要改变
     *
     * @param context
     */
    public static void changeCountingState(Context context, boolean isCounting) {
        // stop runs while the flag is still true, because stop returns early once isCounting is
        // false.
        if (!isCounting)
            stop(context);

        OnlineTimeCounter.isCounting = isCounting;
    }

}
