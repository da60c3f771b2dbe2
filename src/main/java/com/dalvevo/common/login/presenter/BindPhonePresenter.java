/*
 * Drives phone binding for an account in up to three requests. verify fetches the account's user
 * info (tag 110). If a telephone is already bound the view gets phoneBound; otherwise bindCount
 * asks how many accounts use the phone (tag 111), and the view learns whether the phone is free or
 * taken. bind then submits the binding (tag 113). Each step shows loading before its request and
 * hides it in the callback, which acts only when the returned tag matches the one sent.
 */
package com.dalvevo.common.login.presenter;

import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.bean.BindCountResponse;
import com.dalvevo.common.login.contract.BindPhoneContract;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class BindPhonePresenter extends BasePresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter {
    private static final String TAG = BindPhonePresenter.class.getSimpleName();

    /**
     * Only account goes into the lookup. phone is carried forward to bindCount when the account
     * has no bound telephone. For example, isBindEfun true with telephone "123" gives
     * phoneBound("123"). isBindEfun false, an empty telephone or null data goes on to
     * bindCount(account, phone).
     */
    @Override
    public void verify(String account, String password, String phone) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        LoginModel.getUserInfoByUserName(
                mView.context(),
                110,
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
                            if (tag == 110) {

                                // Loading is hidden here before bindCount shows it again, so the
                                // indicator is off between the two requests. If hideLoading
                                // returns false, neither the result nor the second request is
                                // processed.
                                if (!mView.hideLoading()) return;

                                BaseUserInfoResponse response = GsonUtil.fromJson(data, BaseUserInfoResponse.class);

                                if (response != null && "e1000".equals(response.getCode())) {
                                    if (response.getData() != null && response.getData().isBindEfun()
                                            && !TextUtils.isEmpty(response.getData().getTelephone())) {
                                        mView.phoneBound(response.getData().getTelephone());
                                    } else {
                                        // Calling from inside this callback means the count query
                                        // runs only after a lookup that returned "e1000".
                                        bindCount(account, phone);
                                    }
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

    /**
     * Queries the phone's usage count, with an empty string as the second argument. A count of
     * zero or less means verifySucceed; a positive count, or no data at all, means
     * otherAccountBound(phone). For example, phoneCount 0 leads to verifySucceed and phoneCount 2
     * leads to otherAccountBound.
     */
    private void bindCount(String account, String phone) {
        if (isViewDetachView()) {
            return;
        }

        // Shown again because the verify callback already hid the indicator before calling this
        // method.
        mView.showLoading();

        LoginModel.bindCount(mView.context(),
                111, phone, "", new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (isViewDetachView()) {
                            return;
                        }

                        if (code == 1000) {
                            if (tag == 111) {

                                if (!mView.hideLoading()) return;

                                BindCountResponse response = GsonUtil.fromJson(data, BindCountResponse.class);

                                if (response != null && "e1000".equals(response.getCode())) {
                                    if (response.getData() != null && response.getData().getPhoneCount() <= 0) {
                                        mView.verifySucceed();
                                    } else {
                                        mView.otherAccountBound(phone);
                                    }
                                } else if (response != null) {
                                    mView.toast(response.getMessage());
                                }
                            }
                        } else {
                            // Errors hide loading without the hideLoading gate and are turned into
                            // a message by toastByCode.
                            LogUtil.e(TAG, data);
                            mView.hideLoading();
                            toastByCode(code);
                        }
                    }
                });
    }

    /**
     * The email parameter is passed to LoginModel.bindPhone right after account, followed by
     * password and verification code. On body code "e1000" the server's message goes to
     * phoneBindSucceed; otherwise it is toasted.
     */
    @Override
    public void bind(String account, String email, String password, String verifyCode) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        LoginModel.bindPhone(
                mView.context(),
                113,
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
                            if (tag == 113) {

                                // A null parse result under code 1000 matches neither branch, so
                                // the view only loses its loading indicator.
                                if (!mView.hideLoading()) return;

                                BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);

                                if (response != null && "e1000".equals(response.getCode())) {
                                    mView.phoneBindSucceed(response.getMessage());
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
