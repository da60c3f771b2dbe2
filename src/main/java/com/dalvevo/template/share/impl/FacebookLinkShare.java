/*
 * Routes link shares to FacebookShareApi. An entity without a link is rejected before any SDK
 * call, and every outcome is relayed through a ShareListener to the EsdkShareCallback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.common.share.FacebookShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class FacebookLinkShare implements IShare {

  @Override
  public EsdkShareType getShareType() {
    return EsdkShareType.FACEBOOK_LINK;
  }

  @Override
  public boolean isAvailable(Activity activity) {
    return FacebookShareApi.isLinkShareAvailable(activity);
  }

  @Override
  public void share(Activity activity, EsdkShareEntity entity, final EsdkShareCallback callback) {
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
    // TextUtils.isEmpty catches both null and "", so FacebookShareApi never receives a blank URL.
    // The failure still arrives through the callback, not as an exception.
    if (TextUtils.isEmpty(entity.getShareLinkUrl())) {
      listener.onFail("Empty link!");
      return;
    }
    FacebookShareApi.shareLink(activity, entity.getShareLinkUrl(), listener);
  }

}
