/*
 * Handles one combined phone register-or-login request. registerOrLogin shows loading and sends
 * tag 201 through LoginModel.phoneLogin. The lazily built shared callback turns the reply into a
 * view call plus an APM report whose type is always "acp".
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.PhoneRegisterContract;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.LogUtil;

import java.util.Map;

public class PhoneRegisterPresenter extends BasePresenter<PhoneRegisterContract.View> implements PhoneRegisterContract.Presenter {

    private static final String TAG = PhoneRegisterPresenter.class.getSimpleName();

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

                    if (code == 1000) {
                        // hideLoading is checked before the tag, so a false result drops any
                        // code-1000 reply whatever its tag.
                        if(!mView.hideLoading()) return;
                        if (tag == 201) {
                            LoginResultBean bean = new LoginResultBean(data);
                            // e1000 notifies the view, stores the event as target filter and
                            // reports s34009. Other codes show the announcement for eaa006 or a
                            // toast otherwise, then report s34001.
                            if("e1000".equals(bean.getCode())){
                                mView.registerOrLoginSucceed(bean);
                                AppInfoHelper.putTargetFilter(mView.context(),AppInfoHelper.KEY_TARGET_FILTER_EVENT,bean.getEvent());
                                reportApm(getView().context(),"s34009","acp");

                            }else{
                                if("eaa006".equals(bean.getCode())){
                                    mView.onAnnouncement(bean.getMessage());
                                }else{
                                    mView.toast(bean.getMessage());
                                }
                                reportApm(getView().context(),"s34001","acp");
                            }
                        }
                    } else {
                        // The failure path ignores the result of hideLoading, and s34002 is
                        // reported only for tag 201.
                        LogUtil.e(TAG, data);
                        mView.hideLoading();

                        toastByCode(code);
                        if (tag == 201){
                            reportApm(getView().context(),"s34002","acp");
                        }
                    }
                }
            };
        }

        return mCallback;
    }

    /**
     * 登录或注册。
     *
     * @param phone                   手机号
     * @param validCode               安全短信验证码
     * @param confirmPassword         密码
     * @param inputCustomInfoList     自定义参数列表
     */
    @Override
    public void registerOrLogin(String phone, String validCode, String confirmPassword,Map<String,String> inputCustomInfoList) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // Tag 201 is the only tag the callback parses, so this request's reply is the one it acts
        // on.
        LoginModel.phoneLogin(mView.context(), 201, phone, validCode, confirmPassword,"",inputCustomInfoList, getCallback());
    }
}
