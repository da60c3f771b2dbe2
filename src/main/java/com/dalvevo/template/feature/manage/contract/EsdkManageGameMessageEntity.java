/*
 * Message handed to the game through onCallGame, tagged with where it came from. Both fields are
 * set only in the constructor and have no setters.
 */
package com.dalvevo.template.feature.manage.contract;

public class EsdkManageGameMessageEntity {

    /**
     * KrAccountManage creates only NAVER_GAME messages, and TwAccountManage creates none.
     */
    public enum MessageSource {
        USER_CENTER, NAVER_GAME
    }

    private MessageSource messageSource;
    private String message;

    public EsdkManageGameMessageEntity(MessageSource messageSource, String message) {
        this.messageSource = messageSource;
        this.message = message;
    }

    public MessageSource getMessageSource() {
        return messageSource;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "EsdkManageGameMessageEntity{" +
                "messageSource=" + messageSource +
                ", message='" + message + '\'' +
                '}';
    }
}
