package com.dalvevo.common.pf.bean;

/**
 * Platform reply whose content the SDK passes on unread.
 */
public class MsgUnreadCount {
    /**
     * Without getters these fields cannot be read from outside; parsing still fills them.
     */
    private String code;
    private String message;
}
