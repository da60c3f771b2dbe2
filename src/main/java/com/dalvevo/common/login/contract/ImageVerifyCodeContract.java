package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for ImageVerifyCodePresenter
 */
public interface ImageVerifyCodeContract {
    /**
     * The captcha arrives as raw bytes from the response body.
     */
    interface View extends BaseView {
        /**
         * Load captcha from server response
         * @param body
         */
        void loadCaptcha(byte[] body);

        /**
         * Show behavior verification for the given status
         * @param bhStatus
         */
        void showBehavior(String bhStatus);
    }

    /**
     * The captcha is tied to the account it was requested for.
     */
    interface Presenter {
        /**
         * Get captcha for the current account
         * @param currentAccount
         */
        void getCaptcha(String currentAccount);
    }
}
