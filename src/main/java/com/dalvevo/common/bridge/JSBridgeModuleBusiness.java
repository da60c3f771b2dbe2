/*
 * Registers the "BusinessModule" actions that JS can call: stored login and role lookups, game
 * configuration, a string key-value store, device identifiers and event tracking. The lookup
 * handlers answer only through syncReturn, wrapped by serializeResponseData. That value reaches JS
 * only on the prompt (synchronous) path, since no handler here calls the message's async callback.
 * A handler that returns early sets nothing, and a prompt call then yields "". The three storage
 * actions share the preference file "esdk.db", so keys written by saveDataAction are the ones
 * getDataAction and removeDataAction see.
 */
package com.dalvevo.common.bridge;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.common.manage.AccountHelper;
import com.dalvevo.common.track.EventEntity;
import com.dalvevo.common.track.EventTrack;
import com.dalvevo.plugin.PluginAnalytics;
import com.dalvevo.third.AdjustProxy;
import com.dalvevo.third.OaidProxy;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务模块，供JavaScript直接调用的native业务方法
 */
public class JSBridgeModuleBusiness {
    /**
     * 储存名
     */
    private static final String FILE_NAME = "esdk.db";

    /**
     * 注册业务模块方法
     *
     * @param bridge 本地和web通讯交互类
     */
    public static void bridge(final JSBridgeHelper bridge) {

        //登录
        bridge.registerModule("BusinessModule", "loginAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean messageBean) {
            }
        });

        //获取登录信息
        bridge.registerModule("BusinessModule", "getLoginInfoAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean messageBean) {
                // When no login info is stored, nothing is returned.
                Map<String, Object> map = AccountHelper.getDataBaseInfo(bridge.mActivity,AccountHelper.LOGIN_INFO);
                if (map == null) {
                    return;
                }
                messageBean.setSyncReturn(bridge.serializeResponseData(map,null,null));
            }
        });

        //获取游戏信息
        bridge.registerModule("BusinessModule", "getGameInfoAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean jsBridgeMessageBean) {
                // Each value is read from the Activity's configuration on every call, not cached.
                String gameVersion = PackageUtil.getVersionName(bridge.mActivity);
                String packageName = PackageUtil.getPackageName(bridge.mActivity);
                String gameName = ResourceUtil.getStringByName(bridge.mActivity, "app_name");
                String gameCode = ConfigUtil.getGameCode(bridge.mActivity);
                String language = ConfigUtil.getSdkLanguage(bridge.mActivity);
                String region = ConfigUtil.getRegion(bridge.mActivity);
                String advertiser = ConfigUtil.getAdvertiser(bridge.mActivity);
                String referrerId = ConfigUtil.getReferrer(bridge.mActivity);
                String partner = ConfigUtil.getPartner(bridge.mActivity);
                String partnerPlatform = ConfigUtil.getAppPlatform(bridge.mActivity);
                String efunPlatform = ConfigUtil.getPlatform(bridge.mActivity);

                // These map keys are the names JS reads. The referrer value goes under "referrer".
                Map<String, Object> map = new HashMap<>();
                map.put("gameVersion", gameVersion);
                map.put("packageName", packageName);
                map.put("gameName", gameName);
                map.put("gameCode", gameCode);
                map.put("language", language);
                map.put("region", region);
                map.put("advertiser", advertiser);
                map.put("referrer", referrerId);
                map.put("partner", partner);
                map.put("partnerPlatform", partnerPlatform);
                map.put("efunPlatform", efunPlatform);

                // JS receives {"code":"0","message":"success","data":{...}} with the eleven fields
                // above.
                jsBridgeMessageBean.setSyncReturn(bridge.serializeResponseData(map,null,null));
            }
        });

        //获取角色信息
        bridge.registerModule("BusinessModule", "getRoleInfoAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean messageBean) {
                Map<String, Object> map = AccountHelper.getDataBaseInfo(bridge.mActivity,AccountHelper.ROLE_INFO);
                if (map == null) {
                    return;
                }
                messageBean.setSyncReturn(bridge.serializeResponseData(map,null,null));
            }
        });

        //登出
        bridge.registerModule("BusinessModule", "logoutAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean messageBean) {
            }
        });


        //存
        bridge.registerModule("BusinessModule", "saveDataAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean messageBean) {
                // params must be a JSON object whose "key" and "value" are JSON strings, because
                // both are cast to String.
                Map<String, Object> params = messageBean.getParams();
                String key = (String)params.get("key");
                String value = (String)params.get("value");
                // An empty key or a missing value is ignored, and no response is set.
                if (TextUtils.isEmpty(key)) return;
                if (value == null) return;
                SPUtil.putString(bridge.mActivity, FILE_NAME, key, value);
            }
        });

        //删除
        bridge.registerModule("BusinessModule", "removeDataAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean messageBean) {
                Map<String, Object> params = messageBean.getParams();
                String key = (String)params.get("key");
                if (TextUtils.isEmpty(key)) return;
                // Deletion writes null under the key through the same helper used for saving.
                SPUtil.putString(bridge.mActivity, FILE_NAME, key, null);
            }
        });


        //取
        bridge.registerModule("BusinessModule", "getDataAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean messageBean) {
                Map<String, Object> params = messageBean.getParams();
                String key = (String)params.get("key");
                if (TextUtils.isEmpty(key)) return;
                // A key with no stored value returns nothing. Otherwise the data is keyed by the
                // requested key: key "lvl" holding "3" gives data {"lvl":"3"}.
                String value = SPUtil.getString(bridge.mActivity, FILE_NAME, key);
                if (value == null) return;
                Map<String, Object> map = new HashMap<>();
                map.put(key,value);
                messageBean.setSyncReturn(bridge.serializeResponseData(map,null,null));
            }
        });


        //获取设备信息
        bridge.registerModule("BusinessModule", "getUUIDAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean messageBean) {
                // Three of the identifiers are replaced by "" when null. oaid is put into the map
                // unchanged.
                String eid = DeviceUtil.getUUID();
                String imid = OaidProxy.getImid(bridge.mActivity);
                String oaid = OaidProxy.getOaid(bridge.mActivity);
                String adjAdId = AdjustProxy.getAdjustId(bridge.mActivity);
                String tdAdId = PluginAnalytics.getInstance().getAdid();
                if (imid == null) imid = "";
                if (adjAdId == null) adjAdId = "";
                if (tdAdId == null) tdAdId = "";

                Map<String, Object> map = new HashMap<>();
                map.put("eid", eid);
                map.put("imid", imid);
                map.put("oaid", oaid);
                map.put("adjAdId", adjAdId);
                map.put("tdAdId", tdAdId);

                messageBean.setSyncReturn(bridge.serializeResponseData(map,null,null));
            }
        });

        //事件跟踪
        bridge.registerModule("BusinessModule", "trackEventAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean messageBean) {
                Map<String, Object> params = messageBean.getParams();
                // eventName must be a string and info a JSON object, because of the casts below.
                Object eventName = params.get("eventName"); // 事件名称
                Object info = params.get("info"); // 事件参数

                // Without an event name nothing is tracked.
                if (eventName == null) return;

                EventEntity.Builder builder = new EventEntity.Builder((String) eventName);

                // User and role fields come from stored info when present. Missing keys pass null
                // to the builder.
                Map<String, Object> loginInfoMap = AccountHelper.getDataBaseInfo(bridge.mActivity,AccountHelper.LOGIN_INFO);
                if (loginInfoMap != null) {
                    builder.setUserId((String)loginInfoMap.get("userId"));
                }
                Map<String, Object> roleInfoMap = AccountHelper.getDataBaseInfo(bridge.mActivity,AccountHelper.ROLE_INFO);
                if (roleInfoMap != null) {
                    builder.setServerInfo((String)roleInfoMap.get("serverCode"),(String)roleInfoMap.get("serverName"));
                    builder.setRoleInfo((String)roleInfoMap.get("roleId"),(String)roleInfoMap.get("roleName"),(String)roleInfoMap.get("roleLevel"));
                }
                if(info != null) {
                    Map<String, Object> infoMap = (Map<String, Object>) info;
                    Bundle bundle = new Bundle();
                    for(Object keyObject : infoMap.keySet()) {
                        Object paramValue = infoMap.get(keyObject);
                        // Each value is stored with String.valueOf, so a JSON true becomes "true".
                        // A null value stays null.
                        bundle.putString((String)keyObject, paramValue == null ? null : String.valueOf(paramValue));
                    }
                    builder.setParams(bundle);
                }
                // The event is sent to every tracking channel the builder offers.
                builder.setTrackChannel(EventEntity.TRACK_CHANNEL_ALL);
                EventTrack.track(bridge.mActivity,builder.build());
            }
        });

    }
}
