/*
 * Carries one share request: the share type, link, image url, caption, description, any bitmaps
 * and the result callback. Everything is set in the constructor. getImage picks out the first
 * bitmap, so callers that need one picture don't repeat the null and length checks. imageUrl and
 * caption are stored but have no getters.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.dalvevo.template.share.contract.EsdkShareType;
import com.talnora.sdk.callback.EfunShareCallback;

/**
 * 作用: 分享内容；由 com.talnora.interfaces.feature.share.util 下的工具类构建
 */
public class EfunShareEntity {

    private EsdkShareType shareType;
    private String url;
    private String imageUrl;
    private String caption;
    private String description;
    private Bitmap[] images;
    private EfunShareCallback shareCallback;

    public EfunShareEntity(EsdkShareType shareType, String url, String imageUrl, String caption,
                           String description, Bitmap[] images, EfunShareCallback shareCallback) {
        this.shareType = shareType;
        this.url = url;
        this.imageUrl = imageUrl;
        this.caption = caption;
        this.description = description;
        this.images = images;
        this.shareCallback = shareCallback;
    }

    public EsdkShareType getShareType() {
        return shareType;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored array itself, so a caller's changes to its elements show through here.
     */
    public Bitmap[] getImages() {
        return images;
    }

    /**
     * The first picture, or null when there is none.
     */
    public Bitmap getImage() {
        // Checking both null and length zero means an empty array also gives null instead of
        // throwing an index exception.
        return images != null && images.length > 0 ? images[0] : null;
    }

    public EfunShareCallback getShareCallback() {
        return shareCallback;
    }
}
