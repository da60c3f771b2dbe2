/*
 * Sends real name, card id, phone and email through PlatformModel.getMemberInfo under tag 127 and
 * passes the parsed MemberInfo to the view. Loading is shown before the request and hidden as soon
 * as the callback runs, before the tag and code check. Only tag 127 with code 1000 and a non-null
 * parse reaches setMemberInfo.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.contract.MemberInfoContract;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

/**
 * 会员身份证实名绑定接口
 */
public class MemberInfoPresenter extends BasePresenter<MemberInfoContract.View> implements MemberInfoContract.Presenter {
    private static final String TAG = MemberInfoPresenter.class.getSimpleName();

    @Override
    public void getMemberInfo(String moduleName, String appId, String userId, String memRealName, String memCardId, String memPhone, String memEmail) {
        // Runs before showLoading, so when isViewDetachView() is true neither loading nor the
        // request starts.
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        PlatformModel.getMemberInfo(mView.context(), 127, moduleName, appId, userId, memRealName, memCardId, memPhone, memEmail,new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                // Re-checked because the callback runs after the request was sent.
                if (isViewDetachView()) {
                    return;
                }
                mView.hideLoading();
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (127 == tag && 1000 == code) {
                    MemberInfo memberInfo = GsonUtil.fromJson(data, MemberInfo.class);
                    // Code is 1000 here, so toastByCode receives 1000 when fromJson returns null.
                    if (memberInfo == null) {
                        toastByCode(code);
                        return;
                    }
                    mView.setMemberInfo(memberInfo);
                }
            }
        });
    }
}
