/*
 * Contract for a region's live-stream feature: start a live broadcast from the given details and
 * register global callbacks.
 */
package com.dalvevo.template.feature.live;

import android.app.Activity;

import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.contract.EsdkLiveEntity;

public interface ILive {
    void startLive(Activity activity, EsdkLiveEntity liveEntity);

    void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity callbackEntity);
}
