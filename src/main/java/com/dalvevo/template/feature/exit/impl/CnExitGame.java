/*
 * Connects the CN SDK's exit and global-callback hooks to this template's callback types. exitGame
 * wraps the caller's EsdkExitGameCallback in an ExitGameListener for CnEntrance.exitGame.
 * setGlobalCallback registers an exit listener and a logout listener, and their events are routed
 * to the callbacks held in the EsdkGlobalCallbackEntity.
 */
package com.dalvevo.template.feature.exit.impl;

import android.app.Activity;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.common.feature.exit.ExitGameListener;
import com.dalvevo.common.login.contract.LogoutListener;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.exit.EsdkExitGameCallback;
import com.dalvevo.template.feature.exit.IExitGame;
import com.dalvevo.util.LogUtil;

public class CnExitGame implements IExitGame {
    @Override
    public void exitGame(Activity activity, EsdkExitGameCallback callback) {
        LogUtil.i("CnExitGame exitGame: Called!");
        CnEntrance.exitGame(activity, new ExitGameListener() {
            @Override
            public void onExit() {
                // A null callback is allowed; the SDK's result is then dropped.
                if (callback != null) {
                    callback.onExit();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    @Override
    public void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity callbackEntity) {
        // The entity's getters are read only when an event fires, so whatever callbacks the entity
        // holds at that moment are the ones used.
        CnEntrance.setGlobalCallback(activity, new ExitGameListener() {
            @Override
            public void onExit() {
                LogUtil.i("ExitGameListener: onExit Called!");
                // Each listener checks its own callback, so an entity may set only the exit
                // callback or only the logout callback.
                if (callbackEntity.getExitGameCallback() != null) {
                    callbackEntity.getExitGameCallback().onExit();
                }
            }

            @Override
            public void onCancel() {
                LogUtil.i("ExitGameListener: Cancel Called!");
                if (callbackEntity.getExitGameCallback() != null) {
                    callbackEntity.getExitGameCallback().onCancel();
                }
            }
        }, new LogoutListener() {
            @Override
            public void afterLogout() {
                LogUtil.i("LogoutListener: afterLogout Called!");
                if (callbackEntity.getLogoutCallback() != null) {
                    // The SDK's afterLogout is reported to the logout callback as onFinish.
                    callbackEntity.getLogoutCallback().onFinish();
                }
            }
        });
    }
}
