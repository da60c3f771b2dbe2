/*
 * Runs the exit flow and registers global callbacks through an IExitGame that is chosen by region
 * and built anew on every call. Region KR or COC gives KrExitGame and CN gives CnExitGame. Any
 * other region, a missing class or an exception gives DefaultExitGame.
 */
package com.dalvevo.template.feature.exit;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.exit.impl.CnExitGame;
import com.dalvevo.template.feature.exit.impl.DefaultExitGame;
import com.dalvevo.template.feature.exit.impl.KrExitGame;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class ExitGameTemplate {
    private static final String TAG = ExitGameTemplate.class.getSimpleName();

    private static IExitGame create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        try {
            String region = ConfigUtil.getRegion(context);
            if ("KR".equals(region) || "COC".equals(region)) {
                // Touching KrEntrance loads that class, so a build without it throws
                // NoClassDefFoundError here and falls through to DefaultExitGame.
                LogUtil.d(TAG, "kr version: " + KrEntrance.version());
                return new KrExitGame();
            }

            if ("CN".equals(region)) {
                LogUtil.d(TAG, "cn version: " + CnEntrance.version());
                return new CnExitGame();
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
        }

        return new DefaultExitGame();
    }

    /**
     * 退出游戏
     *
     * @param activity 上下文环境
     * @param callback 退出/取消回调
     */
    public static void exitGame(Activity activity, EsdkExitGameCallback callback) {
        LogUtil.i(TAG, "exitGame: Called!");
        // The region is read again on each request, and nothing is cached.
        create(activity).exitGame(activity, callback);
    }

    /**
     * 设置全局回调【仅 CN】
     *
     * @param activity       必传参数，Activity 实例
     * @param callbackEntity 全局回调信息
     */
    public static void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity callbackEntity) {
        LogUtil.i(TAG, "setGlobalCallback: Called!");
        // On the KR and default implementations, this registration does nothing.
        create(activity).setGlobalCallback(activity, callbackEntity);
    }
}
