/*
 * Supports password recovery in two steps that share one callback. emailPhoneMessage fetches the
 * account's user info (tag 114) so the view can see how the account is bound. changePassword then
 * resets the password with a verification code (tag 116). Both show loading first, and the shared
 * callback chooses its handling by the returned tag and hides loading before acting.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.ForgotPasswordContract;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordContract.View> implements ForgotPasswordContract.Presenter {
    private static final String TAG = ForgotPasswordPresenter.class.getSimpleName();
    /**
     * Created lazily by getCallback and reused for every request from this presenter, so both
     * requests go through the same tag dispatch.
     */
    private ModelCallback mCallback;

    private ModelCallback getCallback() {
        if (mCallback == null) {
            mCallback = new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String data) {
                    LogUtil.d(TAG, "tag: " + tag);
                    LogUtil.d(TAG, "code: " + code);
                    LogUtil.d(TAG, "data: " + data);
                    if (isViewDetachView()) {
                        return;
                    }

                    // Codes other than 1000 are handled the same way for both tags: the body is
                    // logged, loading is hidden without the gate, and a code-based toast is shown.
                    if (code == 1000) {
                        // A result under code 1000 with any tag other than 114 or 116 is ignored
                        // and leaves loading shown.
                        if (tag == 114) {

                            if (!mView.hideLoading()) return;

                            BaseUserInfoResponse response = GsonUtil.fromJson(data, BaseUserInfoResponse.class);
                            if (response != null && "e1000".equals(response.getCode())) {
                                // The whole parsed response, not only its data, is given to
                                // handleBindState.
                                mView.handleBindState(response);
                            } else if (response != null) {
                                mView.toast(response.getMessage());
                            }
                        } else if (tag == 116) {

                            if (!mView.hideLoading()) return;

                            BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);
                            if (response != null && "e1000".equals(response.getCode())) {
                                mView.changeSucceed();
                            } else if (response != null) {
                                mView.toast(response.getMessage());
                            }
                        }
                    } else {
                        LogUtil.e(TAG, data);
                        mView.hideLoading();
                        toastByCode(code);
                    }
                }
            };
        }
        return mCallback;
    }

    @Override
    public void emailPhoneMessage(String account) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        LoginModel.getUserInfoByUserName(mView.context(), 114, account, getCallback());
    }

    @Override
    public void changePassword(String account, String newPassword, String verifyCode) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // verifyCode is passed before newPassword, the reverse of this method's parameter order.
        LoginModel.changePasswordByVerifyCode(mView.context(), 116, account, verifyCode, newPassword, getCallback());
    }
}
