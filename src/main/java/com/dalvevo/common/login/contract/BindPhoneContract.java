package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for BindPhonePresenter
 */
public interface BindPhoneContract {
    /**
     * Four outcomes: code verified, phone already bound, another account bound, or bind succeeded.
     */
    interface View extends BaseView {
        /**
         * The code is verified
         */
        void verifySucceed();

        /**
         * The phone is binded
         * @param phone
         */
        void phoneBound(String phone);

        /**
         * The old account is binded by current account
         * @param account
         */
        void otherAccountBound(String account);

        /**
         * When binding phone succeeds
         * @param phone
         */
        void phoneBindSucceed(String phone);
    }

    /**
     * verify comes before bind; both share the phone, code and token.
     */
    interface Presenter {
        /**
         * Verify the input phone
         * @param phone
         * @param code
         * @param token
         */
        void verify(String phone, String code, String token);

        /**
         * Bind the verified phone
         * @param phone
         * @param code
         * @param password
         * @param token
         */
        void bind(String phone, String code, String password, String token);
    }
}
