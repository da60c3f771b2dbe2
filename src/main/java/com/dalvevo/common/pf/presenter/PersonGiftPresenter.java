/*
 * Presenter for the gift-pack center page. Each method returns early if the view is detached,
 * starts a PlatformModel request with a fixed tag, and checks attachment again in the callback
 * before logging the tag, code and data. A callback is parsed only when its tag matches the one
 * sent and its code is 1000. GsonUtil then turns the data into a bean that is pushed to the view.
 * Every other tag and code combination ends silently after logging.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.AppGetGifts;
import com.dalvevo.common.pf.bean.GiftSerial;
import com.dalvevo.common.pf.contract.PersonGiftContract;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

/**
 * 礼包码-中心页 Presenter
 */
public class PersonGiftPresenter extends BasePresenter<PersonGiftContract.View> implements PersonGiftContract.Presenter {

    public static final String TAG = PersonGiftPresenter.class.getSimpleName();

    @Override
    public void giftAppGetGifts(String appId, String gameId) {
        if (isViewDetachView()) {
            return;
        }
        // Tag 142 comes back in the callback and is compared below, so changing it here without
        // changing that check drops every result.
        PlatformModel.giftAppGetGifts(mView.context(), 142, appId, gameId, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (isViewDetachView()) {
                    return;
                }
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (142 == tag && 1000 == code) {
                    AppGetGifts bean = GsonUtil.fromJson(data, AppGetGifts.class);
                    // The code is always 1000 on this path, so when fromJson yields null,
                    // toastByCode receives 1000.
                    if(null == bean){
                        toastByCode(code);
                        return;
                    }
                    mView.setAppGetGifts(bean);
                }
            }
        });
    }

    @Override
    public void getGiftSerial(String userId, String token, String appId, String id, final int oldIndex) {
        if (isViewDetachView()) {
            return;
        }
        PlatformModel.getGiftSerial(mView.context(), 143, userId, token, appId, id, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (isViewDetachView()) {
                    return;
                }
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (143 == tag && 1000 == code) {
                    GiftSerial bean = GsonUtil.fromJson(data, GiftSerial.class);
                    if(null == bean){
                        toastByCode(code);
                        return;
                    }
                    // oldIndex is declared final so the anonymous callback can capture it, and it
                    // is handed back unchanged alongside the parsed GiftSerial.
                    mView.setGiftSerial(bean, oldIndex);
                }
            }
        });
    }
}
