package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.LoginResultBean;

import java.util.Map;

/**
 * Contract for LoginPresenter.
 */
public interface LoginContract {
    /**
     * A login ends in success, failure, a block, a wrong password, a captcha or behavior check, or
     * a pending cancellation.
     */
    interface View extends BaseView {
        /**
         * Load captcha from server response.
         *
         * @param body
         */
        void loadCaptcha(byte[] body);

        /**
         * Show behavior verification for the given status.
         *
         * @param bhStatus
         */
        void showBehavior(String bhStatus);

        /**
         * Login succeed.
         *
         * @param bean
         */
        void loginSucceed(LoginResultBean bean);

        /**
         * Login failed.
         *
         * @param message
         */
        void loginFailed(String message);

        /**
         * Return announcement get by third.
         *
         * @param announcement
         */
        void onAnnouncement(String announcement);

        /**
         * The account is blocked.
         *
         * @param message
         */
        void onAccountBlocked(String message);

        /**
         * Password is wrong.
         *
         * @param message
         */
        void onPasswordWrong(String message);

        /**
         * Should show image captcha.
         */
        void showCaptcha();

        /**
         * When the account under cancellation.
         *
         * @param account
         * @param cancelToken
         * @param message        message
         */
        void accountCancel(String account, String cancelToken, String message);

        /**
         * Undo cancel failed.
         *
         * @param message
         */
        void undoCancelFailed(String message);

        /**
         * Undo cancel succeed.
         *
         * @param message
         */
        void undoCancelSucceed(String message);
    }

    /**
     * getCaptcha is called after showCaptcha, and its bytes return through loadCaptcha.
     */
    interface Presenter {
        /**
         * Get captcha.
         *
         * @param account
         */
        void getCaptcha(String account);

        /**
         * Login by email, with eventual parameters.
         *
         * @param email
         * @param password
         * @param verifyCode
         * @param openId
         * @param params
         */
        void login(String email, String password, String verifyCode, String openId,
                   Map<String, String> params);

        /**
         * Login by qr code, with the scanned auth token, the session token and a status.
         *
         * @param authToken
         * @param sessionToken
         * @param status
         * @param params
         */
        void qrLogin(String authToken, String sessionToken, String status,
                     Map<String, String> params);

        /**
         * Register, with eventual parameters.
         *
         * @param userName
         * @param password
         * @param confirmPassword
         * @param verifyCode
         * @param openId
         * @param phoneCode
         * @param params
         */
        void register(String userName, String password, String confirmPassword,
                      String verifyCode, String openId, String phoneCode, Map<String, String> params);

        /**
         * Register with a login token.
         *
         * @param email
         * @param password
         * @param loginToken
         * @param params
         */
        void register(String email, String password, String loginToken, Map<String, String> params);
        /**
         * Undo cancel.
         *
         * @param undoCancelToken
         */
        void undoCancel(String undoCancelToken);

        /**
         * Flash login
         * @param email
         * @param flashLoginToken
         * @param gender
         * @param params
         */
        void flashLogin(String email, String flashLoginToken, String gender, Map<String, String> params);
    }
}
