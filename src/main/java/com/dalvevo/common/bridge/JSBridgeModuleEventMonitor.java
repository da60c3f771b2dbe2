/*
 * Keeps a static list of live bridges and registers the SystemEventModule action that lets JS opt
 * into an event by name. Foreground and background notifications go to every bridge in the list,
 * and each bridge forwards only the events its JS opted into.
 */
package com.dalvevo.common.bridge;

import java.util.ArrayList;
import java.util.Map;

/**
 * js侧监听系统生命周期事件，事件发生时通知给已注册的js侧
 */
public class JSBridgeModuleEventMonitor {
    /**
     * javascript 注册绑定的桥
     */
    private static ArrayList<JSBridgeHelper> bridgeCores;

    /**
     * 记录桥并注册系统事件监听模块
     */
    public static void bridge(final JSBridgeHelper bridge) {
        if (bridgeCores == null) {
            bridgeCores = new ArrayList<>();
        }
        // The contains check keeps one entry per bridge even if bridge() is called again for it.
        if (!bridgeCores.contains(bridge)) {
            bridgeCores.add(bridge);
        }
        bridge.registerModule("SystemEventModule", "setEventMonitorAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean messageBean) {
                Map<String, Object> params = messageBean.getParams();
                // Any string name is accepted and marked as requested on this bridge.
                Object eventName = params.get("eventName");
                if (eventName != null) {
                    bridge.setTargetSystemEvent((String) eventName);
                }
            }
        });
    }

    /**
     * 解除绑定此web下内容
     */
    public static void unbridge(JSBridgeHelper core) {
        // The list is created in bridge(), so this must follow at least one bridge() call.
        bridgeCores.remove(core);
    }

    /**
     * 通知js侧应用进入前台
     */
    public static void onApplicationEnterForegroundEvent() {
        if (bridgeCores == null) {
            return;
        }
        // onSystemEvent only posts JS to each view and does not change this list.
        for (JSBridgeHelper core : bridgeCores) {
            core.onSystemEvent("applicationEnterForegroundEvent");
        }
    }

    /**
     * 通知js侧应用进入后台
     */
    public static void onApplicationEnterBackgroundEvent() {
        if (bridgeCores == null) {
            return;
        }
        for (JSBridgeHelper core : bridgeCores) {
            core.onSystemEvent("applicationEnterBackgroundEvent");
        }
    }

    /**
     * 屏幕方向变化
     */
    public static void onDeviceOrientationChangeEvent() {
        //不做操作
    }
}
