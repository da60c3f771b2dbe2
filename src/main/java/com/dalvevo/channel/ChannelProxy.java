/*
 * Central singleton between the game and the channel SDK. initInAppCreate takes the application
 * context. initInActivityCreate takes the game activity, loads the config and builds the user,
 * pay, share and real-name wrappers, while the on* methods fan lifecycle events out to registered
 * ActivityCallbackAdapters. Channel components report back through onResult, onLoginResult and
 * onRealNameResult, which relay to the game's ChannelListener. The proxy also caches the user, SDK
 * params and plugin params and assembles common order parameters.
 */
package com.dalvevo.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvevo.channel.api.ActivityCallbackAdapter;
import com.dalvevo.channel.api.ChannelListener;
import com.dalvevo.channel.bean.LoginResult;
import com.dalvevo.channel.bean.PayParams;
import com.dalvevo.channel.bean.RealNameResult;
import com.dalvevo.channel.bean.SDKConfigData;
import com.dalvevo.plugin.PluginAnalytics;
import com.dalvevo.plugin.PluginPush;
import com.dalvevo.third.OaidProxy;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 渠道代理类
 */

public class ChannelProxy {

    // SDK版本
    private static final String VERSION = "1.0.36";

    /**
     * Created on the first getInstance call.
     */
    private static ChannelProxy instance;
    /**
     * Keys matched against "type" in the config's sdk-classes entries; TYPE_APP is the only one
     * built without an Activity.
     */
    public static final String TYPE_APP = "0";
    public static final String TYPE_LOGIN = "1";
    public static final String TYPE_PAY = "2";
    public static final String TYPE_SHARE = "3";
    public static final String TYPE_REALNAME = "4";

    // game activity生命周期等回调
    private List<ActivityCallbackAdapter> activityCallbacks;

    /**
     * Null until setChannelListener; while null, results are only logged.
     */
    private ChannelListener channelListener;

    /**
     * Set by initInActivityCreate and never cleared here, so it keeps the last activity passed in.
     */
    private Activity activity;

    /**
     * Application context from initInAppCreate, returned by getContext only while no activity is
     * set.
     */
    private Context context;

    /**
     * Cached after the first non-null lookup.
     */
    private String curChannelName;

    /**
     * Set by onLoginResult (only while a listener is set) and by updateUserInfo; read for the
     * "thirdId" order parameter.
     */
    private LoginResult userInfo;

    /**
     * initInActivityCreate always overwrites it; getSdkParams fills it only when it is still null.
     */
    private SDKConfigData sdkParams;

    private Map<String, String> pluginParamMap;

    private String pluginParamName;

    private ChannelProxy() {
        activityCallbacks = new ArrayList<>();
    }

    public static ChannelProxy getInstance() {
        if (instance == null) {
            instance = new ChannelProxy();
        }
        return instance;
    }

    /**
     * 获取渠道名称
     *
     * @return
     */
    public String getCurChannelName() {
        // Looks the string resource up through the activity; a null result is not cached, so the
        // next call looks again.
        if (curChannelName == null)
            curChannelName = ResourceUtil.getStringByName(activity, "e_config_channel");
        return curChannelName;
    }

    // 获得上下文
    public Context getContext() {
        // Prefers the activity so components that need an Activity receive one; falls back to the
        // application context, and is null before either init call.
        return activity == null ? context : activity;

    }

    // 获取Activity
    public Activity getActivity() {
        return activity;
    }

    /**
     * 获取渠道SDK配置参数
     *
     * @param context
     */
    public SDKConfigData getSdkParams(Context context) {
        // The context argument is only used when nothing is cached yet.
        if (sdkParams == null) {
            sdkParams = ChannelFactory.getInstance().getSDKConfigData(context);
        }
        return sdkParams;
    }

    /**
     * 获取插件参数
     *
     * @param context
     * @return
     */
    public Map<String, String> getPluginParams(Context context, String pluginName) {
        // Cached for the last requested pluginName; a call with another name loads that plugin's
        // map.
        if (pluginParamMap == null || !TextUtils.equals(pluginParamName, pluginName)) {
            pluginParamMap = ChannelFactory.getInstance().getPluginData(context, pluginName);
            pluginParamName = pluginName;
        }
        return pluginParamMap;
    }

    // 在主线程中运行
    public void runOnMainThread(Runnable r) {
        // With no activity set the runnable is dropped without running.
        if (activity != null)
            activity.runOnUiThread(r);
    }

