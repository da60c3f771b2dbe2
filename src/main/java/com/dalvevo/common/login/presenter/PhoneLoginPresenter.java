/*
 * Drives the phone-based login screen with the same pattern as the account login presenter but
 * with its own tags: 160 for login, 161 for registration, 162 for the captcha image and 194 for
 * undo cancel. Each request method checks that the view is attached and passes one shared, lazily
 * built callback to LoginModel. The callback branches on code 1000 and then on tag. apmType is
 * written by login and register and read when their replies arrive, so it reflects the most recent
 * of those two calls.
 */
package com.dalvevo.common.login.presenter;

import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.PhoneLoginContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.StringUtil;

import java.util.Map;

public class PhoneLoginPresenter extends BasePresenter<PhoneLoginContract.View> implements PhoneLoginContract.Presenter {

    private static final String TAG = PhoneLoginPresenter.class.getSimpleName();

    /**
     * Read only for tags 160 and 161, and holds the string "null" until login or register runs.
     */
    private String apmType = "null";

    private ModelCallback mCallback;

    /**
     * Lazily creates the callback shared by all four requests; later calls return the same
     * instance.
     */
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
                        // Login and register replies share one outcome parser.
                        if(tag == 160 || tag == 161){
                            // A false result from hideLoading drops the reply with no view call or
                            // report.
                            if(!mView.hideLoading()) return;
                            LoginResultBean bean = new LoginResultBean(data);
                            // Success stores the bean's event as target filter and reports s34009
                            // with apmType.
                            if("e1000".equals(bean.getCode())){
                                mView.loginSucceed(bean);
                                AppInfoHelper.putTargetFilter(mView.context(),AppInfoHelper.KEY_TARGET_FILTER_EVENT,bean.getEvent());
                                reportApm(getView().context(),"s34009",apmType);
                            }else{
                                if("eaa058".equals(bean.getCode())){
                                    mView.showCaptcha();
                                }else if("eaa081".equals(bean.getCode())){
                                    mView.showBehavior(bean.getTransferURL());
                                }else if ("eaa015".equals(bean.getCode()) || "eaa065".equals(bean.getCode())) {
                                    mView.accountCancel(bean.getCode(), bean.getUndoCancelToken(), bean.getMessage());
                                }else if("eaa046".equals(bean.getCode())) {
                                    mView.toast(bean.getMessage());
                                    mView.onPasswordWrong(bean.getMessage());
                                }else if(CoreConstants.RequestState.RESPONSE_ACCOUNT_BLOCKED.contains(bean.getCode())) {
                                    mView.toast(bean.getMessage());
                                    mView.onAccountBlocked(bean.getMessage());
                                }else if("eaa006".equals(bean.getCode())){
                                    mView.onAnnouncement(bean.getMessage());
                                }else{
                                    mView.toast(bean.getMessage());
                                }
                                reportApm(getView().context(),"s34001",apmType);
                            }
                        } else if (tag == 162) {

                            // Empty captcha data is ignored; otherwise the hex string is converted
                            // to image bytes.
                            if (!TextUtils.isEmpty(data)) {
                                mView.loadCaptcha(StringUtil.hexStrToByteArray(data));
                            }

                        } else if (tag == 194) {
                            if(!mView.hideLoading()) return;
                            // A null parse reports failure with an empty message and skips the
                            // toast. Otherwise the message is toasted after either success or
                            // failure.
                            BaseResponse response = GsonUtil.fromJson(data, BaseResponse.class);
                            if (response == null) {
                                mView.undoCancelFailed("");
                                return;
                            }
                            if ("e1000".equals(response.getCode())) {
                                mView.undoCancelSucceed(response.getMessage());
                            } else {
                                mView.undoCancelFailed(response.getMessage());
                            }
                            mView.toast(response.getMessage());
                        }
                    } else {
                        // On transport failure the raw data is logged, loading is hidden without
                        // checking the result and a toast is shown by code. s34002 is reported
                        // only for login or register.
                        LogUtil.e(TAG, data);
                        mView.hideLoading();
                        toastByCode(code);

                        if (tag == 160 || tag == 161){
                            reportApm(getView().context(),"s34002",apmType);
                        }
                    }
                }
            };
        }

        return mCallback;
    }


    /**
     * 登录
     * @param account       用户名
     * @param password      密码
     * @param captchaId     proofId
     * @param captchaValue  图形验证码的值
     * @param inputCustomInfoList   游戏自定义信息
     */
    @Override
    public void login(String account, String password, String captchaId,
                      String captchaValue, Map<String, String> inputCustomInfoList) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        apmType = "acp";
        // Tag 160 routes the reply into the login outcome branch, reported as "acp".
        LoginModel.login(mView.context(), 160, account,
                password, captchaId, captchaValue, inputCustomInfoList, getCallback());
    }

    @Override
    public void register(String account, String password, String confirmPassword, String businessToken, Map<String, String> inputCustomInfoList) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // Reported as "regist" when the tag 161 reply arrives.
        apmType = "regist";
        LoginModel.register(mView.context(), 161,"", password, businessToken, "", account, confirmPassword,
                inputCustomInfoList, getCallback());
    }

    @Override
    public void getCaptcha(String businessToken) {
        if (isViewDetachView()) {
            return;
        }

        // No loading is shown, and the 162 branch never calls hideLoading.
        LoginModel.imageVerifyCode(mView.context(), businessToken, 162, getCallback());
    }

    @Override
    public void undoCancel(String token) {
        if (isViewDetachView()) {
            return;
        }
        // Tag 194 is also used by the account login presenter, but this reply goes to this
        // presenter's own callback.
        LoginModel.undoCancel(mView.context(), 194, token, getCallback());
    }
}
