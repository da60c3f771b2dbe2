/*
 * Contract each share channel implements: report its EsdkShareType, say whether it is available
 * for an Activity, and carry out a share whose result goes to a callback.
 */
package com.dalvevo.template.share;

import android.app.Activity;

import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public interface IShare {

    /**
     * 获取该渠道分享类型
     */
    EsdkShareType getShareType();

    /**
     * 该渠道分享是否有效
     */
    boolean isAvailable(Activity activity);

    /**
     * 分享接口
     */
    void share(Activity activity, EsdkShareEntity shareEntity, EsdkShareCallback esdkShareCallback);
}
