/*
 * Routes image shares to FacebookShareApi, which handles both the availability check and the send.
 * A ShareListener relays every result to the caller's EsdkShareCallback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;

import com.dalvevo.common.share.FacebookShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class FacebookImageShare implements IShare {

  @Override
  public EsdkShareType getShareType() {
    return EsdkShareType.FACEBOOK_IMAGE;
  }

  @Override
  public boolean isAvailable(Activity activity) {
    return FacebookShareApi.isImageShareAvailable(activity);
  }

  @Override
  public void share(Activity activity, EsdkShareEntity entity, final EsdkShareCallback callback) {
    // Wraps the callback so the early failure below and FacebookShareApi report through the same
    // path.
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
    // Only a null array is rejected here; any other array, even a zero-length one, is passed to
    // FacebookShareApi whole.
    if (entity.getShareImages() == null) {
      listener.onFail("Empty Image");
      return;
    }
    FacebookShareApi.shareImage(activity, entity.getShareImages(), listener);
  }
}
