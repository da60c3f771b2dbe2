/*
 * Wraps the ShanYan SDK behind static methods that first check, and on first use detect, whether
 * the SDK can be used. All methods share one static status, which starts as NULL. The first
 * isAvailable call with a non-null context runs init, which sets the status to OPEN or CLOSE and
 * initialises SYApi only when it is OPEN. Every other method calls isAvailable first. When the SDK
 * is unavailable it logs, then returns, returns an empty string, or reports failure through the
 * caller's callback; otherwise it forwards to SYApi, wrapping SYContract callbacks in SYCallback
 * adapters.
 */
package com.dalvevo.third;

import android.content.Context;
import android.view.View;

import com.dalvevo.third.shanyan.SYApi;
import com.dalvevo.third.shanyan.SYCallback;
import com.dalvevo.third.shanyan.SYManager;
import com.dalvevo.util.LogUtil;

/**
 * 名称： SYProxy
 * 描述： 闪验类调用的代理类。封装处理闪验类的调用问题
 */

public class SYProxy {

    private static final String TAG = SYProxy.class.getSimpleName();

    private static final String SDK_INVALID_MSG = "ShanYan SDK is not available";

    /**
     * 闪验类引用的 status
     */
    private static Status mSYStatus = Status.NULL;

    /**
     * 判断ShanYan SDK是否可用，如果未初始化，先会进行初始化
     */
    public static boolean isAvailable(Context context){
        LogUtil.i(TAG, "isAvailable: Called!");

        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }

        // mSYStatus is NULL until init has run, OPEN when SYManager reported the SDK usable, and
        // CLOSE when it did not or when detection threw. After the first detection this branch is
        // skipped, so availability is decided once unless init is called again directly.
        if (Status.NULL.equals(mSYStatus)) {
            init(context);
        }

