/*
 * Start and end events of a whole splash run, fired by the managers.
 */
package com.dalvevo.common.feature.splash.contract;

/**
 * <p>开屏事件</p>
 */

public interface SplashCallBack {
    void onStartSplash();

    void onEndSplash();
}
