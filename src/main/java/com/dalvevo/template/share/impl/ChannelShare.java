/*
 * Adapts the IShare contract to the CN channel entrance. It reports type CHANNEL and checks
 * availability through CnEntrance. On share it copies title, message, link and images from the
 * EsdkShareEntity into a ShareParams, then hands them to CnEntrance with a ShareListener that
 * relays results to the EsdkShareCallback. The configured region decides whether the request is
 * sent at all.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvevo.channel.bean.ShareParams;
import com.dalvevo.cn.CnEntrance;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class ChannelShare implements IShare {
  @Override
  public EsdkShareType getShareType() {
    return EsdkShareType.CHANNEL;
  }

  @Override
  public boolean isAvailable(Activity activity) {
    // CnEntrance may be absent at runtime, so NoClassDefFoundError is caught and a missing class
    // reads as unavailable instead of crashing the caller.
    try {
      return CnEntrance.isShareAvailable(activity);
    } catch (NoClassDefFoundError e) {
      LogUtil.w("ChannelShare ", "isAvailable: NoClassDefFoundError");
      return false;
    }
  }

  @Override
  public void share(Activity activity, final EsdkShareEntity entity,
      final EsdkShareCallback callback) {
    ShareParams params = new ShareParams();
    params.setTitle(entity.getShareTitle());
    params.setMessage(entity.getShareContent());
    params.setUrl(entity.getShareLinkUrl());
    Bitmap[] shareImages = entity.getShareImages();
    // The image count picks the mapping: one image becomes the bitmap, and two images become icon
    // (index 0) then bitmap (index 1). Any other count, including zero, sets neither field.
    if (shareImages != null) {
      if (shareImages.length == 1) {
        params.setBitmap(shareImages[0]);
      } else if (shareImages.length == 2) {
        params.setIcon(shareImages[0]);
        params.setBitmap(shareImages[1]);
      }
    }
    String region = ConfigUtil.getRegion(activity);
    // Only region "CN" reaches CnEntrance.share. The constant comes first in equals, so a null
    // region simply fails the test.
    if ("CN".equals(region)) {
      CnEntrance.share(activity,
          params,
          new ShareListener() {
            @Override
            public void onSuccess(String s) {
              callback.onSuccess(s);
            }

            @Override
            public void onFail(String s) {
              callback.onFail(s);
            }
          }
      );
    }
  }


}
