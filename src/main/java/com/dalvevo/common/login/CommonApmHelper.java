/*
 * Reports login-stage events to the APM layer, always under the t_sdk_login name.
 */
package com.dalvevo.common.login;

import android.content.Context;

import com.dalvevo.common.apm.ApmApi;
import com.dalvevo.common.apm.ApmBean;

public class CommonApmHelper {



    public static void logEvent(Context context, String eventType, String stage){
        ApmApi.reportApmData(context, ApmBean.createBean("t_sdk_login",eventType,stage));
    }
    /**
     * The single-argument form reuses the event type as the stage.
     */
    public static void logEvent(Context context, String eventType){
        logEvent(context,eventType,eventType);
    }
}
