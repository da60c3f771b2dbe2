/*
 * Gates calls into the Cafe library behind a status that is probed once. isAvailable runs cafeInit
 * while mCafeStatus is NULL, and cafeHome, startImageWriter and startVideoWriter forward to
 * CafeApi only when that status is OPEN; otherwise they just log.
 */
package com.dalvevo.third;

import android.content.Context;
import android.widget.Toast;

import com.dalvevo.third.cafe.CafeApi;
import com.dalvevo.third.cafe.CafeManager;
import com.dalvevo.util.LogUtil;

/**
 * Cafe SDK
 */
public class CafeProxy {
    private static final String TAG = CafeProxy.class.getSimpleName();
    private static final String SDK_INVALID_MSG = "Cafe SDK is not available";

    private static Status mCafeStatus = Status.NULL;

    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable: Called!");
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }
        // Only a NULL status triggers a probe, so once cafeInit has set OPEN or CLOSE the library
        // is not asked again through this path.
        if (Status.NULL.equals(mCafeStatus)) {
            cafeInit(context);
        }
        if (Status.OPEN.equals(mCafeStatus)) {
            return true;
        }
        return false;
    }

    /**
     * cafe 初始化
     *
     * @param context activity context
     */
    public static void cafeInit(Context context) {
        LogUtil.i(TAG, "init");
        try {
            LogUtil.d(TAG, "version: " + CafeManager.getVersion());
            if (CafeManager.isAvailable(context)) {
                mCafeStatus = Status.OPEN;
            } else {
                mCafeStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            if (Status.NULL.equals(mCafeStatus)) {
                mCafeStatus = Status.CLOSE;
            }
            // Runs on every probe, whether it succeeded or threw, and shows String.valueOf of the
            // final status as a short toast. The context passed to cafeInit must therefore be able
            // to show a Toast.
            Toast.makeText(context, String.valueOf(mCafeStatus), Toast.LENGTH_SHORT).show();
        }
        LogUtil.d(TAG, "mCafeStatus: " + mCafeStatus);
    }

    /**
     * 进入 Cafe 用户中心
     *
     * @param context activity context
     * @param center  需要进入的用户中心
     */
    public static void cafeHome(Context context, String center) {
        LogUtil.i(TAG, "cafeHome");
        // A failed check only logs, so the caller gets no return value or callback telling it that
        // the Cafe call was skipped.
        if (isAvailable(context)) {
            CafeApi.cafeHome(context, center);
        } else {
            LogUtil.w(TAG, "cafeHome: " + SDK_INVALID_MSG);
        }
    }

    /**
     * 启动静态图片录制
     *
     * @param context activity context
     * @param path    录制内容的存放路径
     * @param name    录制文件的文件名称
     */
    public static void startImageWriter(Context context, String path, String name) {
        LogUtil.i(TAG, "startImageWriter");
        if (isAvailable(context)) {
            CafeApi.startImageWriter(context, path, name);
        } else {
            LogUtil.w(TAG, "startImageWriter: " + SDK_INVALID_MSG);
        }
    }

    /**
     * 启动动态图片录制
     *
     * @param context activity context
     * @param path    录制内容的存放路径
     * @param name    录制文件的文件名称
     */
    public static void startVideoWriter(Context context, String path, String name) {
        LogUtil.i(TAG, "startVideoWriter");
        if (isAvailable(context)) {
            CafeApi.startVideoWriter(context, path, name);
        } else {
            LogUtil.w(TAG, "startVideoWriter: " + SDK_INVALID_MSG);
        }
    }
}
