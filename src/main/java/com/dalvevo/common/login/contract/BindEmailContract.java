package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for binding email
 */
public interface BindEmailContract {
    /**
     * verifySucceed follows verify; emailBinded and emailBindSucceed follow bind.
     */
    interface View extends BaseView {
        /**
         * The email is verified
         */
        void verifySucceed();

        /**
         * The email is binded
         * @param email
         */
        void emailBinded(String email);

        /**
         * When binding email succeeds
         * @param email
         */
        void emailBindSucceed(String email);
    }

    /**
     * verify comes first and bind second; both take the same email, code and token.
     */
    interface Presenter {
        /**
         * Verify the input email
         * @param email
         * @param code
         * @param token
         */
        void verify(String email, String code, String token);

        /**
         * Bind the verified email
         * @param email
         * @param code
         * @param password
         * @param token
         */
        void bind(String email, String code, String password, String token);
    }
}
