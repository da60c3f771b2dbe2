/*
 * Shares to WhatsApp through WhatsAppShareApi. It sends the first image when one exists and
 * otherwise a message from content and link. A ShareListener relays each result to the
 * EsdkShareCallback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvevo.common.share.LineShareApi;
import com.dalvevo.common.share.WhatsAppShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class WhatsAppShare implements IShare {

  @Override
  public EsdkShareType getShareType() {
    return EsdkShareType.WHATSAPP;
  }

  @Override
  public boolean isAvailable(Activity activity) {
    return LineShareApi.isShareAvailable(activity);
  }

  @Override
  public void share(Activity activity, EsdkShareEntity entity,
      final EsdkShareCallback callback) {
    // Bridges ShareListener events to the template callback so WhatsAppShareApi stays unaware of
    // EsdkShareCallback.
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
    // A non-empty array sends only index 0 and drops content and link. A null or empty array falls
    // back to a text message, so this method never reports a failure itself.
    if (shareImages != null && shareImages.length > 0) {
      WhatsAppShareApi.shareImage(activity, shareImages[0], listener);
    } else {
      WhatsAppShareApi.shareMessage(activity,
          entity.getShareContent(),
          entity.getShareLinkUrl(),
          listener);
    }
  }
}
