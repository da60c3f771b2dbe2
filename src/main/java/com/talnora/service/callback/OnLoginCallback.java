/*
 * Reports a login: success with its result entity, or the login page being left.
 */
package com.talnora.service.callback;

import com.talnora.service.login.entity.LoginResultEntity;

public interface OnLoginCallback {
    /**
     * 登陆成功
     *
     * @param entity
     */
    void onSuccess(LoginResultEntity entity);

    /**
     * 登录页面退出
     */
    void onBackPressed();
}
