/*
 * Callback interfaces for QQ login and share results. Failures carry an integer type code, which
 * QqProxy fills in.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.QqUser;

public class QqContract {


    public interface LoginCallback {
        void onSuccess(QqUser user);

        void onFail(int type,String errorStr);
    }

    public interface ShareCallback {
        void onSuccess(String result);

        void onFail(int type,String errorStr);

        void onCanceled();
    }
}
