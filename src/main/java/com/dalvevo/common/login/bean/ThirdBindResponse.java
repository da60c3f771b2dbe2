/*
 * Parsed reply of the third-party bind call; only its code and message are kept.
 */
package com.dalvevo.common.login.bean;

/**
 * Reply of thirdPlate/thirdAccountBindEfun.shtml.
 */
public class ThirdBindResponse {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
