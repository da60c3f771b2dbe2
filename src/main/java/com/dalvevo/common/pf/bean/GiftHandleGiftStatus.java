package com.dalvevo.common.pf.bean;

/**
 * Platform reply whose content the SDK passes on unread.
 */
public class GiftHandleGiftStatus {
    /**
     * No accessors; the class only gives the reply a type to parse into.
     */
    private String code;
    private String message;
}
