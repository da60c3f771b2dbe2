/*
 * Exposes app, user, game and device data to pages in an EsdkWebView through a JavaScript bridge,
 * and lets those pages close the host activity and clear floating-button red dots. The constructor
 * snapshots the platform entity into JSON strings held in map, which getSdkInfo and
 * getCommonString serve by key, while the other getters read the entity or configuration live. The
 * getters that hand out the user id, sign, timestamp or map entries first check
 * mWebView.showsPageOn(mOpenedUrl), so setOpenedUrl must be called before a page can get that
 * data. Red-dot updates go through PlatformManager's shared state and PlatformHelper.
 */
package com.dalvevo.tw.pf.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dalvevo.common.pf.PlatformHelper;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.contract.RedDotCallback;
import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.tw.pf.PlatformEntity;
import com.dalvevo.tw.pf.PlatformManager;
import com.dalvevo.tw.pf.floating.FloatingManager;
import com.dalvevo.tw.pf.helper.Constants;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.NetworkUtil;
import com.dalvevo.util.PackageUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EsdkJs {
    private Context mContext;
    /**
     * JSON snapshots built once in the constructor under the keys "platformInfo", "gameInfo",
     * "deviceInfo" and "all"; later changes to the entity are not reflected here.
     */
    private Map<String, String> map;
    private String commonString = "";
    private EsdkWebView mWebView;
    private PlatformEntity mPlatformEntity;
    /**
     * Stays null until setOpenedUrl is called; it is the argument passed to every showsPageOn
     * check.
     */
    private String mOpenedUrl;

    /**
     * Builds the sections with map2jsonString in a fixed order, so "all" is built last and finds
     * the three section entries already in map.
     */
    public EsdkJs(Context context, EsdkWebView webView, PlatformEntity platformEntity) {
        this.mContext = context;
        this.mWebView = webView;
        this.mPlatformEntity = platformEntity;
        try {
            map = new HashMap<>();

            Map<String, String> userParams = jsUserAndPlatformParams(platformEntity);
            map.put("platformInfo", map2jsonString(userParams));

            Map<String, String> gameParams = jsUserAndGameParams(platformEntity);
            map.put("gameInfo", map2jsonString(gameParams));

            Map<String, String> deviceParams = jsUserAndDeviceParams();
            map.put("deviceInfo", map2jsonString(deviceParams));

            // The values are strings, so "all" holds the three sections as JSON text, e.g.
            // {"deviceInfo":"{\"deviceType\":...}"}, not as nested objects.
            map.put("all", map2jsonString(map));
        }catch (JSONException exception) {
            // If a put fails, map keeps only the sections added before the failure, and lookups of
            // the rest return "".
            LogUtil.e("js调原生设置时出现异常:" + exception.getMessage());
        }
    }


    /** The URL the platform opened the web view on: the user's data goes only to pages on its host. */
    public void setOpenedUrl(String url) {
        mOpenedUrl = url;
    }

    private HashMap<String, String> jsUserAndPlatformParams(PlatformEntity platformEntity) {
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("userid", platformEntity.getUid());
        hashMap.put("sign", platformEntity.getSign());
        hashMap.put("timestamp", platformEntity.getTimestamp());
        hashMap.put("language", "zh_HK");
        hashMap.put("version", "android");
        hashMap.put("platform", Constants.PLATFORM);
        hashMap.put("packageVersion", PackageUtil.getVersionName(mContext));
        hashMap.put("fromType", "app");
        return hashMap;
    }

    private HashMap<String, String> jsUserAndDeviceParams() {
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("deviceType", Build.MODEL);
        hashMap.put("systemVersion", DeviceUtil.getOsVersion());
        hashMap.put("simOperator",NetworkUtil.getSimOperator(mContext));
        return hashMap;
    }

    private HashMap<String, String> jsUserAndGameParams(PlatformEntity platformEntity) {
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("userid", platformEntity.getUid());
        hashMap.put("sign", platformEntity.getSign());
        hashMap.put("timestamp", platformEntity.getTimestamp());
        hashMap.put("loginType", platformEntity.getLoginType());
        hashMap.put("channel", platformEntity.getPayFrom());
        hashMap.put("gameCode", platformEntity.getGameCode());
        hashMap.put("serverCode", platformEntity.getServerCode());
        hashMap.put("roleId", platformEntity.getRoleId());
        hashMap.put("roleLevel", platformEntity.getEfunLevel());
        return hashMap;
    }


    /**
     * A null or empty map gives "" rather than "{}", and entries with a null or empty key are
     * dropped; with org.json a null value removes the key, so null entity fields are left out of
     * the JSON.
     */
    private String map2jsonString(Map<String, String> map) throws JSONException {
        if (map == null || map.isEmpty()) {
            return "";
        }
        JSONObject object = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey())) {
                object.put(entry.getKey(), entry.getValue());
            }
        }
        return object.toString();
    }

    /**
     * Expects JSON such as {"key":"gameInfo","callback":"onInfo"}; returns "" for empty input, a
     * failing page check, unparsable JSON, an empty key, a missing or blank value, or no callback,
     * so a value is returned only when a callback is also given.
     */
    @JavascriptInterface
    public String getSdkInfo(String keyJson) {
        LogUtil.d("efun", "keyJson:" + keyJson);
        if (TextUtils.isEmpty(keyJson) || !mWebView.showsPageOn(mOpenedUrl)) {
            return "";
        }
        try {
            JSONObject object = new JSONObject(keyJson);
            String key = object.optString("key", "");
            String callBack = object.optString("callback", "");
            if (TextUtils.isEmpty(key)) {
                return "";
            }
            String value = "";
            if (null != map && map.containsKey(key)) {
                value = map.get(key);
            }
            if (value == null || value.trim().length() == 0) {
                return "";
            }
            if (TextUtils.isEmpty(callBack)) {
                return "";
            }
            // The value is spliced in unquoted, so it is evaluated as an object literal: key
            // "deviceInfo" with callback "onInfo" loads javascript:onInfo({"deviceType":...}).
            final String js = callBack + "(" + value + ")";
            // JavaScript interface calls arrive off the UI thread, so loadUrl is posted to the web
            // view's handler; the callback therefore runs after this method has already returned
            // the same value.
            mWebView.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:" + js);
                }
            });
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @JavascriptInterface
    public String getCommonString() {
        return commonString;
    }

    /**
     * Same lookup as getSdkInfo but without a callback: returns the stored JSON text directly, or
     * "" for an empty key, a failing page check or an unknown key.
     */
    @JavascriptInterface
    public String getCommonString(String key) {
        if (TextUtils.isEmpty(key) || !mWebView.showsPageOn(mOpenedUrl)) {
            return "";
        }
        if (null != map && map.containsKey(key)) {
            return map.get(key);
        }
        return "";
    }

    /**
     * Getters that read from mContext return null, not "", when there is no context.
     */
    @JavascriptInterface
    public String getPackageName() {
        if (mContext != null) {
            return mContext.getPackageName();
        }
        return null;
    }

    /**
     * Only finishes when the context passed in is an Activity; otherwise the call does nothing.
     * close delegates here.
     */
    @JavascriptInterface
    public void finishActivity() {
        if (mContext != null) {
            if (mContext instanceof Activity) {
                LogUtil.d("efun", "activity finish");
                ((Activity) mContext).finish();
            }
        }
    }

    @JavascriptInterface
    public void close(){
        finishActivity();
    }


    @JavascriptInterface
    public String getDeviceInfo() {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("systemVersion", DeviceUtil.getOsVersion());
            mJsonObject.put("deviceType", DeviceUtil.getDeviceType());
            return  mJsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @JavascriptInterface
    public String getVersionCode() {
        if (mContext != null) {
            return PackageUtil.getVersionCode(mContext);
        }
        return null;
    }

    @JavascriptInterface
    public String getVersionName() {
        if (mContext != null) {
            return PackageUtil.getVersionName(mContext);
        }
        return null;
    }

    @JavascriptInterface
    public String getUserId(){
        // Returns "" when the entity is null or the page check fails.
        return mPlatformEntity != null && mWebView.showsPageOn(mOpenedUrl) ? mPlatformEntity.getUid():"";
    }

    @JavascriptInterface
    public String getTimesStamp(){
        return mPlatformEntity != null && mWebView.showsPageOn(mOpenedUrl) ? mPlatformEntity.getTimestamp():"";
    }

    @JavascriptInterface
    public String getSign(){
        return mPlatformEntity != null && mWebView.showsPageOn(mOpenedUrl) ? mPlatformEntity.getSign():"";
    }

    @JavascriptInterface
    public String getRoleId(){
        return mPlatformEntity != null ? mPlatformEntity.getRoleId():"";
    }

    @JavascriptInterface
    public String getRoleName(){
       return mPlatformEntity != null ? mPlatformEntity.getRoleName():"";
    }

    @JavascriptInterface
    public String getServerCode(){
        return mPlatformEntity != null ? mPlatformEntity.getServerCode():"";
    }

    @JavascriptInterface
    public String getLanguage(){
        if (mContext != null) {
            return ConfigUtil.getSdkLanguage(mContext);
        }
        return null;
    }

    @JavascriptInterface
    public String getLoginType(){
        return mPlatformEntity != null ? mPlatformEntity.getLoginType():"";
    }

    @JavascriptInterface
    public String getGameCode(){
        if (mContext != null) {
            return ConfigUtil.getGameCode(mContext);
        }
        return null;
    }

    /**
     * [H5]更新小赤點狀態
     * 供H5調用
     */
    @JavascriptInterface
    public void updateFloatButtonRedDot(String json) {
        // Expects {"position":...,"roleId":...,"showRedDot":n}; empty input is ignored and
        // malformed JSON is only logged.
        if (!TextUtils.isEmpty(json)){
            try {
                JSONObject jsonObject = new JSONObject(json);
                String type = jsonObject.optString("position","");
                String roleId = jsonObject.optString("roleId","");
                int showRedDot = jsonObject.optInt("showRedDot", 0);
                // Any non-zero showRedDot means show: 0 gives false, 1 or 2 give true, and a
                // missing field counts as 0.
                boolean show = showRedDot == 0 ? false : true;
                updateRedDot(type,roleId,show);
            } catch (JSONException e) {
                LogUtil.e("更新红点状态失败");
            }
        }
    }
    /**
     * Works on the shared red-dot map from PlatformManager: only a type already present in it is
     * updated, and only for the role currently stored in the platform entity.
     */
    private void updateRedDot(String type, String targetRoleId,boolean show) {
        HashMap<String, Boolean> redDotInfo = PlatformManager.getInstance().getRedDotInfo();
        MemberInfo.ResultBean result = PlatformManager.getInstance().getMemberInfo().getResult();
        PlatformEntity platformEntity = PlatformManager.getInstance().getPlatformEntity();
        String userId = platformEntity.getUid();
        // The sign and timestamp sent with the dismiss call come from the member info result, not
        // from the platform entity.
        String sign = result.getSign();
        String timestamp = result.getTimestamp();
        String roleId = platformEntity.getRoleId();
        String serverCode = platformEntity.getServerCode();
        // 如果角色id不一致，则不显示小红点
        if (!targetRoleId.equals(roleId)) {
            return;
        }
        // redDotInfo中没有该类型，直接返回，不更新小红点状态
        if (!redDotInfo.containsKey(type)) {
            return;
        }
        // 更新小红点
        Boolean currentValue = redDotInfo.get(type);
        // The new state is stored before the check below, so a false-to-true change or a repeated
        // value only updates the map.
        redDotInfo.put(type,show);
        //如果是允许显示小红点，则直接显示，不主动取消红点
        if (null != currentValue && currentValue && !show){
            PlatformHelper.dismissEfeRedDot(mContext, type, userId, sign, timestamp, roleId, serverCode, new RedDotCallback.EfeRedDotCallback() {
                @Override
                public void onSuccess(String msg) {
                    LogUtil.d("消除红点成功，类型：" + type);
                }

                @Override
                public void onError() {
                    LogUtil.d("消除红点失败，类型：" + type);
                }
            });
            // Refreshes the floating button right away from the updated map, without waiting for
            // the dismiss result, whose callbacks only log.
            FloatingManager.getInstance().updateRedDot();
        }
    }
}
