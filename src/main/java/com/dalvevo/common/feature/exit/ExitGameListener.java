package com.dalvevo.common.feature.exit;

//退出游戏回调
public interface ExitGameListener {
    /**
     * 退出
     */
    void onExit();

    /**
     * 取消
     */
    void onCancel();
}
