/*
 * Fetches backend switch configuration for comma-separated key names and exposes it two ways.
 * getConfig with a callback requests it and hands the parsed Info to the caller only on success.
 * perGetConfig delegates to AppInfoTask, which stores each key's value in config.db, and the typed
 * getConfig later reads and Gson-parses those cached values. Both fetch paths also pass the
 * response data to AppInfoHelper.saveSwitchConditions, whose stored conditions
 * getAbSwitchConditions reads back.
 */
package com.dalvevo.common.manage;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.model.LogModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 *
 * @Desc 获取后台开关配置
 *
 *
 */
public class AppInfo {

    /**
     * Package-private so AppInfoTask writes to the same file that the typed getConfig reads.
     */
    static final String FILE_NAME = "config.db";
    private static final String TAG = AppInfo.class.getSimpleName();

    public interface KeyName {
        String LOGIN = "login";
        String PRE_REGISTRATION = "pre-registration";
        String MANAGEMENT = "management";
        String BUY = "buy";
        String MULTI_SHARE = "multishare";
        String ADVERTISING_AUDIT = "advertisingAudit";
        String APP_COMMENT = "appcomment";
        String NOTICE = "notice";
        String APM_SYSTEM = "apmsystem";
        String SERVICE = "service";
        String ACCOUNT_MANAGEMENT = "accountManagement";
        String ACCESSIBILITY = "accessibility";

        /**
         * Preset comma-joined key lists for the keyName parameter; some names in them, such as pur
         * and brand, have no single-key constant above.
         */
        String TW_LOGIN = "notice,login,advertisingAudit,service,accountManagement";
        String CN_LOGIN = "login,pur,notice,advertisingAudit,brand,accountManagement,accessibility";
    }

    /**
     * 直接调用可获取到后台配置的值
     *
     * @param context
     * @param keyName 使用的时候如果是多个，需要用','分割
     * @param callBack
     */
    public static void getConfig(final Context context, final String keyName, final InfoCallback callBack) {
        LogUtil.i(TAG, "getConfig: Called!");
        LogUtil.i(TAG, "getConfig: " + keyName);

        // Each invalid argument only logs and returns, so the callback is never called in these
        // cases.
        if (context == null) {
            LogUtil.w(TAG, "context is null");
            return;
        }

        if (TextUtils.isEmpty(keyName)) {
            LogUtil.w(TAG, "keys is empty");
            return;
        }

        if (callBack == null) {
            LogUtil.w(TAG, "callback is null");
            return;
        }
        LogModel.getAppInfo(context, 100, keyName, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                // The callback fires only when the tag is 100, the code is 1000 and the data is
                // non-empty; every other reply is dropped without notice, so callers cannot rely
                // on a result arriving.
                if (tag == 100 && code == 1000 && !TextUtils.isEmpty(data)) {
                    LogUtil.debugJson(TAG, data);
                    final Info info = new Info(data);
                    try {
                        // A failure to parse the data field is printed and ignored; the callback
                        // still receives the Info.
                        AppInfoHelper.saveSwitchConditions(context, new JSONObject(info.getData()));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    callBack.result(info);
                }
            }
        });

    }

    /**
     * 1.主动执行一次接口去获取后台配置
     * 2.getConfig(Context context, String key, Class<T> tClass) 获取最新的配置
     *
     * @param context
     * @param keyName 使用的时候如果是多个，需要用','分割
     */
    public static void perGetConfig(Context context, String keyName) {
        LogUtil.i(TAG, "perGetConfig: Called!");
        LogUtil.i(TAG, "perGetConfig: " + keyName);

        if (context == null) {
            LogUtil.w(TAG, "context is null");
            return;
        }

        if (TextUtils.isEmpty(keyName)) {
            LogUtil.w(TAG, "keys is empty");
            return;
        }
        // Nothing is returned; values land in config.db asynchronously, once the reply arrives.
        AppInfoTask.getConfig(context, keyName);
    }


    /**
     * 本地获取后台配置的值，需要先调用perGetConfig(Context context, String keyName)让配置文件完成初始化
     *
     * @param context
     * @param key
     * @return
     */
    public static <T> T getConfig(Context context, String key, Class<T> tClass) {
        LogUtil.i(TAG, "getConfig: Called!");
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }

        // Returns null when nothing is cached for the key, including the empty string AppInfoTask
        // writes when the server reply is not available, and also when Gson parsing throws.
        String config = SPUtil.getString(context, FILE_NAME, key);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            return GsonUtil.fromJson(config, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void putAbTargetFilter(Context context, String key, String value) {
        AppInfoHelper.putTargetFilter(context, key, value);
    }

    public static Map<String, ?> getAbSwitchConditions(Context context) {
        return AppInfoHelper.getSwitchConditions(context);
    }

}
