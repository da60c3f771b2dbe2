/*
 * Parsed server reply for the login announcement. It holds a code and message, plus a data block
 * with the allowLogin flag, a remaining-seconds count, a title, a body, and one button's label and
 * URL.
 */
package com.dalvevo.common.login.bean;

/**
 * Reply of user/announcement.shtml; allowLogin 0 means login is closed.
 */
public class AnnouncementBean {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Per the class note, 0 closes login. An absent key also reads 0, so a reply without it
         * looks like a closed login.
         */
        private int allowLogin;
        /**
         * A count of seconds held as a long; it is 0 when absent.
         */
        private long remainSecond;
        private String title;
        private String content;
        private String buttonContent;
        private String buttonURL;

        public int getAllowLogin() {
            return allowLogin;
        }

        public long getRemainSecond() {
            return remainSecond;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getButtonContent() {
            return buttonContent;
        }

        public String getButtonURL() {
            return buttonURL;
        }
    }
}
