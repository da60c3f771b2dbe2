/*
 * Sends a Kakao template share through KakaoShareApi with a template id, title and content. A
 * ShareListener relays the outcome to the EsdkShareCallback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.common.share.KakaoShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class KakaoShare implements IShare {

  @Override
  public EsdkShareType getShareType() {
    return EsdkShareType.KAKAO;
  }

  @Override
  public boolean isAvailable(Activity activity) {
    return KakaoShareApi.isShareAvailable(activity);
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
    // The entity's link-URL field carries the Kakao template id here, so callers must put the id
    // there rather than a web link.
    String templateId = entity.getShareLinkUrl();
    // A null or empty id ends the share with a failure callback before KakaoShareApi is called.
    if (TextUtils.isEmpty(templateId)) {
      listener.onFail("Empty TemplateId!");
      return;
    }
    KakaoShareApi.share(activity,
        templateId,
        entity.getShareTitle(),
        entity.getShareContent(),
        listener
    );
  }
}