    /**
     * Builds the base order map shared by pay components; when payParams is null only the fixed,
     * config and device entries are set.
     */
    public Map<String, String> getCommonOrderParams(Context context, String productType, String flag, PayParams payParams) {
        Map<String, String> orderParams = new HashMap<>();
        orderParams.put(ChannelPay.PARAM_KEY_SERVER_PATH, productType);
        // A non-empty auth token gives payType "PC-SDK"; an empty token or a null payParams gives
        // "SDK".
        if (payParams != null && !TextUtils.isEmpty(payParams.getAuthToken())) {
            orderParams.put("payType", "PC-SDK");
        } else {
            orderParams.put("payType", "SDK");
        }
        orderParams.put("deviceSource", "mobile");
        orderParams.put("gameCode", ConfigUtil.getGameCode(context));
        orderParams.put("flag", flag);
        orderParams.put("payFrom", "efun");
        orderParams.put("language", ConfigUtil.getSdkLanguage(context));
        orderParams.put("advertiser", ConfigUtil.getAdvertiser(context));
        // Added only after a user was recorded by onLoginResult or updateUserInfo.
        if (ChannelProxy.getInstance().getUserInfo() != null) {
            orderParams.put("thirdId", ChannelProxy.getInstance().getUserInfo().getChannelUserId());
        }
        if (payParams != null) {
            orderParams.put("userId", payParams.getUserId());
            orderParams.put("serverCode", payParams.getServerId());
            orderParams.put("roleId", payParams.getRoleId());
            // creditId carries the same value as roleId.
            orderParams.put("creditId", payParams.getRoleId());
            orderParams.put("efunLevel", payParams.getRoleLevel());
            orderParams.put("roleName", payParams.getRoleName());
            orderParams.put("productId", payParams.getProductId());
            orderParams.put("amount", payParams.getPrice());
            orderParams.put("currency", payParams.getCurrency());
            orderParams.put("remark", payParams.getRemark());
        }

        // imid and tdAdId default to empty strings when missing.
        String oaidImid = OaidProxy.getImid(context);
        String oaidMsa = OaidProxy.getOaid(context);
        String tdOaid = PluginAnalytics.getInstance().getAdid();
        if (TextUtils.isEmpty(oaidImid)) {
            oaidImid = "";
        }

        String oaid = PluginAnalytics.getInstance().getOaid();
        //log记录两种oaid是否存在不一致的情况
        if (oaid != null && !oaid.equals(oaidMsa)) {
            LogUtil.i(ChannelProxy.class.getSimpleName(), "td oaid != msa oaid");
            LogUtil.i(ChannelProxy.class.getSimpleName(), "td oaid : " + oaid);
        }
        //msa的oaid为空时使用td的oaid
        if (TextUtils.isEmpty(oaidMsa) && !TextUtils.isEmpty(oaid)) {
            oaidMsa = oaid;
        }

        if (TextUtils.isEmpty(tdOaid)) {
            tdOaid = "";
        }

        // Unlike imid and tdAdId, oaid can still be null or empty here when both sources were
        // empty.
        orderParams.put("oaid", oaidMsa);
        orderParams.put("imid", oaidImid);
        orderParams.put("tdAdId", tdOaid);
        orderParams.put("advertisingId", oaidMsa);
        return orderParams;
    }

    //======================================== 渠道SDK生命周期管理分割线[begin] =========================================

