/*
 * A serializable holder for live-feature settings: screen orientation, game account id and a
 * small-window flag.
 */
package com.dalvevo.template.feature.contract;

import java.io.Serializable;

public class EsdkLiveEntity implements Serializable {

    /**
     * Evaluates to the simple class name, "EsdkLiveEntity".
     */
    public static final String FLAG = EsdkLiveEntity.class.getSimpleName();

    /**
     * Both boolean flags default to false until they are set.
     */
    private boolean isLandscape;
    private String gameAccountId;
    private boolean smallWindow;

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
