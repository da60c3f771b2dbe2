/*
 * Reports role creation and role login to the ad backend through AdsModel and ignores every other
 * event name. The event name chooses a data type, "newRole" or "role". The configured region then
 * chooses roleEvent for "CN" or adsEvents otherwise; both receive the same arguments and a
 * callback that only logs the result.
 */
package com.dalvevo.common.track;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.model.AdsModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * @desc 调用 广告平台 追踪数据
 */
public class AdsTrack {

    private static String TAG = AdsTrack.class.getSimpleName();

    private static final List<String> ROLE_EVENT_LIST =
            Arrays.asList(EventConst.LOGIN_ROLE);

    private static final List<String> NEW_ROLE_EVENT_LIST = Arrays.asList(new String[]{EventConst.CREATED_ROLE});

    public static void event(Context context, EventEntity entity) {

        LogUtil.i(TAG, "event: Called!");
        if (context == null || entity == null) {
            return;
        }

        String eventName = entity.getEventName();
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        String dataType = null;

        if (NEW_ROLE_EVENT_LIST.contains(eventName)) {

            dataType = "newRole";
        }

        // This check runs after the new-role list, so a name in both lists would end up as "role";
        // the two lists share no names now.
        if (ROLE_EVENT_LIST.contains(eventName)) {
            dataType = "role";
        }

        if (dataType == null) {
            LogUtil.i(TAG, "not efun event : " + eventName);
            return;
        }

        // Results are only logged and never reach the caller.
        ModelCallback callback = new ModelCallback() {

            @Override
            public void onModelResult(int tag, int code, String result) {

                LogUtil.i(TAG, "event: " + result);
            }
        };
        // The comparison is exact and case-sensitive, and a null region selects adsEvents.
        if ("CN".equals(ConfigUtil.getRegion(context))) {

            AdsModel.roleEvent(context, 172, entity.getUserId(), entity.getServerCode(),
                    entity.getRoleId(), entity.getRoleName(), entity.getRoleLevel(), dataType,
                    eventName, callback);
        } else {

            AdsModel.adsEvents(context, 172, entity.getUserId(), entity.getServerCode(),
                    entity.getRoleId(), entity.getRoleName(), entity.getRoleLevel(), dataType,
                    eventName, callback);
        }
    }
}
