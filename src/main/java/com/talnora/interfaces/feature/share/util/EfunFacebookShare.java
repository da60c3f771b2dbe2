/*
 * Builds EfunShareEntity values for the two Facebook share kinds. The link share carries the url,
 * image url, caption and description, and the image share carries only a bitmap array. Fields that
 * a kind does not use are passed as null, and the callback is stored with each entity.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.dalvevo.template.share.contract.EsdkShareType;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * Facebook 分享内容
 */
public class EfunFacebookShare {

    /**
     * 在线链接分享; Facebook shares the link only, the picture, caption and description are kept
     * as given.
     */
    public static EfunShareEntity getFBOnlineShareEntity(String url, String imageUrl, String caption,
                                                         String description, EfunShareCallback callback) {
        return new EfunShareEntity(EsdkShareType.FACEBOOK_LINK, url, imageUrl, caption, description, null, callback);
    }

    /**
     * 本地图片分享
     */
    public static EfunShareEntity getFBLocalPicShareEntity(Bitmap[] images, EfunShareCallback callback) {
        return new EfunShareEntity(EsdkShareType.FACEBOOK_IMAGE, null, null, null, null, images, callback);
    }
}
