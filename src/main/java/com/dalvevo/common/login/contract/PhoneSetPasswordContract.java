package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.LoginResultBean;

/**
 * Contract for PhoneSetPasswordPresenter
 */
public interface PhoneSetPasswordContract {
    /**
     * On success the view receives a full login result, not just a flag.
     */
    interface View extends BaseView {
        /**
         * Set password for phone succeed
         * @param bean
         */
        void setPasswordSucceed(LoginResultBean bean);
        /**
         * Return announcement get by third
         * @param announcement
         */
        void onAnnouncement(String announcement);
    }

    interface Presenter {
        /**
         * Set password for phone
         * @param phone
         * @param password
         * @param smsCode
         */
        void setPhonePassword(String phone, String password, String smsCode);
    }
}
