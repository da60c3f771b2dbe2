/*
 * Fallback exit handling: exitGame logs a not-supported warning and at once reports onExit, while
 * setGlobalCallback does nothing.
 */
package com.dalvevo.template.feature.exit.impl;

import android.app.Activity;

import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.exit.EsdkExitGameCallback;
import com.dalvevo.template.feature.exit.IExitGame;
import com.dalvevo.util.LogUtil;

public class DefaultExitGame implements IExitGame {
    private static final String TAG = DefaultExitGame.class.getSimpleName();
    private static final String ERROR = "Target class implements 'IExitGame' was not support!";

    @Override
    public void exitGame(Activity activity, EsdkExitGameCallback callback) {
        LogUtil.i(TAG, "exitGame: Called!");
        LogUtil.w(TAG, "exitGame: " + ERROR);

        // Because it reports onExit and not onCancel, callers see an unsupported region as a
        // confirmed exit; a null callback is skipped.
        if (callback != null) {
            callback.onExit();
        }
    }

    @Override
    public void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity callbackEntity) {
    }
}
