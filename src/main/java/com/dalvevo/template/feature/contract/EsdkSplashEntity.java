/*
 * Describes a splash screen: its media type, its animation and the class to open afterwards.
 * toSplashEntity turns it into the common module's SplashEntity.
 */
package com.dalvevo.template.feature.contract;

import com.dalvevo.common.feature.splash.manager.bean.SplashEntity;

public class EsdkSplashEntity {

    /**
     * 开场动画类型
     */
    private SplashType splashType;
    /**
     * 动画播放类型
     */
    private AnimType animType;
    /**
     * splash完成后需要跳转的界面
     */
    private Class gameClass;

    public Class getGameClass() {
        return gameClass;
    }

    public void setGameClass(Class gameClass) {
        this.gameClass = gameClass;
    }

    public EsdkSplashEntity.SplashType getSplashType() {
        return splashType;
    }

    public void setSplashType(EsdkSplashEntity.SplashType splashType) {
        this.splashType = splashType;
    }

    public EsdkSplashEntity.AnimType getAnimType() {
        return animType;
    }

    public void setAnimType(EsdkSplashEntity.AnimType animType) {
        this.animType = animType;
    }

    public SplashEntity toSplashEntity() {
        SplashEntity splashEntity = new SplashEntity();
        splashEntity.setGameClass(gameClass);

        // Maps by ordinal, so these constants must stay in the same order as the common
        // SplashType; VIDEO, ordinal 1, becomes that enum's value at index 1. A null splashType
        // throws a NullPointerException here.
        splashEntity.setSplashType(com.dalvevo.common.feature.splash.manager.util.SplashType.values()[splashType.ordinal()]);

        // Uses the same ordinal mapping; SCALEY, ordinal 6, needs the common AnimType to have at
        // least seven values.
        splashEntity.setAnimType(com.dalvevo.common.feature.splash.manager.util.AnimType.values()[animType.ordinal()]);

        return splashEntity;
    }

    public enum SplashType {
        IMG, VIDEO
    }

    public enum AnimType {
        ALPHA, TRANS, TRANSX, TRANSY, SCALE, SCALEX, SCALEY
    }
}
