/*
 * Requests a page of videos through PlatformModel and passes the parsed list to the attached view.
 * The view is checked before the request and again in the callback, because it may detach while
 * the request is pending. Only a result with tag 170 and code 1000 is parsed. A body whose code is
 * "e1000" reaches setVideoList, while any other body only logs its message.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.VideoDataBean;
import com.dalvevo.common.pf.contract.VideoListContract;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class VideoListPresenter extends BasePresenter<VideoListContract.View> implements VideoListContract.Presenter {

    private static final String TAG = VideoListPresenter.class.getSimpleName();

    @Override
    public void getVideoList(String token, int id, int offset, String keyword) {
        if (isViewDetachView()) {
            return;
        }
        // The callback accepts only tag 170, so this number and the check in onModelResult must
        // stay equal.
        PlatformModel.loadVideoList(mView.context(), 170, token, id, offset, keyword, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (isViewDetachView()) {
                    return;
                }
                if (tag == 170 && code == 1000) {
                    VideoDataBean videoDataBean = GsonUtil.fromJson(data, VideoDataBean.class);
                    if (videoDataBean != null) {
                        if ("e1000".equals(videoDataBean.getCode())) {
                            mView.setVideoList(videoDataBean.getData());
                        } else {
                            LogUtil.d(videoDataBean.getMessage());
                        }
                    } else {
                        // Reached only when the JSON does not parse into a bean; code is always
                        // 1000 at this point because of the outer check.
                        toastByCode(code);
                    }
                }
            }
        });
    }

}
