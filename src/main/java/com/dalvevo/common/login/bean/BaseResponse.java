package com.dalvevo.common.login.bean;

/**
 * Plain login-server reply: only the code and message are read.
 */
public class BaseResponse {
    /**
     * Only code and message are read. Any other key in the reply is dropped when parsed.
     */
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
