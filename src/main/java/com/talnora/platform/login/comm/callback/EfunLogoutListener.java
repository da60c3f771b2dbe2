/*
 * Called with no arguments after the SDK logout has finished.
 */
package com.talnora.platform.login.comm.callback;

/**
 * 登出回调
 */
public interface EfunLogoutListener {

    void afterLogout();
}
