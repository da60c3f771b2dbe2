/*
 * Pairs getVideoAds, keyed by appid, with setVideoAds, which receives an AdsDataBean.DataBean.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.AdsDataBean;

public interface VideoPlayerContract {
    interface View extends BaseView {
        void setVideoAds(AdsDataBean.DataBean dataBean);
    }

    interface Presenter {
        void getVideoAds(String appid);
    }
}
