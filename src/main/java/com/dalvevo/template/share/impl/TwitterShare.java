/*
 * Shares to Twitter through TwitterShareApi in one call carrying the first image, the content text
 * and the link. A ShareListener relays the result to the EsdkShareCallback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;

import com.dalvevo.common.share.TwitterShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class TwitterShare implements IShare {

  @Override
  public EsdkShareType getShareType() {
    return EsdkShareType.TWITTER;
  }

  @Override
  public boolean isAvailable(Activity activity) {
    return TwitterShareApi.isShareAvailable(activity);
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
    // No local checks run before this call, and the image array is indexed directly. The entity
    // must therefore hold a non-null array with at least one bitmap, while content and link pass
    // through as given.
    TwitterShareApi.share(activity,
        entity.getShareImages()[0],
        entity.getShareContent(),
        entity.getShareLinkUrl(),
        listener
    );
  }
}
