package com.dalvevo.template.push.contract;

/**
 * Receives the push token result from PushTemplate.getToken; exactly one method is called per
 * request.
 */
public interface EsdkPushTokenCallback {
    /**
     * 成功回调
     *
     * @param token 用户token
     */
    void onSuccess(String token);

    /**
     * 失败回调
     *
     * @param failReason 回调信息
     */
    void onFail(String failReason);
}
