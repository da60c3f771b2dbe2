/*
 * Requests a reply count through PlatformModel.checkReplyCount under tag 131 and passes the parsed
 * ReplyCount to the view. Unlike CsAskPresenter, it neither shows nor hides loading. Only tag 131
 * with code 1000 reaches the view; any other result is only logged.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.ReplyCount;
import com.dalvevo.common.pf.contract.CsReplyCountContract;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class CsReplyCountPresenter extends BasePresenter<CsReplyCountContract.View> implements CsReplyCountContract.Presenter {
    private static final String TAG = CsReplyCountPresenter.class.getSimpleName();

    /**
     * 检查用户的未查看回复个数
     *
     * @param lang
     */
    @Override
    public void checkReplyCount(String lang) {
        if (isViewDetachView()) {
            return;
        }
        PlatformModel.checkReplyCount(mView.context(), 131, lang, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                // Re-checked in the callback, which runs after the request was sent.
                if (isViewDetachView()) {
                    return;
                }
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (131 == tag && 1000 == code) {
                    ReplyCount replyCount = GsonUtil.fromJson(data, ReplyCount.class);
                    // Code is already 1000 here, so toastByCode receives 1000 when fromJson gives
                    // null.
                    if (replyCount == null) {
                        toastByCode(code);
                        return;
                    }
                    mView.setReplyCount(replyCount);
                }
            }
        });
    }
}
