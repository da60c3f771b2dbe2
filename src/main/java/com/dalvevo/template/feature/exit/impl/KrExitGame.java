/*
 * Runs the KR SDK's exit flow with the current login credentials and relays its exit or cancel
 * result to the caller's callback. It reads userId, timestamp and sign from AccountTemplate,
 * passes them to KrEntrance.exitGame, and adapts the SDK listener to EsdkExitGameCallback.
 * setGlobalCallback does nothing.
 */
package com.dalvevo.template.feature.exit.impl;

import android.app.Activity;

import com.dalvevo.common.feature.exit.ExitGameListener;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.exit.EsdkExitGameCallback;
import com.dalvevo.template.feature.exit.IExitGame;
import com.dalvevo.util.LogUtil;

public class KrExitGame implements IExitGame {
    @Override
    public void exitGame(Activity activity, EsdkExitGameCallback callback) {
        LogUtil.i("KrExitGame exitGame: Called!");

        // When no login info is stored, all three values stay null and are passed on as null.
        String userId = null, timestamp = null, sign = null;
        EsdkLoginAuthEntity authEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (authEntity != null) {
            userId = authEntity.getUserId();
            timestamp = authEntity.getTimestamp();
            sign = authEntity.getSign();
        }

        // The arguments go in the order userId, sign, timestamp, which differs from the order in
        // which they are read.
        KrEntrance.exitGame(activity, userId, sign, timestamp, new ExitGameListener() {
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
        // 只支持 CN，该处为空实现
    }
}
