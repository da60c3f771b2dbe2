/*
 * Receives each live event's result as a string-to-string map.
 */
package com.talnora.interfaces.feature.live;

import java.util.Map;

/**
 * 直播事件回调
 */
public interface EfunLiveListener {

    void onEventCallback(Map<String, String> resultMap);
}
