package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.LoginResultBean;

import java.util.Map;

/**
 * Contract for PhoneLoginPresenter
 */
public interface PhoneLoginContract {
    /**
     * These callbacks match LoginContract.View, but there is no loginFailed method.
     */
    interface View extends BaseView {
        /**
         * Load captcha from server response
         * @param body
         */
        void loadCaptcha(byte[] body);

        /**
         * Show behavior verification for the given status
         * @param bhStatus
         */
        void showBehavior(String bhStatus);

        /**
         * Login succeed
         * @param bean
         */
        void loginSucceed(LoginResultBean bean);

        /**
         * Return announcement get by third
         * @param announcement
         */
        void onAnnouncement(String announcement);

        /**
         * The account is blocked
         * @param message
         */
        void onAccountBlocked(String message);

        /**
         * Password is wrong
         * @param message
         */
        void onPasswordWrong(String message);

        /**
         * Should show image captcha
         */
        void showCaptcha();

        /**
         * When the accoount under cancellation
         * @param email
         * @param cancelToken
         * @param message
         */
        void accountCancel(String email, String cancelToken, String message);

        /**
         * Undo cancel failed
         * @param message
         */
        void undoCancelFailed(String message);

        /**
         * Undo cancel succeed
         * @param message
         */
        void undoCancelSucceed(String message);
    }

    /**
     * Phone login, registration and undoing cancellation all report back to this View.
     */
    interface Presenter {
        /**
         * Get captcha for the account
         * @param account
         */
        void getCaptcha(String account);

        /**
         * Login by phone
         *
         * @param phone
         * @param password
         * @param captcha
         * @param verifyToken
         * @param params
         */
        void login(String phone, String password, String captcha, String verifyToken,
                   Map<String, String> params);

        /**
         * Register by phone
         * @param phone
         * @param password
         * @param smsCode
         * @param loginToken
         * @param params
         */
        void register(String phone, String password, String smsCode, String loginToken,
                      Map<String, String> params);
        /**
         * Takes the cancel token that was given to View.accountCancel.
         */
        void undoCancel(String undoCancelToken);
    }
}
