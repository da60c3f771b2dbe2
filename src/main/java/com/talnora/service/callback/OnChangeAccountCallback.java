/*
 * Reports an account switch: success with its result entity, or the switch page being left.
 */
package com.talnora.service.callback;

import com.talnora.service.login.entity.ChangeAccountResultEntity;

public interface OnChangeAccountCallback {
    /**
     * 切换账号，登陆成功
     *
     * @param entity
     */
    void onSuccess(ChangeAccountResultEntity entity);

    /**
     * 切换账号页面退出
     */
    void onBackPressed();
}
