/*
 * Dispatches an EventEntity. It first copies the role level into the params Bundle, then sends
 * server-side events to LogEventTrack. After that it forwards the event to each platform tracker
 * whose bit is set in the entity's channel mask. The ads path also needs the name to be a server
 * event, and AdsTrack then accepts only role creation and role login.
 */
package com.dalvevo.common.track;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * @Description 事件处理
 *
 */

public class EventTrack {

    private static String TAG = EventTrack.class.getSimpleName();

    /**
     * LogEvent ,AdsTrack 都需要做的事件 创建角色、登录角色、登出角色、帐号升级、完成新手引导
     */
    private static final List<String> mServerEventList = Arrays.asList(new String[]{EventConst.CREATED_ROLE,
            EventConst.LOGIN_ROLE, EventConst.LOGOUT_ROLE, EventConst.UPGRADE_ROLE, EventConst.FINISH_GUIDE});

    public static void track(Context context, EventEntity entity) {

        LogUtil.i(TAG, "track: Called!");
        if (context == null || entity == null) {
            return;
        }
        int trackChannel = entity.getTrackChannel();
        // Runs before any tracker so Adjust's per-level upgrade lookup can read ROLE_LEVEL; it
        // changes the caller's entity and any Bundle it supplied.
        if (!TextUtils.isEmpty(entity.getRoleLevel())) {
            if (entity.getParams() == null) {
                entity.setParams(new Bundle());
            }
            entity.getParams().putString(EventConst.ROLE_LEVEL, entity.getRoleLevel());
        }

        // The channel mask does not gate this call, so even a mask of 0 still logs server events.
        if (mServerEventList.contains(entity.getEventName())) {
            LogEventTrack.logEvent(context, entity.getUserId(), entity.getEventName(),
                    entity.getRoleLevel(), entity.getServerCode());
        }

        if ((trackChannel & EventEntity.TRACK_CHANNEL_ADJUST) == EventEntity.TRACK_CHANNEL_ADJUST) {
            AdjustTrack.event(context, entity.getEventName(), entity.getParams());
        }

        if ((trackChannel & EventEntity.TRACK_CHANNEL_FACEBOOK) == EventEntity.TRACK_CHANNEL_FACEBOOK) {
            FacebookTrack.event(context, entity.getEventName(), entity.getRoleId(), entity.getParams());
        }

        if ((trackChannel & EventEntity.TRACK_CHANNEL_FIREBASE) == EventEntity.TRACK_CHANNEL_FIREBASE) {
            FirebaseTrack.event(context, entity.getEventName(), entity.getParams());
        }

        if ((trackChannel & EventEntity.TRACK_CHANNEL_ADS) == EventEntity.TRACK_CHANNEL_ADS
                && mServerEventList.contains(entity.getEventName())) {
            AdsTrack.event(context, entity);
        }
    }
}
