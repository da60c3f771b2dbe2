/*
 * Pairs giftMyGifts, keyed by appId and userId, with setGiftMyGifts, which receives the resulting
 * GiftMyGifts bean.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.GiftMyGifts;

public interface PersonSerialContract {
    interface View extends BaseView {
        void setGiftMyGifts(GiftMyGifts giftMyGifts);
    }

    interface Presenter {
        void giftMyGifts(String appId, String userId);
    }
}
