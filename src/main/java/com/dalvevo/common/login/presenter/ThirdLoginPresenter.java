/*
 * Runs third-party platform login, including a Facebook variant, and maps the server's answer onto
 * view actions. Every entry point funnels into the six-argument thirdLogin. It records the
 * platform and third id in fields, adds picVCode to the parameter map and sends the request with
 * tag 212 through one lazily created callback. That callback reads the recorded fields when the
 * reply arrives, so they describe the most recently started login. Outcomes are also reported with
 * reportApm, using separate codes for success, server refusal and transport failure.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.ThirdLoginContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ThirdLoginPresenter extends BasePresenter<ThirdLoginContract.View> implements ThirdLoginContract.Presenter {

    private static final String TAG = ThirdLoginPresenter.class.getSimpleName();

    /**
     * Created on first use by getCallback and shared by every login request.
     */
    private ModelCallback mCallback;
    /**
     * Platform and id of the latest login attempt. They are copied onto the parsed result and used
     * as the reportApm value. Both stay empty until the first thirdLogin call.
     */
    private String mThirdPlatform = "";
    private String mThirdId = "";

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
                    // Loading is hidden before the tag is checked, so a reply with any tag clears
                    // it; a false return drops the reply.
                    if (!mView.hideLoading()) {
                        return;
                    }
                    if (tag == 212) {
                        if (code == 1000) {
                            // The bean is built from the raw response string, and then given the
                            // platform and id recorded when the request was sent.
                            LoginResultBean loginResultBean = new LoginResultBean(data);
                            loginResultBean.setLoginType(mThirdPlatform);
                            loginResultBean.setThirdPlateId(mThirdId);
                            if ("e1000".equals(loginResultBean.getCode())) {
                                mView.loginSucceed(loginResultBean);
                                // On success, the result's event is stored through AppInfoHelper
                                // under KEY_TARGET_FILTER_EVENT, and then "s34009" is reported.
                                AppInfoHelper.putTargetFilter(mView.context(), AppInfoHelper.KEY_TARGET_FILTER_EVENT, loginResultBean.getEvent());
                                reportApm(getView().context(), "s34009", mThirdPlatform);
                            } else {
                                // Refusal codes are checked in order. "eaa058" asks for a captcha,
                                // and "eaa081" opens behavior verification at the transfer URL.
                                // Any code in RESPONSE_ACCOUNT_BLOCKED toasts and reports a
                                // blocked account, and "eaa006" shows an announcement. Anything
                                // else toasts and calls loginFailed. Every one of these branches
                                // then reports "s34001".
                                if ("eaa058".equals(loginResultBean.getCode())) {
                                    mView.showCaptcha();
                                } else if ("eaa081".equals(loginResultBean.getCode())) {
                                    mView.showBehavior(loginResultBean.getTransferURL());
                                } else if (CoreConstants.RequestState.RESPONSE_ACCOUNT_BLOCKED.contains(loginResultBean.getCode())) {
                                    // 针对被封禁账号处理
                                    mView.toast(loginResultBean.getMessage());
                                    mView.onAccountBlocked(loginResultBean.getMessage());
                                } else if("eaa006".equals(loginResultBean.getCode())){
                                    //公告
                                    mView.onAnnouncement(loginResultBean.getMessage());
                                } else {
                                    mView.toast(loginResultBean.getMessage());
                                    mView.loginFailed(loginResultBean.getMessage());
                                }
                                reportApm(getView().context(), "s34001", mThirdPlatform);
                            }
                        } else {
                            LogUtil.e(TAG, data);
                            toastByCode(code);
                            // The failure message is built from the transport code; for example,
                            // code 500 gives "ESDK ERROR: 500". Afterwards "s34002" is reported.
                            mView.loginFailed("ESDK ERROR: " + code);
                            if (tag == 212) {
                                reportApm(getView().context(), "s34002", mThirdPlatform);
                            }
                        }
                    }
                }
            };
        }
        return mCallback;
    }

    @Override
    public void facebookLogin(String thirdId, String unionId, String apps, Map<String, String> loginParams) {
        // Delegates with an empty picVCode.
        facebookLogin(thirdId, unionId, apps, "", loginParams);
    }

    @Override
    public void facebookLogin(String thirdId, String unionId, String apps, String picVCode, Map<String, String> loginParams) {
        LogUtil.i(TAG,"facebookLogin");
        Map<String , String> params;
        // A null map is replaced with a new one; otherwise unionId and apps are written into the
        // caller's own map.
        if (loginParams == null) {
            params = new HashMap<>();
        } else {
            params = loginParams;
        }
        params.put("unionId", unionId);
        params.put("apps", apps);
        // Facebook login sends empty authCode and access token.
        thirdLogin("fb", thirdId, "", "", picVCode, params);
    }

    @Override
    public void thirdLogin(String loginType, String thirdId, Map<String, String> loginParams) {
        LogUtil.i(TAG,"thirdLogin: "+loginType);
        // Sends an empty authCode, access token and picVCode.
        thirdLogin(loginType, thirdId, "", "", "", loginParams);
    }

    @Override
    public void thirdLogin(String loginType, String thirdId, String authCode, String thirdAccessToken, String picVCode, Map<String, String> loginParams) {
        LogUtil.i(TAG,"thirdLogin: platform-"+loginType+",thirdId-"+thirdId
                +",extra-"+picVCode);
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // Needed because picVCode is always put into the map; a non-null map from the caller is
        // modified in place.
        if (loginParams == null) {
            loginParams = new HashMap<>();
        }
        // Set before the request is sent, so the shared callback sees this attempt's platform and
        // id.
        mThirdPlatform = loginType;
        mThirdId = thirdId;
        loginParams.put("picVCode", picVCode);
        LoginModel.thirdLogin(mView.context(), 212, loginType, thirdId, authCode, thirdAccessToken, loginParams, getCallback());
    }
}
