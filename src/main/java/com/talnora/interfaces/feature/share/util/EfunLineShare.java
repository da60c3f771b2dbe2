/*
 * Builds a LINE share entity from a url, a description and an optional bitmap. A null bitmap
 * leaves the image array null; any other bitmap becomes a one-element array.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.dalvevo.template.share.contract.EsdkShareType;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * Line 分享内容：有图片时分享图片，否则分享文字与链接
 */
public class EfunLineShare {

    public static EfunShareEntity getLineShareEntity(String url, String description, Bitmap image,
                                                     EfunShareCallback callback) {
        return new EfunShareEntity(EsdkShareType.LINE, url, null, null, description,
                image == null ? null : new Bitmap[]{image}, callback);
    }
}
