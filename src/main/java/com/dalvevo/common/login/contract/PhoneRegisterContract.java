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
         * @param phone
         * @param validCode
         * @param confirmPassword
         * @param params
         */
        void registerOrLogin(String phone, String validCode,
                        String confirmPassword, Map<String, String> params);
    }
}
