package com.dalvevo.common.pf.bean;

/**
 * Plain platform reply: code and message.
 */
public class CommonResult {
    /**
     * Any other keys of the reply are dropped on parsing.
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
