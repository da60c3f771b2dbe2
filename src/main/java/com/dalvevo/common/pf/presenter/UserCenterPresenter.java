/*
 * Presenter for the personal center page: it loads member info, a red-point bean and a remote
 * config value. The two PlatformModel calls (tags 186 and 187) share one pattern: check
 * attachment, log the reply, re-check attachment, then branch on code first. Code 1000 with the
 * matching tag updates the view, and any other code logs the data as an error and toasts by code.
 * getRemoteConfig goes through AppInfo and passes its Info result to the view without inspecting
 * it.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.common.pf.bean.RedPointBean;
import com.dalvevo.common.pf.contract.UserCenterContract;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包码-个人中心页 Presenter
 */
public class UserCenterPresenter extends BasePresenter<UserCenterContract.View> implements UserCenterContract.Presenter{

        public static final String TAG = UserCenterPresenter.class.getSimpleName();
        
        @Override
        public void getUserInfo(String appId, String userId, String token) {
                if (isViewDetachView()) {
                        return;
                }
                // appId, userId and token go to getMemberInfo under tag 186, and the reply is read
                // as a JSON object with loginType, accountName and icon as top-level fields.
                PlatformModel.getMemberInfo(
                        mView.context(),
                        186,
                        appId,
                        userId,
                        token,
                        new ModelCallback() {
                                @Override
                                public void onModelResult(int tag, int code, String data) {
                                        // Logging comes before the attachment check, so replies
                                        // are logged even when the view is gone.
                                        LogUtil.d(TAG, "tag: " + tag);
                                        LogUtil.d(TAG, "code: " + code);
                                        LogUtil.d(TAG, "data: " + data);
                                        if (isViewDetachView()) {
                                                return;
                                        }
                                        // Code is checked before tag: a non-1000 code with any tag
                                        // is logged and toasted, while code 1000 with a different
                                        // tag does nothing.
                                        if (code == 1000) {
                                                if (tag == 186) {
                                                        try {
                                                                JSONObject jsonObject = new JSONObject(
                                                                        data);
                                                                // optString returns an empty string for a missing
                                                                // key, so an absent loginType, accountName or icon
                                                                // reaches setUserInfo as an empty string, not null.
                                                                mView.setUserInfo(
                                                                        jsonObject.optString(
                                                                                "loginType"),
                                                                        jsonObject.optString(
                                                                                "accountName"),
                                                                        jsonObject.optString("icon")
                                                                );
                                                        } catch (JSONException e) {
                                                                // A body that is not a JSON object is only printed,
                                                                // and setUserInfo is not called.
                                                                e.printStackTrace();
                                                        }

                                                }
                                        } else {
                                                // The raw body is logged at error level before the
                                                // toast, so non-1000 replies can be inspected.
                                                LogUtil.e(TAG, data);
                                                toastByCode(code);
                                        }
                                }
                        }
                );
        }

        @Override
        public void getRemoteConfig(String configKey){
                if (isViewDetachView()) {
                        return;
                }
                // configKey selects the entry, and the Info result arrives through
                // InfoCallback.result, which re-checks attachment before using mView.
                AppInfo.getConfig(mView.context(), configKey, new InfoCallback() {
                        @Override
                        public void result(Info info) {
                                LogUtil.i(TAG, "AppInfo.getConfig result:");
                                if (isViewDetachView()) {
                                        return;
                                }
                                // info is forwarded as received, with no null check or code branch
                                // here.
                                mView.setRemoteConfig(info);
                        }
                });
        }

        @Override
        public void getRedPoint(String appId, String userId, String token) {
                if (isViewDetachView()) {
                        return;
                }
                PlatformModel.getRedPointBean(
                        mView.context(),
                        187,
                        appId,
                        userId,
                        token,
                        new ModelCallback() {
                                @Override
                                public void onModelResult(int tag, int code, String data) {
                                        LogUtil.d(TAG, "tag: " + tag);
                                        LogUtil.d(TAG, "code: " + code);
                                        LogUtil.d(TAG, "data: " + data);
                                        if (isViewDetachView()) {
                                                return;
                                        }
                                        // This uses the same code-first branching as getUserInfo,
                                        // so other codes log and toast whatever the tag.
                                        if (code == 1000) {
                                                if (tag == 187) {
                                                        RedPointBean redPointBean = GsonUtil.fromJson(data,
                                                                RedPointBean.class);
                                                        // Whatever fromJson returns reaches setRedPoint
                                                        // directly, because this path has no null branch.
                                                        mView.setRedPoint(redPointBean);

                                                }
                                        } else {
                                                LogUtil.e(TAG, data);
                                                toastByCode(code);
                                        }
                                }
                        }
                );
        }
}
