package com.dalvevo.common.login.callback;

/**
 * Callback for behavior dialog
 */
public interface BehaviorDialogCallback {

    /**
     * Return current behavior
     * @param behavior
     */
    void onSuccess(String behavior);

    /**
     * Called when the behavior dialog fails
     */
    void onFailed();
}
