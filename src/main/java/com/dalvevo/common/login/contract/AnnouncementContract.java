package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.AnnouncementBean;

/**
 * Contract for AnnouncementPresenter
 */
public interface AnnouncementContract {
    /**
     * Exactly one of the two callbacks reports the result of a request.
     */
    interface View extends BaseView {
        /**
         * Return AnnouncementBean
         * @param bean
         */
        void onAnnouncementSuccess(AnnouncementBean bean);

        /**
         * Getting the announcement failed
         */
        void onAnnouncementFail();
    }

    /**
     * Takes no arguments; the result comes back through one of the View callbacks.
     */
    interface Presenter {
        /**
         * post login announcement
         */
        void loginAnnouncement();
    }
}
