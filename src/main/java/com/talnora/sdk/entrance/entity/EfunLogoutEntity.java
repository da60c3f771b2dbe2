/*
 * Wraps the logout listener that the game supplies, so it can be passed along as one object and
 * read back through its getter.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;

/**
 * 作用: 登出
 */
public class EfunLogoutEntity {

    private EfunLogoutListener efunLogoutListener;

    public EfunLogoutEntity(EfunLogoutListener efunLogoutListener) {
        this.efunLogoutListener = efunLogoutListener;
    }

    public EfunLogoutListener getEfunLogoutListener() {
        return efunLogoutListener;
    }
}
