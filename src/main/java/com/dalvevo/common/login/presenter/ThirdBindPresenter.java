/*
 * Sends a third-party account bind request with tag 104 and reports the outcome to the view.
 * Loading is shown before the request and hidden first when a tag-104 reply arrives. If the view
 * is detached, or hiding reports false, nothing else happens. A code-1000 reply is parsed as
 * ThirdBindResponse. "e1000" passes the server message, with the caller's account and password, to
 * bindSucceed; any other server code goes to both bindFailed and a toast.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.ThirdBindResponse;
import com.dalvevo.common.login.contract.ThirdBindContract;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class ThirdBindPresenter extends BasePresenter<ThirdBindContract.View> implements ThirdBindContract.Presenter {
    private static final String TAG = ThirdLoginPresenter.class.getSimpleName();

    @Override
    public void bind(String loginType, String thirdId, String account, String password, String picVCode, String cpToken, String expand) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // A fresh anonymous callback per call, capturing account and password so bindSucceed can
        // hand them back.
        LoginModel.thirdAccountBind(mView.context(), 104, loginType, thirdId, account, password, picVCode, cpToken, expand, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: "+tag);
                LogUtil.d(TAG, "code: "+code);
                LogUtil.d(TAG, "data: "+data);
                if (isViewDetachView()) {
                    return;
                }
                if (tag == 104) {
                    if (!mView.hideLoading()) {
                        return;
                    }
                    if (code == 1000) {
                        ThirdBindResponse response = GsonUtil.fromJson(data, ThirdBindResponse.class);
                        // A body that cannot be parsed only toasts by code; neither bindSucceed
                        // nor bindFailed is called.
                        if (response == null) {
                            toastByCode(code);
                            return;
                        }

                        if ("e1000".equals(response.getCode())) {
                            mView.bindSucceed(response.getMessage(), account, password);
                        } else {
                            mView.bindFailed(response.getMessage());
                            mView.toast(response.getMessage());
                        }
                    } else {
                        LogUtil.e(TAG, data);
                        toastByCode(code);
                    }
                }
            }
        });
    }
}
