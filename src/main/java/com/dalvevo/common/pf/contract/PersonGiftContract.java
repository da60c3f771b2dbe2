/*
 * Pairs giftAppGetGifts with setAppGetGifts and getGiftSerial with setGiftSerial. Both serial
 * methods carry an int position, so a serial result can be matched to the position the request
 * named.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.AppGetGifts;
import com.dalvevo.common.pf.bean.GiftSerial;

public interface PersonGiftContract {
    interface View extends BaseView {

        void setAppGetGifts(AppGetGifts appGetGifts);
        void setGiftSerial(GiftSerial giftSerial, int position);

    }

    interface Presenter {

        void giftAppGetGifts(String appId, String userId);
        void getGiftSerial(String appId, String userId, String appkey, String giftId, int position);

    }
}
