package com.dalvevo.third;

public interface KakaoContract {

    /**
     * On success the user ID arrives as a long together with the access token. Failures carry an
     * error message.
     */
    interface LoginCallback {
        /**
         * Success
         *
         * @param id          用户ID
         * @param accessToken token
         */
        void loginSuccess(long id, String accessToken);

        /**
         * 登录失败
         *
         * @param errorMsg 错误信息
         */
        void loginFailed(String errorMsg);
    }

    /**
     * A share either succeeds with no data or fails with a reason string.
     */
    interface ShareCallback {
        /**
         * Success !!!
         */
        void shareSuccess();

        /**
         * Failed
         *
         * @param errorMsg 失败原因
         */
        void shareFailed(String errorMsg);
    }
}
