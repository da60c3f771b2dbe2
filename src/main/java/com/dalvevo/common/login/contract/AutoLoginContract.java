package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.LoginResultBean;

import java.util.Map;

/**
 * Contract for AutoLoginPresenter
 */
public interface AutoLoginContract {
    /**
     * Login results arrive through loginSucceed or loginFail, and a third-party announcement
     * arrives through onAnnouncement.
     */
    interface View extends BaseView {
        /**
         * Return announcement get by third
         * @param announcement
         */
        void onAnnouncement(String announcement);

        /**
         * login failed
         * @param message
         */
        void loginFail(String message);

        /**
         * login succeed
         * @param bean
         */
        void loginSucceed(LoginResultBean bean);
    }

    /**
     * Each method is one login route, and every route ends in the same View callbacks.
     */
    interface Presenter {
        /**
         * Login by account
         * @param account
         * @param password
         * @param params
         */
        void login(String account, String password, Map<String, String> params);

        /**
         * Login by third platform
         * @param platform
         * @param token
         * @param params
         */
        void thirdLogin(String platform, String token,
                        Map<String, String> params);

        /**
         * Login by third platform user
         * @param platform
         * @param userId
         * @param token
         * @param email
         * @param params
         */
        void thirdLogin(String platform, String userId, String token, String email,
                        Map<String, String> params);

        /**
         * Login by facebook uid
         * @param token
         * @param userId
         * @param email
         * @param params
         */
        void facebookLogin(String token, String userId,
                           String email, Map<String, String> params);

        /**
         * Login by facebook uid, another appId is needed
         * @param token
         * @param userId
         * @param appId
         * @param email
         * @param params
         */
        void facebookLogin(String token, String userId, String appId, String email,
                           Map<String, String> params);

        /**
         * Login by phone
         * @param phone
         * @param password
         * @param code
         * @param params
         */
        void phoneLogin(String phone, String password, String code, Map<String, String> params);
    }
}
