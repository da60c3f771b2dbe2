/*
 * Requests the activity list through ActivityModel and passes the parsed ActivityList to the view.
 * The request and its callback both use tag 136. The callback acts only when that tag comes back
 * with code 1000; any other tag or code is logged and dropped.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.ActivityList;
import com.dalvevo.common.pf.contract.ActivityContract;
import com.dalvevo.core.model.ActivityModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class ActivityPresenter extends BasePresenter<ActivityContract.View> implements ActivityContract.Presenter {
    private static final String TAG = ActivityPresenter.class.getSimpleName();

    /**
     * 获取活动列表
     *
     * @param appId
     * @param token
     */
    @Override
    public void getActivityList(String appId, String token) {
        // Returns before mView is used, since the request itself needs mView.context().
        if (isViewDetachView()) {
            return;
        }
        ActivityModel.getActivityList(mView.context(), 136, appId, token,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        // Checked again because this callback runs after the request and
                        // isViewDetachView() may have changed meanwhile.
                        if (isViewDetachView()) {
                            return;
                        }
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (136 == tag && 1000 == code) {
                            ActivityList activityList = GsonUtil.fromJson(data, ActivityList.class);
                            // This branch is reached only with code 1000, so toastByCode receives
                            // 1000 whenever fromJson yields null.
                            if (activityList == null) {
                                toastByCode(code);
                                return;
                            }
                            mView.setActivityList(activityList);
                        }
                    }
                });
    }

}
