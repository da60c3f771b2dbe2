/*
 * Records a named performance event. track initialises ApmApi on every call, and only after init
 * reports success does it hand the context and event name to EApm; on init failure nothing is
 * recorded.
 */
package com.dalvevo.template.feature.track;

import android.content.Context;

import com.dalvevo.common.apm.ApmApi;
import com.dalvevo.common.apm.ApmCallback;
import com.dalvevo.template.test.EApm;
import com.dalvevo.util.LogUtil;

public class PerformanceAnalysis {

    public static void track(final Context context, final String eventName) {
        LogUtil.i("PerformanceAnalysis","track event: " + eventName);
        ApmApi.init(context, new ApmCallback() {
            @Override
            public void onInitSuccess() {
                EApm.App.performanceAnalysis(context, eventName);
            }

            @Override
            public void onInitFail() {
            }
        });
    }
}
