package com.dalvevo.common.login.contract;

/**
 * Callback for bind
 */
public interface BindCallback {
    /**
     * Return userId and email when bind succeeds
     * @param userId
     * @param email
     */
    void bindSuccess(String userId, String email);

    /**
     * Return fail message when bind failed
     * @param message
     */
    void bindFailed(String message);
}
