/*
 * Thin static layer over CoreHelper for reading domain, domain-value and version-value settings,
 * plus qxdlSwitch, which resolves a code string for a ConfigCallback. qxdlSwitch reads the
 * "qxdlswitch" version value and, when it is empty or "on", calls LoginModel.checkIsBound.
 * Otherwise, or when that request yields no code, it reports the fixed default "eaa084".
 */
package com.dalvevo.common.manage;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

/**
 *
 * @Desc 获取sdk 配置，如 getDomain 获取接口域名，getDomainValue 获取配置信息
 *
 *
 */
public class DomainHelper {
    private static final String TAG = DomainHelper.class.getSimpleName();
    private static final String VERSION = "2.4.15";

    /**
     * Pass-throughs that return whatever CoreHelper resolves for the given key.
     */
    public static String getDomain(Context context, String domainKey) {
        return CoreHelper.getDomain(context, domainKey);
    }

    public static String getDomainValue(Context context, String domainValue) {
        return CoreHelper.getDomainValue(context, domainValue);
    }

    public static String getVersionValue(Context context, String versionValue) {
        return CoreHelper.getVersionValue(context, versionValue);
    }

    /**
     * 渠道函数
     *
     * @param callback
     */
    public static void qxdlSwitch(final Context context, final ConfigCallback callback) {
        LogUtil.i(TAG, "qxdlSwitch");
        if (context == null) {
            LogUtil.w(TAG, "context is null");
        }
        // Only a null callback stops the method here.
        if (callback == null) {
            LogUtil.w(TAG, "callback is null");
            return;
        }
        String switchValue = getVersionValue(context, "qxdlswitch");
        LogUtil.i(TAG, "qxdlSwitch: " + switchValue);
        // An empty value counts as on, so a missing setting still triggers the bound check.
        if (TextUtils.isEmpty(switchValue) || "on".equals(switchValue)) {
            LoginModel.checkIsBound(context, 117, new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String data) {
                    LogUtil.d(TAG, "tag: " + tag);
                    LogUtil.d(TAG, "code: " + code);
                    LogUtil.d(TAG, "data: " + data);
                    // Any result without a parsed code falls back to the default value.
                    if (code == 1000) {
                        if (tag == 117 && !TextUtils.isEmpty(data)) {
                            // The callback receives the response's code field when it is present.
                            // For example, a reply with code 1000 and tag 117 whose data lacks a
                            // code field still yields the default.
                            BaseResponse baseResponse = GsonUtil.fromJson(data, BaseResponse.class);
                            if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getCode())) {
                                callback.result(baseResponse.getCode());
                            } else {
                                callback.result("eaa084");
                            }
                        } else {
                            callback.result("eaa084");
                        }
                    } else {
                        callback.result("eaa084");
                    }
                }
            });
        } else {
            callback.result("eaa084");
        }
    }
}
