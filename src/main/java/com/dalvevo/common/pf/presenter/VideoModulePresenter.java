/*
 * Loads the entries of one video module through PlatformModel and hands them to the attached view.
 * Attachment is checked before the request and again when the callback fires, since the view can
 * detach while the request is pending. Only tag 169 with code 1000 is parsed. On an "e1000" body
 * the view always gets a list, even if the body had no data, and any other body only has its
 * message logged.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.VideoModuleDataBean;
import com.dalvevo.common.pf.contract.VideoModuleContract;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoModulePresenter extends BasePresenter<VideoModuleContract.View> implements VideoModuleContract.Presenter {

    private static final String TAG = VideoModulePresenter.class.getSimpleName();

    @Override
    public void getVideoModule(String moduleId) {
        if (isViewDetachView()) {
            return;
        }
        // The tag 169 sent here must match the check in the callback, or every result is dropped.
        PlatformModel.loadVideoModule(mView.context(), 169, moduleId, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (isViewDetachView()) {
                    return;
                }
                if (tag == 169 && code == 1000) {
                    VideoModuleDataBean dataBean = GsonUtil.fromJson(data, VideoModuleDataBean.class);
                    if (dataBean != null) {
                        if ("e1000".equals(dataBean.getCode())) {
                            List videoModule = dataBean.getData();
                            // A missing data field becomes an empty list, so setVideoModule never
                            // receives null on success.
                            if (videoModule == null) {
                                videoModule = new ArrayList<>();
                            }
                            mView.setVideoModule(videoModule);
                        } else {
                            LogUtil.d(dataBean.getMessage());
                        }
                    } else {
                        // Only an unparsable body leads here, so code is always 1000 at this
                        // point.
                        toastByCode(code);
                    }
                }
            }
        });
    }
}
