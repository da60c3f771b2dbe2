/*
 * Presenter for the side menu: it fetches the latest gift creation time, updates a gift's status
 * by id, and counts unread messages. Each method checks view attachment before the request and
 * again in the callback, then logs the reply. Only for its own tag (138, 139 or 137) with code
 * 1000 does it parse the JSON into a bean for the matching view setter. A parse that yields null
 * toasts through toastByCode, and any other tag or code ends after logging.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.GiftHandleGiftStatus;
import com.dalvevo.common.pf.bean.GiftMaxCreatedTime;
import com.dalvevo.common.pf.bean.MsgUnreadCount;
import com.dalvevo.common.pf.contract.PersonContract;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

/**
 * 礼包码-左侧菜单栏 Presenter
 */
public class PersonPresenter extends BasePresenter<PersonContract.View> implements PersonContract.Presenter {

    public static final String TAG = PersonPresenter.class.getSimpleName();

    @Override
    public void giftMaxCreatedTime() {
        if (isViewDetachView()) {
            return;
        }
        // giftMaxCreatedTime takes no arguments, so tag 138 alone identifies the reply.
        PlatformModel.giftMaxCreatedTime(mView.context(), 138, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                // The view can detach while the request is in flight, so attachment is checked
                // again before mView is used.
                if (isViewDetachView()) {
                    return;
                }
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (138 == tag && 1000 == code) {
                    GiftMaxCreatedTime dataBean = GsonUtil.fromJson(data, GiftMaxCreatedTime.class);
                    // The code is 1000 whenever this branch runs, so the toast is always for code
                    // 1000.
                    if(null == dataBean){
                        toastByCode(code);
                        return;
                    }
                    mView.setGiftMaxCreatedTime(dataBean);
                }
            }
        });
    }

    @Override
    public void giftHandleGiftStatus(String giftId) {
        if (isViewDetachView()) {
            return;
        }
        // giftId is forwarded unchanged, and the resulting status bean goes to
        // setGiftHandleGiftStatus.
        PlatformModel.giftHandleGiftStatus(mView.context(), 139, giftId, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (isViewDetachView()) {
                    return;
                }
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (139 == tag && 1000 == code) {
                    GiftHandleGiftStatus dataBean = GsonUtil.fromJson(data, GiftHandleGiftStatus.class);
                    if(null == dataBean){
                        toastByCode(code);
                        return;
                    }
                    mView.setGiftHandleGiftStatus(dataBean);
                }
            }
        });
    }

    @Override
    public void msgUnreadCount(String userId) {
        if (isViewDetachView()) {
            return;
        }
        // Tags only need to match their own callback check, not follow an order, so 137 here being
        // lower than the other two is of no consequence.
        PlatformModel.msgUnreadCount(mView.context(), 137, userId, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (isViewDetachView()) {
                    return;
                }
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (137 == tag && 1000 == code) {
                    MsgUnreadCount dataBean = GsonUtil.fromJson(data, MsgUnreadCount.class);
                    if(null == dataBean){
                        toastByCode(code);
                        return;
                    }
                    mView.setMsgUnreadCount(dataBean);
                }
            }
        });
    }
}
