/*
 * Holds the status code, the message and, in result, the phone number that was bound. result has
 * no default, so getResult can return null.
 */
package com.dalvevo.common.pf.bean;

/**
 * Reply of v2/user_bindPhone.shtml.
 */
public class BindPhone {
    private String code;
    private String message;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
