/*
 * Shares to Weibo through WeiboShareApi, and an image is required. A link present turns the image
 * share into a link share carrying content, title and link as well. A ShareListener relays results
 * to the EsdkShareCallback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvevo.common.share.WeiboShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class WeiboShare implements IShare {

  @Override
  public EsdkShareType getShareType() {
    return EsdkShareType.WEIBO;
  }

  @Override
  public boolean isAvailable(Activity activity) {
    return WeiboShareApi.isShareAvailable(activity);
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
    // Image without a link calls shareImage, and image with a link calls shareLink. Only index 0
    // is used in both cases.
    if (shareImages != null && shareImages.length > 0) {
      if (TextUtils.isEmpty(entity.getShareLinkUrl())) {
        WeiboShareApi.shareImage(activity, shareImages[0], listener);
      } else {
        // The argument order is image, content, title, link, with content ahead of title.
        WeiboShareApi.shareLink(activity,
            shareImages[0],
            entity.getShareContent(),
            entity.getShareTitle(),
            entity.getShareLinkUrl(),
            listener
        );
      }
    } else {
      // Fires whenever the array is null or empty, including when a link is present, so a link
      // alone cannot be shared here.
      listener.onFail("Empty Image");
    }
  }
}
