package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for AccountExistedPresenter
 */
public interface AccountExistedContract {
    /**
     * The view is told whether the account exists through one boolean.
     */
    interface View extends BaseView {
        /**
         * Set boolean of whether the account existed
         * @param existed
         */
        void setExisted(boolean existed);
    }

    /**
     * The check result comes back through View.setExisted.
     */
    interface Presenter {
        /**
         * Check account whether existed
         * @param account
         */
        void isExisted(String account);
    }
}