    public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
        // Ignores null and adapters already registered (by equals), so registering twice does not
        // double the events; nothing here removes an adapter.
        if (null != activityCallback && !activityCallbacks.contains(activityCallback)) {
            activityCallbacks.add(activityCallback);
        }
    }

    public void initInAppCreate(Context _context) {
        // Stored before init so ChannelFactory's asset read, which asks this proxy for a context,
        // can already use it.
        this.context = _context;
        // An exception in any step is printed and skips the remaining steps without stopping
        // startup.
        try {
            ChannelFactory.getInstance().init(_context);
            PluginAnalytics.getInstance().init();
            PluginPush.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initInActivityCreate(Activity _activity) {
        // Set first because getContext then returns this activity, which ChannelFactory passes to
        // each component constructor.
        this.activity = _activity;
        try {
            ChannelFactory.getInstance().init(_activity);
            sdkParams = ChannelFactory.getInstance().getSDKConfigData(activity);
            // An exception from any of these skips the rest, but the adapters' onCreate below
            // still runs.
            ChannelUser.getInstance().init();
            ChannelPay.getInstance().init();
            ChannelShare.getInstance().init();
            ChannelRealName.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only adapters registered before this call receive onCreate.
        for (ActivityCallbackAdapter activityCallback : activityCallbacks) {
            activityCallback.onCreate();
        }
    }

    public void onStart() {
        // Every lifecycle method calls the adapters in registration order.
        for (ActivityCallbackAdapter activityCallback : activityCallbacks) {
            activityCallback.onStart();
        }
    }

    public void onRestart() {
        for (ActivityCallbackAdapter activityCallback : activityCallbacks) {
            activityCallback.onRestart();
        }
    }

    public void onResume() {
        for (ActivityCallbackAdapter activityCallback : activityCallbacks) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        for (ActivityCallbackAdapter activityCallback : activityCallbacks) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        for (ActivityCallbackAdapter activityCallback : activityCallbacks) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        for (ActivityCallbackAdapter activityCallback : activityCallbacks) {
            activityCallback.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallbackAdapter activityCallback : activityCallbacks) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityCallbackAdapter activityCallback : activityCallbacks) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onBackPressed() {
        for (ActivityCallbackAdapter activityCallback : activityCallbacks) {
            activityCallback.onBackPressed();
        }
    }

    /**
     * 权限请求结果回调，分发给已注册的Activity回调
     *
     * @param requestCode  requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityCallbackAdapter activityCallback : activityCallbacks) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    //======================================== 渠道SDK生命周期管理分割线[end] =========================================

    //======================================== 渠道SDK回调管理分割线[begin] =========================================

    /**
     * 设置渠道SDK回调
     *
     * @param channelListener 渠道SDK回调接口
     */
    public void setChannelListener(ChannelListener channelListener) {
        this.channelListener = channelListener;
    }

    /**
     * 渠道SDK初始化、切换账号、退出、充值等结果回调通知
     *
     * @param code    通知码
     * @param message 消息
     */
    public void onResult(int code, String message) {
        // Always logged, even with no listener set.
        LogUtil.i(ChannelProxy.class.getSimpleName(), "Channel on result : channel code= " + code + "; message=" + message);
        if (channelListener != null) {
            channelListener.onResult(code, message);
        }
    }

    /**
     * 渠道SDK登录回调通知
     *
     * @param userInfo 用户信息对象
     */
    public void onLoginResult(LoginResult userInfo) {
        LogUtil.i(ChannelProxy.class.getSimpleName(), "Channel on login result : " + userInfo);
        if (channelListener != null) {
            // The user is recorded only while a listener is present, so a login reported before
            // setChannelListener is neither delivered nor kept.
            this.userInfo = userInfo;
            channelListener.onLoginResult(userInfo);
        }
    }

    /**
     * 渠道SDK实名注册结果回调
     *
     * @param result 实名注册结果
     */
    public void onRealNameResult(RealNameResult result) {
        LogUtil.i(ChannelProxy.class.getSimpleName(), "Channel on realname result : " + result);
        if (channelListener != null) {
            channelListener.onRealNameResult(result);
        }
    }

    //======================================== 渠道SDK回调管理分割线[end] =========================================

    //======================================== 渠道SDK数据管理分割线[begin] =========================================

    /**
     * 更新用户数据
     *
     * @param userExtraInfo 用户扩展信息
     */
    public void updateUserInfo(LoginResult userInfo, JSONObject userExtraInfo) {
        LogUtil.i(ChannelProxy.class.getSimpleName(), "Channel update user info : " + userInfo);
        // 处理实名认证信息
        ChannelRealName.getInstance().handleRealNameInfo(userExtraInfo, userInfo);
        this.userInfo = userInfo;
    }

    /**
     * 获取用户信息
     *
     * @return 用户数据
     */
    public LoginResult getUserInfo() {
        return userInfo;
    }


    /**
     * 获取用户、统计等数据用于上传服务器
     *
     * @param params 渠道SDK本地数据
     * @return 上传服务器的参数
     */
    public Map<String, String> postMessage(Map<String, String> params) {
        // Later maps overwrite equal keys of earlier ones, null maps are skipped, and the returned
        // map is never null.
        Map<String, String> userMessage = ChannelUser.getInstance().postMessage(params);
        Map<String, String> analyticsMessage = PluginAnalytics.getInstance().postMessage(params);
        Map<String, String> otherMessage = PluginAnalytics.getInstance().postMessage(params);
        Map<String, String> result = new HashMap<>();
        if (userMessage != null) {
            result.putAll(userMessage);
        }
        if (analyticsMessage != null) {
            result.putAll(analyticsMessage);
        }
        if (otherMessage != null) {
            result.putAll(otherMessage);
        }
        return result;
    }

    //======================================== 渠道SDK数据管理分割线[end] =========================================


}
