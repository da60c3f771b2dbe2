/*
 * Keeps one shared instance holding the exit, logout and live listeners and bridges each one to
 * EsdkGlobalCallbackEntity. Every setter stores its listener and registers an Esdk callback that
 * forwards events to it. The forwarders read this instance's field when an event arrives, so they
 * always reach the listener set most recently. Events that arrive while the field is null are
 * dropped. Logout errors are never forwarded and are only logged.
 */
package com.talnora.sdk.entrance.entity;

import android.util.Log;

import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.interfaces.feature.live.EfunLiveListener;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.dalvevo.template.account.contract.EsdkLiveCallback;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.exit.EsdkExitGameCallback;

import java.util.Map;

/**
 * 作用: 全局回调
 */

public class EfunGlobalCallbackEntity {

    /**
     * Created on the first getInstance call and then kept in this static field.
     */
    private static EfunGlobalCallbackEntity instance;

    private EfunGameExitListener exitGameCallback;
    private EfunLogoutListener logoutCallback;

    private EfunLiveListener mLiveListener;

    private EfunGlobalCallbackEntity() {
    }

    /**
     * Every call after the first returns the same object.
     */
    public static EfunGlobalCallbackEntity getInstance() {
        if (instance == null) {
            instance = new EfunGlobalCallbackEntity();
        }
        return instance;
    }

    public EfunGameExitListener getExitGameCallback() {
        return exitGameCallback;
    }

    public void setExitGameCallback(EfunGameExitListener exitGameCallback) {
        this.exitGameCallback = exitGameCallback;
        // Maps the Esdk exit outcomes onto EfunGameExitType: onExit becomes EXIT and onCancel
        // becomes CANCEL. Each call replaces the callback previously registered with Esdk.
        EsdkGlobalCallbackEntity.getInstance().setExitGameCallback(new EsdkExitGameCallback() {
            @Override
            public void onExit() {
                if (EfunGlobalCallbackEntity.this.exitGameCallback != null) {
                    EfunGlobalCallbackEntity.this.exitGameCallback.onSelect(EfunGameExitListener.EfunGameExitType.EXIT);
                }
            }

            @Override
            public void onCancel() {
                if (EfunGlobalCallbackEntity.this.exitGameCallback != null) {
                    EfunGlobalCallbackEntity.this.exitGameCallback.onSelect(EfunGameExitListener.EfunGameExitType.CANCEL);
                }
            }
        });
    }

    public EfunLogoutListener getLogoutCallback() {
        return logoutCallback;
    }

    public void setLogoutCallback(EfunLogoutListener logoutCallback) {
        this.logoutCallback = logoutCallback;
        // onFinish forwards to afterLogout. onError does not reach the listener and only writes
        // the message to the error log under the E-SDK tag.
        EsdkGlobalCallbackEntity.getInstance().setLogoutCallback(new EsdkLogoutCallback() {
            @Override
            public void onFinish() {
                if (EfunGlobalCallbackEntity.this.logoutCallback != null) {
                    EfunGlobalCallbackEntity.this.logoutCallback.afterLogout();
                }
            }

            @Override
            public void onError(String msg) {
                Log.e("E-SDK", "logout fail " + msg);
            }
        });
    }

    public EfunLiveListener getLiveListener() {
        return mLiveListener;
    }

    public void setLiveListener(EfunLiveListener mLiveListener) {
        this.mLiveListener = mLiveListener;
        // Passes resultMap to the listener unchanged.
        EsdkGlobalCallbackEntity.getInstance().setLiveCallback(new EsdkLiveCallback() {
            @Override
            public void onEventCallback(Map<String, String> resultMap) {
                if (EfunGlobalCallbackEntity.this.mLiveListener != null) {
                    EfunGlobalCallbackEntity.this.mLiveListener.onEventCallback(resultMap);
                }
            }
        });
    }
}
