/*
 * Routes share requests to per-channel handlers, picking the first handler whose share type equals
 * the entity's type. The handler list is built by init, either directly or lazily on the first
 * call to share, isShareTypeAvailable or getSupportShareList, and all three use it through the
 * singleton. share wraps the entity's own callback so each result is logged before it is
 * forwarded, and it reports failure when no handler matches. multiShare does not use the handler
 * list and passes a bitmap straight to MultiShareApi.
 */
package com.dalvevo.template.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvevo.common.share.MultiShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;
import com.dalvevo.template.share.impl.ChannelShare;
import com.dalvevo.template.share.impl.FacebookImageShare;
import com.dalvevo.template.share.impl.FacebookLinkShare;
import com.dalvevo.template.share.impl.InstagramShare;
import com.dalvevo.template.share.impl.KakaoShare;
import com.dalvevo.template.share.impl.LineShare;
import com.dalvevo.template.share.impl.MessengerShare;
import com.dalvevo.template.share.impl.QQShare;
import com.dalvevo.template.share.impl.TwitterShare;
import com.dalvevo.template.share.impl.VkShare;
import com.dalvevo.template.share.impl.WeChatFriendShare;
import com.dalvevo.template.share.impl.WeChatTimeLineShare;
import com.dalvevo.template.share.impl.WeiboShare;
import com.dalvevo.template.share.impl.WhatsAppShare;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareTemplate {
    private String TAG = ShareTemplate.class.getSimpleName();

    /**
     * Null until init runs. List order decides which handler wins a lookup and the order of
     * getSupportShareList's result.
     */
    private ArrayList<IShare> mShareArrayList;

    private static ShareTemplate mShareTemplate;

    private ShareTemplate() {

    }

    /**
     * Created on the first call and kept for the life of the process, so every caller shares the
     * handler list it holds.
     */
    public static ShareTemplate getInstance() {
        if (mShareTemplate == null) {
            mShareTemplate = new ShareTemplate();
        }

        return mShareTemplate;
    }

    /**
     * 渠道初始化
     */
    public void init() {
        // Builds a new list on each call and drops the previous handlers. Fourteen handlers are
        // registered below.
        mShareArrayList = new ArrayList<>();

        mShareArrayList.add(new FacebookLinkShare());
        mShareArrayList.add(new FacebookImageShare());
        mShareArrayList.add(new TwitterShare());
        mShareArrayList.add(new ChannelShare());
        mShareArrayList.add(new KakaoShare());
        mShareArrayList.add(new LineShare());
        mShareArrayList.add(new VkShare());
        mShareArrayList.add(new WeChatFriendShare());
        mShareArrayList.add(new WeChatTimeLineShare());
        mShareArrayList.add(new WeiboShare());
        mShareArrayList.add(new QQShare());
        mShareArrayList.add(new InstagramShare());
        mShareArrayList.add(new WhatsAppShare());
        mShareArrayList.add(new MessengerShare());
    }

    public void share(Activity activity, EsdkShareEntity shareEntity) {
        LogUtil.i(TAG, "share: Called!");
        LogUtil.i(TAG, "share shareEntity: "+ GsonUtil.getGson().toJson(shareEntity));

        // Adapter passed to the handler: it logs each outcome, then forwards it to the entity's
        // callback only when one was supplied, so a null callback is allowed.
        EsdkShareCallback callback = new EsdkShareCallback() {
            @Override
            public void onSuccess(String message) {
                LogUtil.i(TAG, "share->onSuccess: "+message);
                if (shareEntity.getCallback() != null) {
                    shareEntity.getCallback().onSuccess(message);
                }
            }

            @Override
            public void onFail(String message) {
                LogUtil.i(TAG, "share->onFail: "+message);
                if (shareEntity.getCallback() != null) {
                    shareEntity.getCallback().onFail(message);
                }
            }
        };

        // Lazy setup, so callers do not need to call init first.
        if (mShareArrayList == null) {
            init();
        }

        boolean shared = false;
        // Linear scan. The break stops at the first match, so only one handler runs. An entity
        // whose type is null matches nothing, because an enum's equals(null) is false.
        for (IShare share : mShareArrayList) {
            if (share.getShareType().equals(shareEntity.getShareType())) {
                share.share(activity, shareEntity, callback);
                shared = true;
                break;
            }
        }

        // Unmatched types fail through the same wrapper, so the caller's callback also gets the
        // message.
        if (!shared) {
            callback.onFail("Share type is not support");
        }
    }

    /**
     * 返回指定分享渠道是否可用
     */
    public boolean isShareTypeAvailable(Activity activity, EsdkShareType shareType) {
        LogUtil.i(TAG, "isShareTypeAvailable: Called!");
        LogUtil.i(TAG, "isShareTypeAvailable type: " + shareType);
        // Stays false when no registered handler reports the requested type.
        boolean available = false;
        if (mShareArrayList == null) {
            init();
        }

        for (IShare share : mShareArrayList) {
            if (share.getShareType().equals(shareType)) {
                available = share.isAvailable(activity);
                break;
            }
        }

        return available;
    }

    /**
     * 返回全部可用的分享渠道
     */
    public List<EsdkShareType> getSupportShareList(Activity activity) {
        LogUtil.i(TAG, "getSupportShareList: Called!");

        if (mShareArrayList == null) {
            init();
        }

        ArrayList<EsdkShareType> types = new ArrayList<>();
        for (IShare share : mShareArrayList) {
            // Every handler is asked, so the result lists each available type in registration
            // order. It is empty when none is available.
            if (share.isAvailable(activity)) {
                types.add(share.getShareType());
            }
        }

        LogUtil.i(TAG, "getSupportShareList->types: "+types.toString());
        return types;
    }

    /**
     * 提供一张操作图片，可以分享给一个或多个渠道
     */
    public void multiShare(Activity activity, Bitmap bitmap, EsdkShareCallback callback) {
        LogUtil.i(TAG, "multiShare: Called!");
        // A null bitmap or callback is only logged, not rejected. The bitmap is passed on as
        // given, and the callback is null-checked before each forward.
        if (bitmap == null) LogUtil.i(TAG, "multiShare: bitmap is null");
        if (callback == null) LogUtil.w(TAG, "multiShare: callback is null");
        MultiShareApi.share(activity, bitmap, new ShareListener() {
            @Override
            public void onSuccess(String message) {
                LogUtil.i(TAG, "multiShare->onSuccess: "+message);
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onFail(String message) {
                LogUtil.i(TAG, "multiShare->onFail: "+message);
                if (callback != null) {
                    callback.onFail(message);
                }
            }
        });
    }
}
