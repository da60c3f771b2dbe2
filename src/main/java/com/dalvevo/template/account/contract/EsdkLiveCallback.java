/*
 * Receives live-streaming events as string key-value maps.
 */
package com.dalvevo.template.account.contract;

import java.util.Map;

/**
 * 直播事件
 */
public interface EsdkLiveCallback {
    void onEventCallback(Map<String, String> mp);
}
