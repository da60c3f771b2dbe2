/*
 * Serializable bean holding live-view options: screen orientation, a small floating window and the
 * in-game account id.
 */
package com.talnora.sdk.entrance.entity;

import java.io.Serializable;

public class EfunLiveEntity implements Serializable {

    /**
     * FLAG holds the string EfunLiveEntity, taken from the class's simple name.
     */
    public static final String FLAG = EfunLiveEntity.class.getSimpleName();
    /**
     * 是否横屏，默认竖屏
     */
    private boolean isLandscape;
    /**
     * 是否开启悬浮小窗，默认关闭
     */
    private boolean smallWindow;
    /**
     * 游戏内账号id
     */
    private String gameAccountId;

    /**
     * isLandscape and smallWindow both start false, meaning portrait and no small window, until
     * their setters are called.
     */
    public boolean isLandscape() {
        return isLandscape;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    public String getGameAccountId() {
        return gameAccountId;
    }

    public void setGameAccountId(String gameAccountId) {
        this.gameAccountId = gameAccountId;
    }

    public boolean isSmallWindow() {
        return smallWindow;
    }

    public void setSmallWindow(boolean smallWindow) {
        this.smallWindow = smallWindow;
    }
}
