/*
 * Callback interfaces that report device info, clicks on an auth view, action state changes and
 * login permission status. Each one also has an onFail method that receives an error message.
 */
package com.dalvevo.third;

import android.content.Context;
import android.view.View;

public interface SYContract {

    interface PhoneInfoCallback{
        /**
         * 数据也会在这里返回
         * 去主动获取一些本机相关的信息
         */
        void getPhoneInfoStatus(int code,String data);
        void onFail(String error);
    }

    interface OnClickListenerCallback{
        void OnClickListener(Context context,View authView);
        void onFail(String error);
    }
    interface ActionListenerCallback{
        /**
         * 當前免密狀態的回調狀態
         */
        void ActionListner(int isSuccess,int action,String extraCode);
        void onFail(String error);
    }

    /**
     * 取回用戶的免密登錄許可狀態，會返回內部code
     */
    interface OpenLoginCallback{
        /**
         * Open-login authorisation and one-key login get separate status methods, each with a code
         * and a data string.
         */
        void getOpenLoginAuthStatus(int code,String data);
        void getOneKeyLoginStatus(int code,String data);
        void onFail(String error);
    }


}
