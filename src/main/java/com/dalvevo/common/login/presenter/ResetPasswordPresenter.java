/*
 * Starts a password reset by email or by phone and turns the reply into view calls. Both requests
 * show loading first and go through LoginModel with tag 181 or 182, sharing one lazily built
 * callback that tells them apart only by tag. Replies are acted on only while the view is
 * attached. On code 1000 the body is parsed as BaseResponse. Any other code logs the data, hides
 * loading and toasts by code.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.contract.ResetPasswordContract;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordContract.View>
        implements ResetPasswordContract.Presenter {
    public static final String TAG = ResetPasswordPresenter.class.getSimpleName();

    private ModelCallback mCallback;

    /**
     * Built on first use and then reused, so both reset requests share one handler instance.
     */
    private ModelCallback getCallback() {
        if (mCallback == null) {
            mCallback = new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String data) {
                    LogUtil.d(TAG, "tag: "+tag);
                    LogUtil.d(TAG, "code: "+code);
                    LogUtil.d(TAG, "data: "+data);
                    if (isViewDetachView()) {
                        return;
                    }

                    if (code == 1000) {
                        // A code-1000 reply with any tag other than 181 or 182 does nothing, and
                        // loading stays shown.
                        if (tag == 181 || tag == 182) {
                            // If hideLoading returns false, the reply is dropped before parsing.
                            if (!mView.hideLoading()) {
                                return;
                            }
                            BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);
                            // A body that GsonUtil cannot parse is reported with a toast by code
                            // rather than a server message.
                            if (response == null) {
                                toastByCode(code);
                                return;
                            }

                            // Only "e1000" counts as a successful reset, but the server message is
                            // toasted in both cases.
                            if ("e1000".equals(response.getCode())) {
                                mView.resetSucceed();
                            }
                            mView.toast(response.getMessage());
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
    public void resetPsdByEmail(String email, String pwd) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        LoginModel.resetPasswordByEmail(mView.context(), 181, email, pwd, getCallback());
    }

    @Override
    public void resetPsdByPhone(String phone, String pwd) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        LoginModel.resetPasswordByPhone(mView.context(), 182, phone, pwd, getCallback());
    }
}
