package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for ChangePasswordPresenter
 */
public interface ChangePasswordContract {
    /**
     * Hands back the account and the new password so the caller can keep them.
     */
    interface View extends BaseView {
        /**
         * When changing password succeeds
         * @param userName   this is current account
         * @param password   this is new password
         */
        void changeSucceed(String userName, String password);
    }

    /**
     * The token sent here must belong to the logged-in account.
     */
    interface Presenter {
        /**
         * Change password
         * @param oldPassword
         * @param newPassword
         * @param token
         */
        void change(String oldPassword, String newPassword, String token);
    }
}
