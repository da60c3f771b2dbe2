package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for ResetPasswordPresenter
 */
public interface ResetPasswordContract {
    interface View extends BaseView {
        /**
         * When reset password succeeds
         */
        void resetSucceed();
    }

    /**
     * Each method uses a code already verified through its own channel.
     */
    interface Presenter {
        /**
         * Reset password by verified email
         * @param code
         * @param password
         */
        void resetPsdByEmail(String code, String password);

        /**
         * Reset password by verified phone
         * @param code
         * @param password
         */
        void resetPsdByPhone(String code, String password);
    }
}
