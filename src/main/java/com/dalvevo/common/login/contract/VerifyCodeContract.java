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
         * @param email
         */
        void authEmail(String email, String behaviourVerify, String type);

        /**
         * Authentication phone
         * @param phone
         */
        void authPhone(String phone, String behaviourVerify, String type);

        /**
         * Register
         * @param email1
         * @param password
         */
        void register(String email1, String password);

        /**
         * Login by email
         * @param email
         * @param password
         */
        void login(String email, String password);

        /**
         * Confirm user
         * @param userName
         * @param confirmPassword
         * @param verifyCode
         */
        void confirmUser(String userName, String confirmPassword, String verifyCode);
        /**
         * Each update method takes a phone, the old value and the new id.
         */
        void updateEmail(String phone, String old, String newEfunId);
        void updatePhone(String phone, String old, String newEfunId);
        void updatePassword(String phone, String old, String newEfunId);
        /**
         * Sets a password for this phone, or registers it.
         */
        void setPasswordOrRegister(String phone1,String newEfunId);
    }
}
