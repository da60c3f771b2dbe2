/*
 * Asks the server for an account's binding details, sending account, email, phone and verification
 * code under tag 159, and passes the parsed data to setBindMessage. Loading is shown before the
 * request and hidden as soon as any result arrives while the view is attached.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.CheckBindResponse;
import com.dalvevo.common.login.contract.CheckBindContract;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class CheckBindPresenter extends BasePresenter<CheckBindContract.View> implements CheckBindContract.Presenter {
    private static final String TAG = CheckBindPresenter.class.getSimpleName();

    @Override
    public void getBindMessage(String account, String email, String phone, String verifyCode) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        LoginModel.checkBind(mView.context(), 159, account, email, phone, verifyCode, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (isViewDetachView()) {
                    return;
                }

                // Hidden before the code and tag checks, with the return value ignored. Every
                // result, including one with another tag or an error code, therefore ends the
                // loading state.
                mView.hideLoading();

                if (code == 1000) {
                    if (tag == 159) {
                        // The parsed response is null-checked, so an empty or unparsable body is
                        // logged and ignored.
                        CheckBindResponse response = GsonUtil.fromJson(data, CheckBindResponse.class);
                        if (response == null) {
                            LogUtil.e(TAG, data);
                            return;
                        }
                        // Body code "e1000" delivers the data; any other body code shows the
                        // server's message.
                        if ("e1000".equals(response.getCode())) {
                            mView.setBindMessage(response.getData());
                        } else {
                            mView.toast(response.getMessage());
                        }
                    }
                } else {
                    // For codes other than 1000, the raw body is logged and the code-based message
                    // is shown.
                    LogUtil.e(TAG, data);
                    toastByCode(code);
                }
            }
        });
    }
}
