/*
 * Holds string constants in two nested classes, SendWay and BehaviorType; BehaviorType values
 * match their field names exactly, while SendWay values are the lowercase words phone and email.
 */
package com.dalvevo.common.login.contract;

/**
 * All the String type constants for dialog
 */
public class CommonConstants {
    public static class SendWay {
        public static final String PHONE = "phone";
        public static final String EMAIL = "email";
    }

    public static class BehaviorType {
        public static final String EFUN_LOGIN = "EFUN_LOGIN";
        public static final String EFUN_REGISTER = "EFUN_REGISTER";
        public static final String EFUN_PHONE_MESSAGE = "EFUN_PHONE_MESSAGE";
        public static final String EFUN_EMAIL_MESSAGE = "EFUN_EMAIL_MESSAGE";
        public static final String THIRD = "THIRD";
    }
}
