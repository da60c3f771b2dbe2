/*
 * Callback pair that reports whether an exit-game request ended in an exit or was cancelled.
 */
package com.dalvevo.template.feature.exit;

/**
 * 退出游戏-退出/取消回调
 */
public interface EsdkExitGameCallback {
    void onExit();

    void onCancel();
}
