/*
 * Presenter for the my-gifts page, with one call. giftMyGifts sends loginType and loginName under
 * tag 144 and re-checks view attachment in the callback. For tag 144 with code 1000 it passes the
 * parsed GiftMyGifts bean to the view, or toasts through toastByCode when parsing yields null.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.GiftMyGifts;
import com.dalvevo.common.pf.contract.PersonSerialContract;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

/**
 * 礼包码-我的礼包页 Presenter
 */
public class PersonSerialPresenter extends BasePresenter<PersonSerialContract.View> implements PersonSerialContract.Presenter {

    @Override
    public void giftMyGifts(String loginType, String loginName) {
        if (isViewDetachView()) {
            return;
        }
        PlatformModel.giftMyGifts(mView.context(), 144, loginType, loginName, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (isViewDetachView()) {
                    return;
                }
                // This class declares no TAG, so its log lines use PersonMePresenter.TAG and
                // appear under that class name.
                LogUtil.d(PersonMePresenter.TAG, "tag: " + tag);
                LogUtil.d(PersonMePresenter.TAG, "code: " + code);
                LogUtil.d(PersonMePresenter.TAG, "data: " + data);
                if (144 == tag && 1000 == code) {
                    GiftMyGifts dataBean = GsonUtil.fromJson(data, GiftMyGifts.class);
                    if(null == dataBean){
                        toastByCode(code);
                        return;
                    }
                    mView.setGiftMyGifts(dataBean);
                }
            }
        });
    }
}
