package com.dalvevo.third;

import com.dalvevo.third.bean.WechatPayResult;
import com.dalvevo.third.bean.WechatUser;

/**
 * @fileName WechatContract
 */
public interface WechatContract {

    /**
     * 登录结果回调
     */
    interface LoginCallback {
        /**
         * 登录成功
         *
         * @param user WechatUser
         */
        void onSuccess(WechatUser user);

        /**
         * 登录失败
         *
         * @param code    错误码
         * @param message 错误信息
         */
        void onFail(int code, String message);
    }

    /**
     * 分享结果回调
     */
    interface ShareCallback {
        /**
         * 分享成功
         */
        void onSuccess();

        /**
         * 分享失败
         *
         * @param code    错误码
         * @param message 错误信息
         */
        void onFail(int code, String message);

        /**
         * 取消分享
         */
        void onCanceled();
    }

    /**
     * 支付结果回调
     */
    interface PayCallback {
        /**
         * 支付成功
         *
         * @param result 支付结果
         */
        void onSuccess(WechatPayResult result);

        /**
         * 支付失败
         *
         * @param code    错误码
         * @param message 错误信息
         */
        void onFail(int code, String message);
    }
}
