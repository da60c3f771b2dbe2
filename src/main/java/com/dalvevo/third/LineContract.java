/*
 * Callback interfaces through which LineProxy hands Line login results and token-check outcomes
 * back to callers.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.LineUser;

public interface LineContract {
    interface LineLoginCallback {
        void loginSuccess(LineUser user);

        void loginFailed(String msg);

        void loginCancel();
    }

    interface LineVerifyTokenCallback{
        void onVerifyFinish(boolean isSuccess);


    }
}
