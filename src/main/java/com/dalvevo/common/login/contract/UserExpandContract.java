package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for UserExpandPresenter
 */
public interface UserExpandContract {
    /**
     * Only the icon url is returned to the view.
     */
    interface View extends BaseView {
        /**
         * Return user icon url
         * @param url
         */
        void setUserIcon(String url);
    }

    interface Presenter {
        /**
         * Bind user info to server
         * @param userId
         * @param userName
         * @param eventJson
         */
        void bindUserInfo(String userId, String userName, String eventJson);

        /**
         * Post user id and event json to get the user icon url
         * @param userId
         * @param eventJson
         */
        void getUserIcon(String userId, String eventJson);
    }
}
