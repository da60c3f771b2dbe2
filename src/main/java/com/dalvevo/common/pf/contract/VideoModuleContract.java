/*
 * Pairs getVideoModule, keyed by appid, with setVideoModule, which receives a list of
 * VideoModuleDataBean.VideoModuleBean entries rather than a wrapper bean.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.VideoModuleDataBean;

import java.util.List;

public interface VideoModuleContract {
    interface View extends BaseView {
        void setVideoModule(List<VideoModuleDataBean.VideoModuleBean> videoModuleBeanList);
    }

    interface Presenter {
        void getVideoModule(String appid);
    }
}
