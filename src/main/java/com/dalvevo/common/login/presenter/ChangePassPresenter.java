/*
 * Changes an account's password by sending the account, old password and new password through
 * LoginModel under tag 105. The callback hides loading and parses the body. On body code "e1000"
 * it hands the account and new password back through changeSucceed; other outcomes become toasts.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.contract.ChangePasswordContract;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class ChangePassPresenter extends BasePresenter<ChangePasswordContract.View> implements ChangePasswordContract.Presenter {
    private static final String TAG = ChangePassPresenter.class.getSimpleName();

    @Override
    public void change(String account, String oldPassword, String newPassword) {
        if (isViewDetachView()) {
            return;
        }

        mView.showLoading();
        LoginModel.changePassword(mView.context(), 105, account, oldPassword, newPassword, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (isViewDetachView()) {
                    return;
                }

                // The tag is checked before the code here. A result with any other tag is
                // therefore dropped entirely, errors included, and loading stays shown.
                if (tag == 105) {
                    if (code == 1000) {

                        if (!mView.hideLoading()) return;

                        BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);

                        // Under code 1000, an empty or unparsable body gives null, and
                        // toastByCode(1000) supplies the message.
                        if (response == null) {
                            toastByCode(code);
                            return;
                        }

                        if ("e1000".equals(response.getCode())) {
                            mView.changeSucceed(account, newPassword);
                        } else {
                            mView.toast(response.getMessage());
                        }
                    } else {
                        // Errors hide loading without the gate and then show the code-based
                        // message.
                        LogUtil.e(TAG, data);
                        mView.hideLoading();
                        toastByCode(code);
                    }
                }
            }
        });
    }
}
