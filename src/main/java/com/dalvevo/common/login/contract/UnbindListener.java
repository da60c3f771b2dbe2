package com.dalvevo.common.login.contract;

/**
 * Unbind phone or email listener.
 */
public interface UnbindListener {
    /**
     * Unbind succeed.
     *
     * @param message
     */
    void onUnbindSuccess(String message);

    /**
     * Unbind failed.
     *
     * @param message
     */
    void onUnbindFailed(String message);
}
