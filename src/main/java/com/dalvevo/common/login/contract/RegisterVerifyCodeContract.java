/*
 * Pairs a view told when a code is sent with a presenter interface declaring no methods.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for RegisterVerifyCodePresenter
 */
public interface RegisterVerifyCodeContract {
    interface View extends BaseView {
        /**
         * Code sent successfully
         */
        void sendSuccess();
    }

    interface Presenter {
    }
}
