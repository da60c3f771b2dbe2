/*
 * Holds state for a live room: whether it is landscape, whether it is shown as a small window, and
 * the game's account id, all read and written through plain accessors. FLAG holds the class's
 * simple name.
 */
package com.dalvevo.common.feature.bean;

//直播间信息
public class LiveBean {

    public static final String FLAG = LiveBean.class.getSimpleName();

    private boolean isLandscape;//判断直播间是否是横屏直播间
    private boolean smallWindow;//判断直播间是否是小窗口
    private String gameAccountId;//游戏的account id


    public boolean isLandscape() {
        return isLandscape;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    public boolean isSmallWindow() {
        return smallWindow;
    }

    public void setSmallWindow(boolean smallWindow) {
        this.smallWindow = smallWindow;
    }

    public String getGameAccountId() {
        return gameAccountId;
    }

    public void setGameAccountId(String gameAccountId) {
        this.gameAccountId = gameAccountId;
    }

}
