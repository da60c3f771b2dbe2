/*
 * Start and end of one splash view animation, relayed by AnimManager.
 */
package com.dalvevo.common.feature.splash.contract;

/**
 * <p>开屏动画事件</p>
 */

public interface AnimCallBack {
    void onStartAnim();

    void onEndAnim();
}
