package com.dalvevo.third.facebook;

import java.util.List;

public interface FbCallback {

    /**
     * FbApi keeps one instance of each callback type, so only the most recent caller of a flow
     * gets its result.
     */
    interface LoginCallback {

        /**
         * 登录成功
         *
         * @param fbUser FbUser 对象
         */
        void onSuccess(FbUser fbUser);

        /**
         * 登录失败
         *
         * @param message 失败信息
         */
        void onFail(String message);
    }

    interface ShareCallback {

        /**
         * 分享成功
         *
         * @param response 分享结果
         */
        void onSuccess(String response);

        /**
         * 分享失败
         *
         * @param message 失败信息
         */
        void onFail(String message);
    }

    interface RequestCallback {

        /**
         * 请求成功
         *
         * @param requestId  请求ID
         * @param recipients 接收者ID
         */
        void onSuccess(String requestId, List<String> recipients);

        /**
         * 请求失败
         *
         * @param message 失败信息
         */
        void onFail(String message);
    }

    /**
     * onSuccess is never called with an empty list; no friends arrives as onFail.
     */
    interface RequestFriendCallback {

        /**
         * 请求成功
         *
         * @param friends 好友列表
         */
        void onSuccess(List<FbFriend> friends);

        /**
         * 请求失败
         *
         * @param message 失败信息
         */
        void onFail(String message);
    }
}
