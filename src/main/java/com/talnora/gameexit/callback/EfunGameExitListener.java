/*
 * Reports the player's choice on exit as either EXIT or CANCEL.
 */
package com.talnora.gameexit.callback;

/**
 * 退出游戏选择回调
 */
public interface EfunGameExitListener {

    void onSelect(EfunGameExitType type);

    enum EfunGameExitType {
        EXIT, CANCEL
    }
}
