/*
 * Builds a WHATSAPP share entity. A bitmap that is not null becomes a one-element image array, the
 * url and description are kept for a text share, and the image url and caption are null.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.dalvevo.template.share.contract.EsdkShareType;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * WhatsApp 分享内容：有图片时分享图片，否则分享文字与链接
 */
public class EfunWhatsAppShare {

    public static EfunShareEntity getWhatsAppShareEntity(Bitmap image, String url, String description,
                                                         EfunShareCallback callback) {
        return new EfunShareEntity(EsdkShareType.WHATSAPP, url, null, null, description,
                image == null ? null : new Bitmap[]{image}, callback);
    }
}
