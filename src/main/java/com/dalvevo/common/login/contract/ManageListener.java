/*
 * Lets the game receive finish and logout events and messages tagged with their source.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.login.bean.ManageGameMessageBean;

/**游戏端需要实现的接口
 * 用来回调游戏端的
 */
public interface ManageListener {

     void onFinish();

     void onLogout();

    void onCallGame(ManageGameMessageBean msgBean);

}
