/*
 * Mutable holder that pairs a raw Class with a SplashType and an AnimType. Each field is read and
 * written only through its plain getter and setter, and all three stay null until set.
 */
package com.dalvevo.common.feature.splash.manager.bean;

import com.dalvevo.common.feature.splash.manager.util.AnimType;
import com.dalvevo.common.feature.splash.manager.util.SplashType;

public class SplashEntity {

    private Class gameClass;
    private SplashType splashType;
    private AnimType animType;

    public Class getGameClass() {
        return gameClass;
    }

    public void setGameClass(Class gameClass) {
        this.gameClass = gameClass;
    }

    public SplashType getSplashType() {
        return splashType;
    }

    public void setSplashType(SplashType splashType) {
        this.splashType = splashType;
    }

    public AnimType getAnimType() {
        return animType;
    }

    public void setAnimType(AnimType animType) {
        this.animType = animType;
    }
}
