package com.dalvevo.common.login.contract;

/**
 * Bind account by mac address.
 */
public interface MacBindAccountCallback {
    /**
     * No details are passed either way; only the outcome is reported.
     */
    void onSuccess();
    void onFail();
}
