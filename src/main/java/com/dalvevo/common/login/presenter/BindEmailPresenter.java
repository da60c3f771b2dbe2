/*
 * Drives a two-step email binding flow for an account. verify looks up the account's user info
 * under tag 106 and tells the view whether an email is already bound or the account may go on.
 * bind then submits the email with password and verification code under tag 108. Each call shows
 * loading before its request, and each callback acts only when the returned tag matches the one
 * sent.
 */
package com.dalvevo.common.login.presenter;

import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.BindEmailContract;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class BindEmailPresenter extends BasePresenter<BindEmailContract.View> implements BindEmailContract.Presenter {
    private static final String TAG = BindEmailPresenter.class.getSimpleName();

    @Override
    public void verify(String account, String password, String verifyCode) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        LoginModel.getUserInfoByUserName(
                mView.context(),
                106,
                account,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (isViewDetachView()) {
                            return;
                        }

                        if (code == 1000) {
                            if (tag == 106) {

                                // The result of hideLoading gates the rest of the handling: when
                                // it returns false, the body is neither parsed nor shown.
                                if (!mView.hideLoading()) return;

                                BaseUserInfoResponse response = GsonUtil.fromJson(data, BaseUserInfoResponse.class);

                                // A null parse result matches neither branch, so after the loading
                                // indicator is hidden nothing more is shown.
                                if (response != null && "e1000".equals(response.getCode())) {
                                    if (response.getData() != null && response.getData().isBindEfun()
                                            && !TextUtils.isEmpty(response.getData().getEmail())) {
                                        mView.emailBinded(response.getData().getEmail());
                                    } else {
                                        mView.verifySucceed();
                                    }
                                } else if (response != null) {
                                    mView.toast(response.getMessage());
                                }
                            }
                        } else {
                            // On a code other than 1000, loading is hidden without the gate used
                            // above, and toastByCode supplies the message.
                            LogUtil.e(TAG, data);
                            mView.hideLoading();
                            toastByCode(code);
                        }
                    }
                });
    }

    /**
     * Sends account, email, password and verification code in that order. On body code "e1000" the
     * server's message is handed to emailBindSucceed; otherwise it is toasted.
     */
    @Override
    public void bind(String account, String email, String password, String verifyCode) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        LoginModel.bindEmail(
                mView.context(),
                108,
                account,
                email,
                password,
                verifyCode,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (isViewDetachView()) {
                            return;
                        }

                        if (code == 1000) {
                            if (tag == 108) {

                                if (!mView.hideLoading()) return;

                                BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);

                                if (response != null && "e1000".equals(response.getCode())) {
                                    mView.emailBindSucceed(response.getMessage());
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
                });
    }
}
