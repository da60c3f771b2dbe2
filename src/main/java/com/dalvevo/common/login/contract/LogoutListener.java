package com.dalvevo.common.login.contract;

/**
 * Logout listener.
 */
public interface LogoutListener {
    /**
     * Method called after logout.
     */
    void afterLogout();
}
