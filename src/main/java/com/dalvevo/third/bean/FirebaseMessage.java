/*
 * Mutable holder for one push message. Only title and body have getters; the sender, sent time,
 * channel id and data map can only be set.
 */
package com.dalvevo.third.bean;

import java.util.Map;

/**
 * A push message received through Firebase messaging.
 */
public class FirebaseMessage {
    private String from;
    /**
     * Defaults to 0 when setSentTime is never called.
     */
    private long sentTime;
    private String title;
    private String body;
    private String channelId;
    /**
     * setData keeps the caller's map reference, so later changes to that map show through here.
     */
    private Map<String, String> data;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }
}
