/*
 * Starts a game live stream and registers global callbacks through an ILive that is resolved anew
 * on every call. Only region CN yields CnLive. Any other region, a missing class or an exception
 * while reading the config yields DefaultLive. The chosen implementation receives the call
 * unchanged and is not kept afterwards.
 */
package com.dalvevo.template.feature.live;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.contract.EsdkLiveEntity;
import com.dalvevo.template.feature.live.impl.CnLive;
import com.dalvevo.template.feature.live.impl.DefaultLive;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class LiveTemplate {
    private static final String TAG = LiveTemplate.class.getSimpleName();

    private static ILive create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        try {
            String region = ConfigUtil.getRegion(context);
            if ("CN".equals(region)) {
                // Referencing CnEntrance loads that class, so a build without it throws
                // NoClassDefFoundError here, which is caught below and gives DefaultLive.
                LogUtil.d(TAG, "CN version: " + CnEntrance.version());
                return new CnLive();
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
        }

        return new DefaultLive();
    }

    /**
     * 开始游戏直播
     *
     * @param activity   上下文环境
     * @param liveEntity 直播信息
     */
    public static void startLive(Activity activity, EsdkLiveEntity liveEntity) {
        LogUtil.i(TAG, "startLive: Called!");
        // A new ILive is built per request, and the region is re-read each time.
        create(activity).startLive(activity, liveEntity);
    }

    /**
     * 设置全局回调【仅 CN 支持】
     *
     * @param activity       必传参数，Activity 实例
     * @param callbackEntity 全局回调
     */
    public static void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity callbackEntity) {
        LogUtil.i(TAG, "setGlobalCallback: Called!");
        // The same per-call resolution applies, so registration reaches CnLive only when the
        // region is CN.
        create(activity).setGlobalCallback(activity, callbackEntity);
    }
}
