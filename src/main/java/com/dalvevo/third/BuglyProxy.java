package com.dalvevo.third;

import android.content.Context;

import com.dalvevo.third.bugly.BuglyApi;
import com.dalvevo.util.LogUtil;

/**
 * Static facade over the Bugly crash SDK. Its status caching works the same way as BillingProxy.
 */
public class BuglyProxy {
    private static final String TAG = BuglyProxy.class.getSimpleName();

    private static Status mBuglyStatus = Status.NULL;

    /**
     * 初始化 Bugly
     *
     * @param context activity context
     */
    public static void init(Context context) {
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        try {
            BuglyApi.init(context);
            // OPEN is set only if BuglyApi.init returns without throwing.
            mBuglyStatus = Status.OPEN;
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // After any failure the status becomes CLOSE, so init is not retried through
            // isAvailable.
            if (Status.NULL.equals(mBuglyStatus)) {
                mBuglyStatus = Status.CLOSE;
            }
        }
    }

    /**
     * 是否可获取
     */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // The first call with a non-null context initializes Bugly as a side effect.
        if (Status.NULL.equals(mBuglyStatus)) {
            init(context);
        }
        if (Status.OPEN.equals(mBuglyStatus))
            return true;
        return false;
    }

    /**
     * 设置用户 ID
     *
     * @param context activity context
     * @param userId  user id
     */
    public static void setUserId(Context context, String userId) {
        if (isAvailable(context))
            BuglyApi.setUserId(userId);
    }

    /**
     * 自定义上报
     *
     * @param context   activity context
     * @param throwable please input the data you need
     */
    public static void postCatchedException(Context context, Throwable throwable) {
        if (isAvailable(context))
            BuglyApi.postCatchedException(throwable);
    }

    /**
     * 模拟Java Crash（测试接入 Bugly 时使用）
     *
     * @param context activity context
     */
    public static void testJavaCrash(Context context) {
        // Crashes the app on purpose when Bugly is available; use it only for testing the
        // integration.
        if (isAvailable(context))
            BuglyApi.testJavaCrash();
    }
}
