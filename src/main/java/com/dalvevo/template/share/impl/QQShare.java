/*
 * Shares to QQ through QQShareApi, and an image is required. Whether a link is present decides
 * between a plain image share and a link share that also carries the first image, title and
 * content. Results flow back through a ShareListener to the EsdkShareCallback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvevo.common.share.QQShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class QQShare implements IShare {

  @Override
  public EsdkShareType getShareType() {
    return EsdkShareType.QQ;
  }

  @Override
  public boolean isAvailable(Activity activity) {
    return QQShareApi.isShareAvailable(activity);
  }

  @Override
  public void share(Activity activity, EsdkShareEntity entity,
      final EsdkShareCallback callback) {
    ShareListener listener = new ShareListener() {
      @Override
      public void onSuccess(String channel) {
        callback.onSuccess(channel);
      }

      @Override
      public void onFail(String message) {
        callback.onFail(message);
      }
    };
    Bitmap[] shareImages = entity.getShareImages();
    // Image with an empty link calls shareImage, and image with a link calls shareLink. No image
    // fails with "Empty Image" even when a link is set.
    if (shareImages != null && shareImages.length > 0) {
      if (TextUtils.isEmpty(entity.getShareLinkUrl())) {
        QQShareApi.shareImage(activity, shareImages[0], listener);
      } else {
        // The argument order here is image, title, link, content; WeiboShare.shareLink puts
        // content before title instead.
        QQShareApi.shareLink(activity,
            shareImages[0],
            entity.getShareTitle(),
            entity.getShareLinkUrl(),
            entity.getShareContent(),
            listener
        );
      }
    } else {
      listener.onFail("Empty Image");
    }
  }
}
