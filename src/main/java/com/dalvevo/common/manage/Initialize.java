/*
 * Entry point run with an Activity. It logs the device UUID, starts the install-referrer check for
 * every region except "CN", then starts InitTask's version and domain fetch.
 */
package com.dalvevo.common.manage;

import android.app.Activity;

import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;

/**
 *
 * @Desc 初始化入口
 *
 *
 */
public class Initialize {

    private static String TAG = Initialize.class.getSimpleName();

    public static void init(Activity activity) {

        LogUtil.d("eid: " + DeviceUtil.getUUID(activity));

        handleActionInit(activity);
    }

    private static void handleActionInit(final Activity activity) {
        LogUtil.i(TAG, "handleActionInit: Called!");
        //非国内版本才走法意线安装参数上报
        if (!"CN".equals(ConfigUtil.getRegion(activity))) {
            AdsTask.checkReferrer(activity);
        }
        // 应用初始化
        InitTask.init(activity);
    }
}
