package com.dalvevo.common.feature.bean;

/**
 * Plain server reply: code and message.
 */
public class CommonBean {
    /**
     * Code is a string, so compare it as text, not as a number.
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
