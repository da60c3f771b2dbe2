package com.dalvevo.common.pf.bean;

/**
 * Reply of v3/redPoint/showRedPoints; only its code is checked.
 */
public class RedDotBean {
    /**
     * Both fields are private without getters, so code and message stay inside the object.
     */
    private String code;
    private String message;
}
