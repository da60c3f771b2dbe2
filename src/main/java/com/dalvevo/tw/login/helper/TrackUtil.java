package com.dalvevo.tw.login.helper;

import android.content.Context;

import com.dalvevo.common.apm.ApmApi;
import com.dalvevo.common.apm.ApmBean;

public class TrackUtil {
    public static void logEvent(Context context, String name, String value) {
        // Every event goes under the fixed category "t_sdk_login".
        ApmApi.reportApmData(context, ApmBean.createBean("t_sdk_login", name, value));
    }
}
