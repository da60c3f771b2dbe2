/*
 * Holds what the user centre marks as new: whether the bind-phone gift was taken, the number of
 * new support replies and the number of unread messages. code and message have no getters.
 */
package com.dalvevo.common.pf.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of v3/redPoint/getRedPointBean.shtml: what the user centre marks as new.
 */
public class RedPointBean {
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Read under either key spelling and false when missing; both counts default to 0.
         */
        @SerializedName(value = "isGetBindPhoneGift", alternate = {"getBindPhoneGift"})
        private boolean isGetBindPhoneGift;
        private int countCSNewReply;
        private int countUnreadMessage;

        public boolean isGetBindPhoneGift() {
            return isGetBindPhoneGift;
        }

        public int getCountCSNewReply() {
            return countCSNewReply;
        }

        public int getCountUnreadMessage() {
            return countUnreadMessage;
        }
    }
}
