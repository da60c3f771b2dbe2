package com.dalvevo.third;

import com.dalvevo.third.bean.VkUser;

/**
 * @fileName VkContract
 */
public interface VkContract {

    /**
     * 登录结果回调
     */
    interface LoginCallback {
        /**
         * 登录成功
         *
         * @param user VkUser
         */
        void onSuccess(VkUser user);

        /**
         * 登录失败
         *
         * @param message 错误信息
         */
        void onFail(String message);
    }

    /**
     * 分享结果回调
     */
    interface ShareCallback {
        /**
         * 分享成功
         *
         * @param message 分享的媒体信息
         */
        void onSuccess(String message);

        /**
         * 分享失败
         *
         * @param message 错误信息
         */
        void onFail(String message);

        /**
         * 取消分享
         */
        void onCanceled();
    }
}
