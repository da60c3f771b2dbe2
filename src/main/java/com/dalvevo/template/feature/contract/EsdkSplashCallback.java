package com.dalvevo.template.feature.contract;

/**
 * Receives notice when the splash screen starts and when it ends.
 */
public interface EsdkSplashCallback {
    void onStartSplash();
    void onEndSplash();
}
