/*
 * Bridges the live-streaming contract to CnEntrance. startLive copies the landscape, small-window
 * and game account id settings from the entity into a LiveBean before handing it over, and
 * setGlobalCallback registers a listener that forwards each event map to the entity's live
 * callback.
 */
package com.dalvevo.template.feature.live.impl;

import android.app.Activity;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.common.feature.bean.LiveBean;
import com.dalvevo.common.feature.live.LiveEventListener;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.contract.EsdkLiveEntity;
import com.dalvevo.template.feature.live.ILive;

import java.util.Map;

public class CnLive implements ILive {
    @Override
    public void startLive(Activity activity, EsdkLiveEntity entity) {
        LiveBean liveBean = new LiveBean();
        liveBean.setLandscape(entity.isLandscape());
        liveBean.setSmallWindow(entity.isSmallWindow());
        liveBean.setGameAccountId(entity.getGameAccountId());
        CnEntrance.startLive(activity, liveBean);
    }

    @Override
    public void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity entity) {
        CnEntrance.setLiveEventCallback(activity, new LiveEventListener() {
            @Override
            public void onEventCallback(Map<String, String> map) {
                // The live callback is read again at each event rather than at registration, so
                // one set on the entity later still receives events; while it is null, events are
                // dropped.
                if (entity.getLiveCallback() != null) {
                    entity.getLiveCallback().onEventCallback(map);
                }
            }
        });
    }
}
