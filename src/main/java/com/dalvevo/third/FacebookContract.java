package com.dalvevo.third;

import com.dalvevo.third.bean.FacebookUser;

import java.util.List;

/**
 * Callback contracts for Facebook operations; each has one success and one failure path.
 */
public interface FacebookContract {

    /**
     * facebook 登录回调
     */
    interface LoginCallback {
        void onSuccess(FacebookUser fbUser);

        void onFail(String msg);
    }

    /**
     * facebook 请求回调
     */
    interface RequestCallback {
        /**
         * Receives the request id together with the list of recipients.
         */
        void onSuccess(String id, List<String> recipients);

        void onFail(String msg);
    }

    /**
     * facebook 请求朋友列表回调
     */
    interface RequestFriendCallback {
        void onSuccess(List<FacebookUser> listFriends);

        void onFail(String msg);
    }

    /**
     * facebook 分享结果回调
     */
    interface ShareCallback {
        void onSuccess(String postId);

        void onFail(String msg);
    }
}
