package com.dalvevo.template.feature.contract;

/**
 * 注意: NAVER渠道 当且仅当使用游戏中心时，需要对接该方法。
 * 用来接收入口标识符。
 * 对接该内容后，游戏中心的主入口和子入口需要在后台配置的时候，填入规定好的code码。
 */
public interface EsdkNaverGameHomeCallback {
    /**
     * menuCode is the code configured in the backend for the entry the player opened.
     */
    void onCallMenuCode(String menuCode);
}
