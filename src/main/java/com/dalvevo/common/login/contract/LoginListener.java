/*
 * Reports a login outcome: the parsed result bean, a cancel, or a failure message.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.login.bean.LoginResultBean;

/**
 * Login listener.
 */
public interface LoginListener {
    void onSuccess(LoginResultBean bean);
    void onCancel();
    void onFail(String msg);
}
