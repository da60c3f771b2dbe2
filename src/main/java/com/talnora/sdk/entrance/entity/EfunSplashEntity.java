/*
 * Describes a splash screen: the game class to open, whether the splash is an image or a video,
 * and its animation, plus a start/end callback interface. toSplashEntity copies these settings
 * into the EsdkSplashEntity that the ESDK layer works with.
 */
package com.talnora.sdk.entrance.entity;

import com.dalvevo.template.feature.contract.EsdkSplashEntity;

public class EfunSplashEntity {

    private Class gameClass;

    public Class getGameClass() {
        return gameClass;
    }

    public void setGameClass(Class gameClass) {
        this.gameClass = gameClass;
    }

    private SplashType splashType;

    public SplashType getSplashType() {
        return splashType;
    }

    public void setSplashType(SplashType splashType) {
        this.splashType = splashType;
    }

    public enum SplashType {
        IMG,
        VIDEO
    }

    private AnimType animType;

    public AnimType getAnimType() {
        return animType;
    }

    public void setAnimType(AnimType animType) {
        this.animType = animType;
    }

    public enum AnimType {
        ALPHA,//渐变
        TRANS,//缩放和位移
        TRANSX,//横向移动
        TRANSY,//纵向移动
        SCALE,//缩放
        SCALEX,//横向缩放
        SCALEY,//纵向缩放
    }

    public interface EfunSplashCallback {
        /**
         * 启屏开始
         */
        void onStartSplash();

        /**
         * 启屏结束
         */
        void onEndSplash();
    }

    public EsdkSplashEntity toSplashEntity() {

        EsdkSplashEntity splashEntity = new EsdkSplashEntity();
        splashEntity.setGameClass(gameClass);
        // The enum mapping is positional. splashType and animType must be set before this call or
        // ordinal() throws NullPointerException, and e.g. TRANSX (ordinal 2) becomes the constant
        // at index 2 of EsdkSplashEntity.AnimType.
        splashEntity.setSplashType(EsdkSplashEntity.SplashType.values()[splashType.ordinal()]);
        splashEntity.setAnimType(EsdkSplashEntity.AnimType.values()[animType.ordinal()]);

        return splashEntity;
    }
}
