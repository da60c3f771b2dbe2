/*
 * Sets a password for a phone account. setPhonePassword shows loading and sends tag 203 with a
 * lazily created shared callback. On success the callback hands the parsed bean to the view and
 * stores its event as target filter. Unlike the login presenters, it reports no APM events.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.PhoneSetPasswordContract;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.LogUtil;

public class PhoneSetPasswordPresenter extends BasePresenter<PhoneSetPasswordContract.View> implements PhoneSetPasswordContract.Presenter {

    private static final String TAG = PhoneSetPasswordPresenter.class.getSimpleName();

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
                    // The bean is parsed before the code is checked, so it is built from the data
                    // even on transport failure, though only the 1000 path reads it.
                    LoginResultBean bean = new LoginResultBean(data);
                    if (code == 1000) {
                        // A false result from hideLoading drops the reply before the tag check.
                        if(!mView.hideLoading()) return;
                        if (tag == 203) {
                            if ("e1000".equals(bean.getCode())) {
                                mView.setPasswordSucceed(bean);
                                AppInfoHelper.putTargetFilter(mView.context(),AppInfoHelper.KEY_TARGET_FILTER_EVENT,bean.getEvent());
                            }else{
                                // eaa006 shows an announcement; any other non-e1000 code is
                                // toasted.
                                if("eaa006".equals(bean.getCode())){
                                    mView.onAnnouncement(bean.getMessage());
                                }else{
                                    mView.toast(bean.getMessage());
                                }
                            }
                        }
                    } else {
                        // For a non-1000 code, the raw data is logged, loading is hidden without
                        // checking the result and a toast is shown by code.
                        LogUtil.e(TAG, data);
                        mView.hideLoading();
                        toastByCode(code);
                    }
                }
            };
        }

        return mCallback;
    }

    /**
     * 手机绑定设置密码。
     */
    @Override
    public void setPhonePassword(String phone, String confirmPassword,String token) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // Tag 203 is the only tag the callback acts on.
        LoginModel.setPhonePassword(mView.context(), 203,
                phone, confirmPassword, token, getCallback());
    }
}
