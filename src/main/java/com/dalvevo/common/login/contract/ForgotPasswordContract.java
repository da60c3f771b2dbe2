package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;

/**
 * Contract for ForgetPasswordPresenter
 */
public interface ForgotPasswordContract {
    /**
     * handleBindState gets the full response, so the view can pick phone or email.
     */
    interface View extends BaseView {
        /**
         * SetBindMessage
         * @param response
         */
        void handleBindState(BaseUserInfoResponse response);
        /**
         * When changing password succeeds
         */
        void changeSucceed();
    }

    /**
     * Call emailPhoneMessage first, so a verification code exists for changePassword.
     */
    interface Presenter {
        /**
         * Change password
         * @param account
         * @param password
         * @param verifyCode
         */
        void changePassword(String account,  String password, String verifyCode);

        /**
         * send message to phone or email
         * @param account
         */
        void emailPhoneMessage(String account);
    }
}
