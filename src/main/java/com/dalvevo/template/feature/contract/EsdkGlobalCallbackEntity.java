/*
 * A lazily created holder, shared across the process, for the exit-game, logout and live
 * callbacks. Code that registers a callback and code that later fires it reach the same object
 * through getInstance. Each callback stays null until its setter runs, so readers must check for
 * null.
 */
package com.dalvevo.template.feature.contract;

import com.dalvevo.template.account.contract.EsdkLiveCallback;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.template.feature.exit.EsdkExitGameCallback;

/**
 * 全局回调实体
 */
public class EsdkGlobalCallbackEntity {
    private EsdkExitGameCallback exitGameCallback;
    private EsdkLogoutCallback logoutCallback;
    private EsdkLiveCallback mLiveCallback;
    /**
     * Nothing ever resets this field, so callbacks set here stay until they are replaced.
     */
    private static EsdkGlobalCallbackEntity instance = null;

    private EsdkGlobalCallbackEntity() {
    }

    public static EsdkGlobalCallbackEntity getInstance() {
        // The first call creates the instance, and later calls return that same object.
        if (instance == null) {
            instance = new EsdkGlobalCallbackEntity();
        }
        return instance;
    }


    public EsdkExitGameCallback getExitGameCallback() {
        return exitGameCallback;
    }

    public void setExitGameCallback(EsdkExitGameCallback exitGameCallback) {
        this.exitGameCallback = exitGameCallback;
    }

    public EsdkLogoutCallback getLogoutCallback() {
        return logoutCallback;
    }

    public void setLogoutCallback(EsdkLogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public EsdkLiveCallback getLiveCallback() {
        return mLiveCallback;
    }

    public void setLiveCallback(EsdkLiveCallback callback) {
        this.mLiveCallback = callback;
    }
}
