package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.CheckBindResponse;

/**
 * Contract for CheckBindPresenter
 */
public interface CheckBindContract {
    /**
     * The nested CheckBindBean is passed instead of the whole response.
     */
    interface View extends BaseView {
        /**
         * SetBindMessage
         * @param bean
         */
        void setBindMessage(CheckBindResponse.CheckBindBean bean);
    }

    /**
     * The phone and email are sent along with the user id and session token.
     */
    interface Presenter {
        /**
         * Check bind
         * @param userId
         * @param sessionToken
         * @param phone
         * @param email
         */
        void getBindMessage(String userId, String sessionToken, String phone, String email);
    }
}
