package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.LoginResultBean;

import java.util.Map;

/**
 * Contract for <code>ThirdLoginPresenter</code>
 */
public interface ThirdLoginContract {
    /**
     * Unlike the email login view, this one has no captcha bytes and no cancel callbacks.
     */
    interface View extends BaseView {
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
         * Show behavior verification for the given status.
         *
         * @param bhStatus
         */
        void showBehavior(String bhStatus);

        /**
         * Should show image captcha.
         */
        void showCaptcha();
    }

    interface Presenter {
        /**
         * Login by third.
         *
         * @param platform
         * @param userId
         * @param token
         * @param verifyCode
         * @param openId
         * @param params
         */
        void thirdLogin(String platform, String userId, String token, String verifyCode,
                        String openId, Map<String, String> params);

        /**
         * Combine request of third platform and esdk_third.
         *
         * @param platform
         * @param token
         * @param params
         */
        void thirdLogin(String platform, String token, Map<String, String> params);

        /**
         * Combine request of facebook and esdk_facebook.
         *
         * @param token
         * @param appId
         * @param verifyCode
         * @param openId
         * @param params
         */
        void facebookLogin(String token, String appId, String verifyCode,
                           String openId, Map<String, String> params);

        /**
         * Combine request of facebook and esdk_facebook.
         *
         * @param token
         * @param verifyCode
         * @param openId
         * @param params
         */
        void facebookLogin(String token, String verifyCode, String openId,
                           Map<String, String> params);
    }
}
