/*
 * Pairs a message string with an enum telling where it came from; both are set once in the
 * constructor and only read afterward, since no setters exist.
 */
package com.dalvevo.common.login.bean;

/**自己定义的,来回调游戏端
 * 消息来源
 */
public class ManageGameMessageBean {

    /**消息来源
     */
    public enum MessageSource{
        USER_CENTER,
        NAVER_GAME;
    }

    private MessageSource messageSource;

    /**消息内容
     */
    private String message;

    public ManageGameMessageBean(MessageSource messageSource, String message) {
        this.messageSource = messageSource;
        this.message = message;
    }

    public MessageSource getMessageSource() {
        return messageSource;
    }

    public String getMessage() {
        return message;
    }
}
