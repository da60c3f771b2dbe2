/*
 * Wraps one bitmap in a single-element array and builds an INSTAGRAM share entity with it and the
 * callback. The url and text fields are left null.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.dalvevo.template.share.contract.EsdkShareType;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * Instagram 分享内容（图片）
 */
public class EfunInstagramShare {

    public static EfunShareEntity getInstagramShareEntity(Bitmap image, EfunShareCallback callback) {
        return new EfunShareEntity(EsdkShareType.INSTAGRAM, null, null, null, null, new Bitmap[]{image}, callback);
    }
}
