/*
 * Holds what a channel share call sends: a title, a message, a URL and two bitmaps. They are
 * filled through setters only, and any field not set stays null.
 */
package com.dalvevo.channel.bean;

import android.graphics.Bitmap;

/**
 * <p>Description: 渠道分享参数 (content handed to the channel share component)
 */
public class ShareParams {
    private String title;
    private String message;
    private String url;
    private Bitmap bitmap;
    private Bitmap icon;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
