/*
 * Contract that each region's exit-game implementation fulfils: run the exit flow and register
 * global callbacks.
 */
package com.dalvevo.template.feature.exit;

import android.app.Activity;

import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;

public interface IExitGame {
    void exitGame(Activity activity, EsdkExitGameCallback callback);

    void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity callbackEntity);
}
