/*
 * No-op live implementation: both methods return without touching the activity or the entity, so
 * calls on it start nothing and register no listener.
 */
package com.dalvevo.template.feature.live.impl;

import android.app.Activity;

import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.contract.EsdkLiveEntity;
import com.dalvevo.template.feature.live.ILive;

/**
 * 默认实现直播功能
 */
public class DefaultLive implements ILive {
    @Override
    public void startLive(Activity activity, EsdkLiveEntity entity) {
        // do nothing
    }

    @Override
    public void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity entity) {
        // do nothing
    }
}