        return Status.OPEN.equals(mSYStatus) ? true : false;
    }

    /**
     * 初始化 ShanYanSDK
     */
    public static void init(final Context context){
        LogUtil.i(TAG, "init");

        // Returning here leaves the status untouched, so a null context never marks the SDK closed
        // and a later call with a real context can still detect it.
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }

        // Stays false when any step below throws, which keeps SYApi.init from running after a
        // failed check.
        boolean isAvailable = false;
        try{

            LogUtil.d(TAG, "version: " + SYManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + SYManager.getSdkVersion());
            isAvailable = SYManager.isAvailable(context);

            if (isAvailable) {
                mSYStatus = Status.OPEN;
            } else {
                mSYStatus = Status.CLOSE;
            }
        } catch(NoClassDefFoundError ncde) {
            // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch. It
            // covers the SDK classes being absent at run time and lets the app carry on with the
            // SDK marked closed.
            LogUtil.e(TAG, "init: NoClassDefFoundError " + ncde.getMessage());
        } catch(Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally{
            // A throw before the status was assigned leaves it NULL. Forcing CLOSE here stops
            // isAvailable from retrying init on every later call.
            if (Status.NULL.equals(mSYStatus)) {
                mSYStatus = Status.CLOSE;
            }
        }

        LogUtil.d(TAG, "mSYStatus: " + mSYStatus);

        // SYApi is initialised only after a successful check, and every forwarding method reaches
        // SYApi only through isAvailable returning true.
        if (isAvailable) {
            SYApi.init(context);
        } else {
            LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
        }
    }

    /**
     * 获取取号结果
     */
    public static void getPhoneInfo(Context context, final SYContract.PhoneInfoCallback callback){
        LogUtil.i(TAG, "getPhoneInfo");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "getPhoneInfo: " + SDK_INVALID_MSG);

            // When the SDK is unavailable, callers receive the fixed code 102 together with the
            // shared message. A null callback is tolerated on this path.
            if (callback != null) {
                callback.getPhoneInfoStatus(102, SDK_INVALID_MSG);
            }

            return;
        }

        // Adapts the SDK callback type to the SYContract one, passing code and result through
        // unchanged.
        SYApi.getPhoneInfo(new SYCallback.PhoneInfoCallback() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                callback.getPhoneInfoStatus(code, result);
            }
        });
    }

    /**
     * 拉起授权页
     * @param isFinish 是否关闭页面
     */
    public static void openLoginAuth(Context context, boolean isFinish, final SYContract.OpenLoginCallback callback){
        LogUtil.i(TAG, "openLoginAuth");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "openLoginAuth: " + SDK_INVALID_MSG);

            // Unavailability is reported only through onFail; neither of the two status callbacks
            // is called.
            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }

            return;
        }

        // Both SDK status callbacks, the one for opening the authorization page and the one for
        // the login result, are relayed one to one.
        SYApi.openLoginAuth(isFinish, new SYCallback.OpenLoginCallback() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                callback.getOpenLoginAuthStatus(code, result);
            }

            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                callback.getOneKeyLoginStatus(code, result);
            }
        });

    }

    /**
     * 页面点击事件回调
     */
    public static void setActionListener(Context context, final SYContract.ActionListenerCallback callback){
        LogUtil.i(TAG, "setActionListener");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "setActionListener: " + SDK_INVALID_MSG);

            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }

            return;
        }

        SYApi.setActionListener(new SYCallback.ActionListenerCallback() {
            @Override
            public void ActionListener(int code, int from, String msg) {
                callback.ActionListner(code, from, msg);
            }
        });
    }

    /**
     * 控制loading dialog显隐
     */
    public static void setLoadingVisibility(Context context, boolean isShow){
        LogUtil.i(TAG, "setLoadingVisibility");

        // Like the other setter-style methods, this only logs a warning when the SDK is
        // unavailable; nothing reports back to the caller.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "setLoadingVisibility: " + SDK_INVALID_MSG);
            return;
        }

        SYApi.setLoadingVisibility(isShow);
    }

    /**
     * 动态更改一键登录checkbox
     */
    public static void setCheckBoxValue(Context context, boolean isChecked){
        LogUtil.i(TAG, "setCheckBoxValue");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "setCheckBoxValue: " + SDK_INVALID_MSG);
            return;
        }

        SYApi.setCheckBoxValue(isChecked);
    }

    /**
     * 清除认证页协议栏选择状态保存在本地的缓存
     */
    public static void clearScripCache(Context context){
        LogUtil.i(TAG, "clearScripCache");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "clearScripCache: " + SDK_INVALID_MSG);
            return;
        }

        SYApi.clearScripCache(context);
    }

    /**
     * 配置授权页UI，添加点击事件
     */
    public static void setAuthThemeConfig(Context context, final String oauthUI, final String fullTheme,
                                          final SYContract.OnClickListenerCallback callback){
        LogUtil.i(TAG, "setAuthThemeConfig");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "setAuthThemeConfig: " + SDK_INVALID_MSG);

            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }

            return;
        }

        // Both theme strings and the click adapter go to SYApi together. Clicks arrive with
        // whatever context and view the SDK supplies.
        SYApi.setAuthThemeConfig(context, oauthUI, fullTheme, new SYCallback.OnClickListenerCallback(){
            @Override
            public void OnClickListener(Context context, View view) {
                callback.OnClickListener(context, view);
            }
        });
    }

    /**
     * 移除listener
     */
    public static void removeAllListener(Context context){
        LogUtil.i(TAG, "removeAllListener");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "removeAllListener: " + SDK_INVALID_MSG);
            return;
        }

        SYApi.removeAllListener();
    }

    /**
     * 是否开启debug
     */
    public static void setDebug(Context context, boolean isDebug){
        LogUtil.i(TAG, "setDebug");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "setDebug: " + SDK_INVALID_MSG);
            return;
        }

        SYApi.setDebug(isDebug);
    }

    /**
     * 获取运营商类型
     * @return 返回当前运营商类型
     */
    public static String getOperatorType(Context context)
    {
        LogUtil.i(TAG, "getOperatorType");

        // An empty string, not null, comes back when the SDK is unavailable, so callers cannot
        // tell "no SDK" apart from a blank operator type by the value alone.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "getOperatorType: " + SDK_INVALID_MSG);
            return "";
        }

        return SYApi.getOperatorType(context);
    }

    /**
     * 关闭授权页
     */
    public static void finishAuthActivity(Context context)
    {
        LogUtil.i(TAG, "finishAuthActivity");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "finishAuthActivity: " + SDK_INVALID_MSG);
            return;
        }

        SYApi.finishAuthActivity();
    }

}
