/*
 * Reports whether ApmApi.init ended with APM settings loaded.
 */
package com.dalvevo.common.apm;

public interface ApmCallback {

    void onInitSuccess();

    void onInitFail();
}
