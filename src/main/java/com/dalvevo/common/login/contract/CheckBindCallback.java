package com.dalvevo.common.login.contract;

/**
 * Callback for check bind
 */
public interface CheckBindCallback {
    /**
     * Return whether it is bound
     * @param bind
     */
    void onSuccess(boolean bind);

    /**
     * Return fail message
     * @param message
     */
    void onFailed(String message);
}
