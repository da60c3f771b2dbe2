package com.dalvevo.common.login.contract;

/**
 * Callback for getting inherit code
 */
public interface GetInheritCodeCallback {
    /**
     * Return inherit code when getting succeeds
     * @param code
     */
    void onSuccess(String code);

    /**
     * Return fail message when getting failed
     * @param message
     */
    void onFailed(String message);
}
