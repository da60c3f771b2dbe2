/*
 * Events from account management relayed to the game; onError carries a message when management
 * cannot start.
 */
package com.dalvevo.template.feature.manage.contract;

public interface EsdkManageCallback {

    /**
     * 注销回调
     */
    void onLogout();

    /**
     * 关闭管理页面回调
     */
    void onFinish();

    void onError(String msg);

    void onCallGame(EsdkManageGameMessageEntity entity);
}
