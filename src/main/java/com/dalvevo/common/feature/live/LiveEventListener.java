/*
 * Callback that receives live-room events as maps of string parameters.
 */
package com.dalvevo.common.feature.live;

import java.util.Map;

/**
 * 直播间事件回调
 */
public interface LiveEventListener {
    void onEventCallback(Map<String, String> eventParams);
}
