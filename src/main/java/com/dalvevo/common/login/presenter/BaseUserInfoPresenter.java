/*
 * Fetches a user's basic profile by user name and hands it to the attached view. getBaseUserInfo
 * sends the lookup through LoginModel with request tag 158. The callback checks the view again,
 * parses the JSON body into BaseUserInfoResponse, and either passes its data to setBaseUserInfo or
 * shows a toast. No loading indicator is shown or hidden on this path.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class BaseUserInfoPresenter extends BasePresenter<BaseUserInfoContract.View> implements BaseUserInfoContract.Presenter {
    private static final String TAG = AccountExistedPresenter.class.getSimpleName();

    @Override
    public void getBaseUserInfo(String userName) {
        // Without an attached view there is no context to pass to LoginModel and no view to
        // receive the result, so the request is not sent.
        if (isViewDetachView()) {
            return;
        }
        LoginModel.getUserInfoByUserName(
                mView.context(),
                158,
                userName,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // Checked again when the result comes back, so nothing reaches the view if
                        // it was detached after the request went out.
                        if (isViewDetachView()) {
                            return;
                        }

                        // With any code other than 1000 the body is not parsed. The raw body is
                        // logged and toastByCode chooses the message from the code.
                        if (code == 1000) {
                            if (tag == 158) {
                                // An empty or unparsable body yields a null response, which is
                                // reported by toast.
                                BaseUserInfoResponse response = GsonUtil.fromJson(data, BaseUserInfoResponse.class);
                                if (response == null) {
                                    toastByCode(code);
                                    return;
                                }
                                // Only body code "e1000" delivers data. Any other body code under
                                // transport code 1000 shows the server's own message instead.
                                if ("e1000".equals(response.getCode())) {
                                    mView.setBaseUserInfo(response.getData());
                                } else {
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
