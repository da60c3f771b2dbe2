/*
 * Drives the account login screen. Each public action checks that the view is still attached,
 * usually shows loading, records an APM type string and calls a static LoginModel method with a
 * numeric tag. Replies, except those from cancelScan, come back to one lazily created callback. It
 * branches first on the transport code (1000 or anything else) and then on the tag, which decides
 * the view method to call and the APM event to report. apmType is state shared between the request
 * methods and the callback, so the last login, register or flashLogin call sets the type reported
 * for the next reply.
 */
package com.dalvevo.common.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.StringUtil;

import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    /**
     * APM type attached to reports for tags 101, 103 and 216. It is written by login, register and
     * flashLogin just before each request, so overlapping requests of different kinds share the
     * last value written. It holds the string "null" until one of them runs.
     */
    private String apmType = "null";

    /**
     * Created on the first getCallback call and reused for every request this presenter sends, so
     * its handling must cover every tag those requests use.
     */
    private ModelCallback mCallback;

    /**
     * Lazily builds the shared callback. If the view has detached, everything after logging is
     * skipped. With code 1000 the tag picks the parser and view reaction. Any other code logs the
     * raw data as an error, hides loading and lets toastByCode show a message for that code.
     */
    private ModelCallback getCallback() {
        if (mCallback == null) {
            mCallback = new ModelCallback() {

                @Override
                public void onModelResult(int tag, int code, String data) {
                    LogUtil.d(TAG, "tag: " + tag);
                    LogUtil.d(TAG, "code: " + code);
                    LogUtil.d(TAG, "data: " + data);

                    // Replies can arrive after the view is gone, and touching mView then would act
                    // on a detached view, so this returns right after logging.
                    if (isViewDetachView()) {
                        return;
                    }

                    if (code == 1000) {
                        // Password login (101), registration (103) and flash login (216) share one
                        // outcome parser and differ only in the apmType recorded at request time.
                        if(tag == 101 || tag == 103 || tag == 216){
                            // If hideLoading returns false, the reply is dropped without any view
                            // call or APM report.
                            if(!mView.hideLoading()) return;
                            LoginResultBean bean = new LoginResultBean(data);
                            // On success the view is told first, then the bean's event is stored
                            // as target filter and s34009 is reported with apmType, for example
                            // "acp" after login().
                            if("e1000".equals(bean.getCode())){
                                mView.loginSucceed(bean);
                                AppInfoHelper.putTargetFilter(mView.context(),AppInfoHelper.KEY_TARGET_FILTER_EVENT,bean.getEvent());
                                reportApm(getView().context(),"s34009",apmType);
                            }else{
                                // Business-code dispatch: each listed code picks one view
                                // reaction, and every non-e1000 outcome, whichever branch it
                                // takes, then reports s34001.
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
                                    mView.loginFailed(bean.getMessage());
                                }
                                reportApm(getView().context(),"s34001",apmType);
                            }
                        } else if (tag == 102) {
                            // Captcha data arrives as a hex string and is turned into bytes for
                            // the view. An empty reply is ignored, and loading is not touched for
                            // this tag.
                            if (!TextUtils.isEmpty(data)) {
                                mView.loadCaptcha(StringUtil.hexStrToByteArray(data));
                            }
                        } else if (tag == 194) {
                            if(!mView.hideLoading()) return;
                            // Undo-cancel replies are parsed as a plain BaseResponse. A null parse
                            // result reports failure with an empty message and skips the toast.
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
                            // The server message is toasted after both success and failure.
                            mView.toast(response.getMessage());
                        }else if(tag == 219){
                            // QR login (219) uses its own code set: eaa091 counts as success,
                            // eaa089 only toasts and leaves the screen as it is, and all other
                            // codes fail. No target filter is stored and no APM event is reported
                            // here.
                            if(!mView.hideLoading()) return;
                            LoginResultBean bean = new LoginResultBean(data);
                            if("eaa087".equals(bean.getCode()) || "eaa092".equals(bean.getCode())){
                                mView.loginFailed(bean.getMessage());
                            }else if("eaa091".equals(bean.getCode())){
                                mView.loginSucceed(bean);
                            }else if("eaa089".equals(bean.getCode())){
                                mView.toast(bean.getMessage());
                            }else{
                                mView.loginFailed(bean.getMessage());
                            }
                        }
                    } else {
                        // For a non-1000 code, the result of hideLoading is ignored, unlike the
                        // success path, and s34002 is reported only for the three login-type tags.
                        LogUtil.e(TAG, data);
                        mView.hideLoading();
                        toastByCode(code);

                        if (tag == 101 || tag == 103 || tag == 216){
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
     *
     * @param account 用户名
     * @param password 密码
     * @param captchaId captchaId
     * @param captchaValue captchaValue
     * @param inputCustomInfoList 游戏自定义参数
     */
    @Override
    public void login(String account, String password, String captchaId,
                      String captchaValue, Map<String, String> inputCustomInfoList) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // Set before the request so the callback reports this reply as "acp".
        apmType = "acp";
        // Tag 101 routes the reply into the shared login outcome branch.
        LoginModel.login(mView.context(), 101, account,
                password, captchaId, captchaValue, inputCustomInfoList, getCallback());
    }

    /**
     * 获取验证码
     */
    @Override
    public void getCaptcha(String businessToken) {
        if (isViewDetachView()) {
            return;
        }

        // No loading is shown here, and the tag 102 branch never calls hideLoading, so the
        // screen's loading state is unchanged.
        LoginModel.imageVerifyCode(mView.context(), businessToken,102, getCallback());
    }

    /**
     * 注册。
     */
    @Override
    public void register(String account, String password, String confirmPassword,
                         Map<String, String> inputCustomInfoList) {
        // Delegates with empty captchaId, captcha and verifyCode, so both overloads send tag 103
        // and set apmType to "regist".
        register(account, password, confirmPassword, "", "", "", inputCustomInfoList);
    }

    /**
     * 注册
     * @param account 用户名
     * @param password 密码
     * @param confirmPassword 确认密码
     * @param captchaId captchaId
     * @param captcha 图形验证码
     * @param verifyCode 短信验证码
     * @param inputCustomInfoList 要上传的自定义参数信息
     */
    @Override
    public void register(String account, String password, String confirmPassword, String captchaId, String captcha, String verifyCode,
                         Map<String, String> inputCustomInfoList) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        apmType = "regist";

        LoginModel.register(mView.context(), 103,account, password, confirmPassword, captchaId, captcha, verifyCode,
                inputCustomInfoList, getCallback());
    }

    /**
     * 撤销账号注销。
     * token 透传
     *
     */
    @Override
    public void undoCancel(String token) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // The tag 194 branch checks hideLoading, which pairs with the showLoading just above.
        LoginModel.undoCancel(mView.context(), 194, token, getCallback());
    }

    /**
     * 闪验登录
     * @param gsign
     * @param accessCode
     * @param operatorType
     * @param inputCustomInfoList
     */
    @Override
    public void flashLogin(String gsign, String accessCode, String operatorType, Map<String, String> inputCustomInfoList) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        apmType = "shanyan";
        // Tag 216 shares the password-login outcome handling but is reported as "shanyan".
        LoginModel.flashLogin(mView.context(), 216, gsign, accessCode, operatorType,
                inputCustomInfoList, getCallback());
    }

    /**
     * 扫码登录
     * @param authToken
     * @param sessionToken
     * @param status
     * @param inputCustomInfoList
     */
    @Override
    public void qrLogin(String authToken, String sessionToken, String status, Map<String, String> inputCustomInfoList) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // No apmType is set because the 219 branch reports nothing.
        LoginModel.qrLogin(mView.context(), 219, authToken, sessionToken, status,
                inputCustomInfoList, getCallback());
    }

    public void cancelScan(Context context, String authToken, String sessionToken, String status, Map<String, String> inputCustomInfoList){
        if (isViewDetachView()) {
            return;
        }
        // Sends the same tag 219 request with the supplied context and a one-off callback instead
        // of the shared one. The reply is only logged and never reaches the QR login branch or the
        // loading state.
        LoginModel.qrLogin(context, 219, authToken, sessionToken, status,
                inputCustomInfoList, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);

                        if (isViewDetachView()) {
                            return;
                        }
                    }
                });
    }
}
