package com.dalvevo.common.pay.bean;

/**
 * Reply of the pre-registration and promotion queries; data lists product ids.
 */
public class PreRegisterResult {
    private String code;
    private String message;
    /**
     * data stays one raw string; splitting it into product ids is left to the reader.
     */
    private String data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
