package com.dalvevo.common.pf.bean;

/**
 * Platform reply whose content the SDK passes on unread.
 */
public class ReplyCount {
    /**
     * Private with no accessors, so only parsing writes these fields and nothing outside reads
     * them.
     */
    private String code;
    private String message;
}
