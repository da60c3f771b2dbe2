/*
 * Shares a single image to Instagram through InstagramShareApi. A ShareListener relays the result
 * to the caller's EsdkShareCallback, and the entity's text fields are not used.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvevo.common.share.InstagramShareApi;
import com.dalvevo.common.share.LineShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class InstagramShare implements IShare {

  @Override
  public EsdkShareType getShareType() {
    return EsdkShareType.INSTAGRAM;
  }

  @Override
  public boolean isAvailable(Activity activity) {
    return LineShareApi.isShareAvailable(activity);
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
    // Only the first bitmap is sent; with three images, index 0 goes out and the rest are ignored.
    // A null or zero-length array fails with "Empty Image", so there is no text-only fallback.
    if (shareImages != null && shareImages.length > 0) {
      InstagramShareApi.shareImage(activity, shareImages[0], listener);
    } else {
      listener.onFail("Empty Image");
    }
  }
}
