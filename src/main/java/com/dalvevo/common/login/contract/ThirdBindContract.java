package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for BindPresenter
 */
public interface ThirdBindContract {
    /**
     * bindSucceed returns both the SDK user and the third-party user id.
     */
    interface View extends BaseView {
        /**
         * ReturnBindMessage
         * @param userId
         * @param userName
         * @param thirdUserId
         */
        void bindSucceed(String userId, String userName, String thirdUserId);

        /**
         * Return fail message when binding failed
         * @param message
         */
        void bindFailed(String message);
    }

    interface Presenter {
        /**
         * Bind
         * @param thirdPlatform
         * @param thirdUserId
         * @param thirdAccessToken
         * @param userIdOltGame
         * @param email
         * @param confirmPassword
         * @param verifyCode
         */
        void bind(String thirdPlatform, String thirdUserId, String thirdAccessToken,
                  String userIdOltGame, String email, String confirmPassword, String verifyCode);
    }
}
