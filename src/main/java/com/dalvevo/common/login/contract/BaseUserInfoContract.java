package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;

/**
 * Contract for BaseUserInfoPresenter
 */
public interface BaseUserInfoContract {
    /**
     * The nested BaseUserInfoBean is handed on its own, not the full response.
     */
    interface View extends BaseView {
        /**
         * Return UserInfoBean
         * @param bean
         */
        void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean bean);
    }

    /**
     * The user id is the only input; the result comes back through setBaseUserInfo.
     */
    interface Presenter {
        /**
         * Post user id to get the UserInfoBean
         * @param userId
         */
        void getBaseUserInfo(String userId);
    }
}
