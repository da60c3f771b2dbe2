package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for VerifyCodePresenter
 */
public interface VerifyCodeContract {
    /**
     * sendCodeSuccess and showBehavior follow authEmail and authPhone.
     */
    interface View extends BaseView {
        /**
         * Return announcement get by third
         * @param announcement
         */
        void onAnnouncement(String announcement);

        void sendCodeSuccess();

        void showBehavior(String behavior);
    }

    interface Presenter {
        /**
         * Authentications email
         * @param sendNum
         */
        void authEmail(String sendNum, String userName, String token);

        /**
         * Authentication phone
         * @param sendNum
         */
        void authPhone(String sendNum, String userName, String token);

        /**
         * Register
         * @param sendNum
         * @param token
         */
        void register(String sendNum, String token);

        /**
         * Login by email
         * @param sendNum
         * @param token
         */
        void login(String sendNum, String token);

        /**
         * Confirm user
         * @param userId
         * @param sendWay
         * @param token
         */
        void confirmUser(String userId, String sendWay, String token);
        /**
         * Each update method takes the user, where to send the code, and the token.
         */
        void updateEmail(String userId, String sendNum, String token);
        void updatePhone(String userId, String sendNum, String token);
        void updatePassword(String userName, String sendWay, String token);
        /**
         * Sets a password for this phone, or registers it.
         */
        void setPasswordOrRegister(String sendNum,String token);
    }
}
