package com.talnora.sdk.entrance.entity;

import com.talnora.service.callback.OnLoginCallback;

/**
 * 作用: 登录
 */
public class EfunLoginEntity {

    private OnLoginCallback onLoginCallback;

    /**
     * Kept as the game gives it; the ESDK login has no auto-login switch to pass it to.
     */
    private boolean autoLogin;

    /**
     * The callback is the only value the constructor takes. autoLogin stays false until
     * setAutoLogin is called.
     */
    public EfunLoginEntity(OnLoginCallback onLoginCallback) {
        this.onLoginCallback = onLoginCallback;
    }

    public OnLoginCallback getOnLoginCallback() {
        return onLoginCallback;
    }

    /**
     * The stored value has no getter, so it cannot be read back from outside the class.
     */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
