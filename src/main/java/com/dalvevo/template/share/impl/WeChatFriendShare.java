/*
 * Shares into a WeChat friend chat through WeChatShareApi. It makes a link share when a URL is
 * present, passing along the bitmap, title and content, and otherwise an image-only share. Results
 * are relayed through a ShareListener to the EsdkShareCallback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvevo.common.share.WeChatShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class WeChatFriendShare implements IShare {

  @Override
  public EsdkShareType getShareType() {
    return EsdkShareType.WECHAT_FRIEND;
  }

  @Override
  public boolean isAvailable(Activity activity) {
    return WeChatShareApi.isShareAvailable(activity);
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
    // bitmap is null when the entity has no image array; otherwise it is element 0.
    Bitmap bitmap = entity.getShareImages() == null ? null : entity.getShareImages()[0];
    String url = entity.getShareLinkUrl();
    // At least one of link or bitmap must exist. With both missing, the share fails with "key
    // params is empty" before WeChatShareApi is called.
    if (TextUtils.isEmpty(url) && bitmap == null) {
      listener.onFail("key params is empty");
      return;
    }
    // The link wins: a non-empty URL means shareLinkToFriend, even with a null bitmap. No URL
    // means shareImageToFriend, where the check above guarantees a non-null bitmap.
    if (TextUtils.isEmpty(url)) {
      WeChatShareApi.shareImageToFriend(activity, bitmap, listener);
    } else {
      WeChatShareApi.shareLinkToFriend(activity,
          bitmap,
          entity.getShareTitle(),
          url,
          entity.getShareContent(),
          listener
      );
    }
  }

}
