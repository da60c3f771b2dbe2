/*
 * Pairs a paged getVideoList, taking pageNum, pageSize and an id, with setVideoList, which
 * receives a VideoDataBean.DataBean.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.VideoDataBean;

public interface VideoListContract {
    interface View extends BaseView {
        void setVideoList(VideoDataBean.DataBean dataBean);
    }

    interface Presenter {
        void getVideoList(String appid, int pageNum, int pageSize, String id);
    }
}
