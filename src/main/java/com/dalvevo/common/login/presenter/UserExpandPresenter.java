/*
 * Makes two account calls keyed by user id and token. One fetches the user's extended profile so
 * the view can show an icon. The other binds user info together with an event id. Neither call
 * shows or hides a loading state. Each request gets its own anonymous callback, which ignores
 * replies once the view is detached and toasts by code when the transport code is not 1000.
 */
package com.dalvevo.common.login.presenter;

import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.bean.UserExpand;
import com.dalvevo.common.login.contract.UserExpandContract;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class UserExpandPresenter extends BasePresenter<UserExpandContract.View> implements UserExpandContract.Presenter {

    private static final String TAG = UserExpandPresenter.class.getSimpleName();

    @Override
    public void getUserIcon(final String userId, String token) {
        if (isViewDetachView()) {
            return;
        }
        // Tag 119; of the parsed UserExpand, the callback uses only the icon.
        LoginModel.userExpand(mView.context(), 119, userId, token, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: "+tag);
                LogUtil.d(TAG, "code: "+code);
                LogUtil.d(TAG, "data: "+data);
                if (isViewDetachView()){
                    return;
                }

                if (code == 1000) {
                    if (tag == 119) {
                        UserExpand userExpand = GsonUtil.fromJson(data, UserExpand.class);
                        // A body that cannot be parsed is dropped silently here, with no toast.
                        if (userExpand == null ) {
                            return;
                        }
                        // The icon is applied only when the data block exists and the icon string
                        // is non-empty; otherwise the view is left unchanged.
                        if (userExpand.getData() != null && !TextUtils.isEmpty(userExpand.getData().getIcon())) {
                            mView.setUserIcon(userExpand.getData().getIcon());
                        }
                    }
                } else {
                    LogUtil.e(TAG, data);
                    toastByCode(code);
                }
            }
        });
    }

    @Override
    public void bindUserInfo(String userId, String eventID, String token) {
        if (isViewDetachView()) {
            return;
        }
        // Tag 183; the reply only ever produces a toast, never a success call on the view.
        LoginModel.bindUserInfo(mView.context(), 183, userId, eventID, token, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: "+tag);
                LogUtil.d(TAG, "code: "+code);
                LogUtil.d(TAG, "data: "+data);
                if (isViewDetachView()){
                    return;
                }

                if (code == 1000) {
                    if (tag == 183) {
                        BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);
                        // As with the icon request, a body that cannot be parsed is ignored
                        // without any message.
                        if (response == null) {
                            return;
                        }

                        // Success gives no feedback; only a server code other than "e1000" is
                        // surfaced, as a toast of its message.
                        if (!"e1000".equals(response.getCode())) {
                            mView.toast(response.getMessage());
                        }
                    }
                } else {
                    LogUtil.e(TAG, data);
                    toastByCode(code);
                }
            }
        });
    }
}
