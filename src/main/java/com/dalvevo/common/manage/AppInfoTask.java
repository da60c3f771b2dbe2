/*
 * Requests switch configuration for a comma-separated key list and caches one string per key in
 * config.db, where AppInfo's typed getConfig reads it. Before the per-key writes, the response
 * data is also passed to AppInfoHelper.saveSwitchConditions.
 */
package com.dalvevo.common.manage;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.model.LogModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;

import org.json.JSONObject;

/**
 *
 * @Desc 获取后台开关配置
 *
 *
 */
public class AppInfoTask {
    private static final String TAG = AppInfoTask.class.getSimpleName();
    public static void getConfig(final Context context, final String keyNames) {
        LogUtil.i(TAG, "getConfig: Called!");
        if (context == null || TextUtils.isEmpty(keyNames)) {
            return;
        }
        LogModel.getAppInfo(context, 100, keyNames, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                // Unlike AppInfo's callback version, tag and code are not checked; any non-empty
                // reply is processed.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // split keeps surrounding spaces, so "login, buy" stores the second key as " buy".
                String[] keys = keyNames.split(",");
                if (keys.length > 0) {
                    final Info info = new Info(data);
                    try {
                        AppInfoHelper.saveSwitchConditions(context, new JSONObject(info.getData()));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    if (info.isAvailable()) {
                        for (String key : keys) {
                            LogUtil.i(TAG, key + " : " + info.getData(key));
                            SPUtil.putString(context, AppInfo.FILE_NAME, key, info.getData(key));
                        }
                    } else {
                        // When Info is not available, each key is overwritten with an empty
                        // string, which the typed getConfig treats as absent, so earlier values
                        // are cleared.
                        for (String key : keys) {
                            LogUtil.i(TAG, "null remote config : " + key);
                            SPUtil.putString(context, AppInfo.FILE_NAME, key, "");
                        }
                    }
                }
            }
        });
    }
}
