/*
 * Shares to VK through VkShareApi. It prefers an in-memory bitmap, then a remote image URL, and
 * fails when neither exists. Each image share also carries content, title and link, and results
 * return through a ShareListener that forwards to the EsdkShareCallback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvevo.common.share.VkShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class VkShare implements IShare {

  @Override
  public EsdkShareType getShareType() {
    return EsdkShareType.VK;
  }

  @Override
  public boolean isAvailable(Activity activity) {
    return VkShareApi.isShareAvailable(activity);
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
    // A non-empty bitmap array sends index 0 and getShareImageUrl is not consulted. The URL is
    // used only when no bitmap exists; for example, null bitmaps plus a set image URL select
    // shareImageUrl.
    if (shareImages != null && shareImages.length > 0) {
      VkShareApi.shareImage(activity,
          shareImages[0],
          entity.getShareContent(),
          entity.getShareTitle(),
          entity.getShareLinkUrl(),
          listener
      );
    } else if (!TextUtils.isEmpty(entity.getShareImageUrl())) {
      VkShareApi.shareImageUrl(activity,
          entity.getShareImageUrl(),
          entity.getShareContent(),
          entity.getShareTitle(),
          entity.getShareLinkUrl(),
          listener
      );
    } else {
      // Reached when there is neither a bitmap nor a non-empty image URL; a link on its own is not
      // enough to share.
      listener.onFail("Empty Image");
    }
  }
}
