/*
 * Fetches the ad data for the video player and delivers it to the attached view. Like the other
 * presenters, it checks attachment both before the request and inside the callback. Only tag 168
 * with code 1000 is parsed. Unlike the list and module presenters, a body whose code is not
 * "e1000" is shown to the user as a toast rather than only logged.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.AdsDataBean;
import com.dalvevo.common.pf.contract.VideoPlayerContract;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class VideoPlayerPresenter extends BasePresenter<VideoPlayerContract.View> implements VideoPlayerContract.Presenter {

    private static final String TAG = VideoPlayerPresenter.class.getSimpleName();

    @Override
    public void getVideoAds(String token) {
        if (isViewDetachView()) {
            return;
        }
        // The callback accepts only tag 168, so the tag and the check must stay paired.
        PlatformModel.loadVideoAds(mView.context(), 168, token, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (isViewDetachView()) {
                    return;
                }
                if (tag == 168 && code == 1000) {
                    AdsDataBean dataBean = GsonUtil.fromJson(data, AdsDataBean.class);
                    if (dataBean != null) {
                        if ("e1000".equals(dataBean.getCode())) {
                            mView.setVideoAds(dataBean.getData());
                        } else {
                            // The server's message is shown to the user here, not just written to
                            // the log.
                            mView.toast(dataBean.getMessage());
                        }
                    } else {
                        // Runs only when parsing yields null; because of the outer check, code is
                        // always 1000 here.
                        toastByCode(code);
                    }
                }
            }
        });
    }
}
