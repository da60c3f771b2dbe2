package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.LoginResultBean;

import java.util.Map;

/**
 * Contract for PhoneRegisterPresenter
 */
public interface PhoneRegisterContract {
    /**
     * The same callback serves both registering and logging in.
     */
    interface View extends BaseView {
        /**
         * Register or login succeed
         * @param bean
         */
        void registerOrLoginSucceed(LoginResultBean bean);

        /**
         * Return announcement get by third
         * @param announcement
         */
        void onAnnouncement(String announcement);
        /**
         * Called once the verification code has been sent.
         */
        void sendCodeSuccess();
    }

    interface Presenter {
        /**
         * Register or login
         * @param email1
         * @param password
         * @param confirmPassword
         * @param params
         */
        void registerOrLogin(String email1, String password,
                        String confirmPassword, Map<String, String> params);
    }
}
