/*
 * Declares two no-argument callbacks, onFinish and onAllowLogin, for an implementer to receive.
 */
package com.dalvevo.tw.login.callback;

public interface LoginAnnouncementCallback {

    void onFinish();

    void onAllowLogin();
}
