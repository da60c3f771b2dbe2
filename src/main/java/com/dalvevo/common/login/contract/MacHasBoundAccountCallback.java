package com.dalvevo.common.login.contract;

import com.dalvevo.common.login.bean.BaseUserInfoResponse;

/**
 * Check mac address has bound account.
 */
public interface MacHasBoundAccountCallback {
    /**
     * On success the full user info response is given.
     */
    void onSuccess(BaseUserInfoResponse response);
    void onFailed(String msg);
}
