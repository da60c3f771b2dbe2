package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for ActivationPresenter
 */
public interface ActivationContract {
    /**
     * Only success is reported here; failure is left to BaseView.
     */
    interface View extends BaseView {
        /**
         * activation succeed
         */
        void activationSucceed();
    }

    /**
     * The token identifies what is being activated.
     */
    interface Presenter {
        /**
         * activation
         * @param token
         */
        void activation(String token);
    }
}
