package com.dalvevo.third;

import com.dalvevo.third.bean.WeiboUser;

/**
 * @fileName WeiboContract
 */
public interface WeiboContract {

    /**
     * 登录结果回调
     */
    interface LoginCallback {
        /**
         * 登录成功
         *
         * @param user WeiboUser
         */
        void onSuccess(WeiboUser user);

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
}
