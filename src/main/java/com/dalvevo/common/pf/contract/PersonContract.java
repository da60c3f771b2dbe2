/*
 * Declares the Person view and presenter halves as three independent requests, each answered by
 * one view setter carrying the matching bean; giftMaxCreatedTime takes no arguments, while the
 * other two are keyed by userId.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.GiftHandleGiftStatus;
import com.dalvevo.common.pf.bean.GiftMaxCreatedTime;
import com.dalvevo.common.pf.bean.MsgUnreadCount;

public interface PersonContract {
    interface View extends BaseView {

        void setGiftHandleGiftStatus(GiftHandleGiftStatus giftHandleGiftStatus);

        void setMsgUnreadCount(MsgUnreadCount msgUnreadCount);

        void setGiftMaxCreatedTime(GiftMaxCreatedTime giftMaxCreatedTime);

    }

    interface Presenter {

        void giftHandleGiftStatus(String userId);
        void msgUnreadCount(String userId);
        void giftMaxCreatedTime();

    }
}
