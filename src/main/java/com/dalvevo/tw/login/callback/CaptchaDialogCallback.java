/*
 * Receives a captcha dialog's outcome: the entered code, or a cancel.
 */
package com.dalvevo.tw.login.callback;

public interface CaptchaDialogCallback {

    void onSuccess(String code);

    void onCancel();
}
