/*
 * Requests a verification code for nine account flows: login, register, password update, phone or
 * email update, user confirmation, phone or email authentication, and set-password-or-register.
 * Each public method checks that the view is attached, shows loading, builds a parameter map and
 * calls LoginModel.getVerifyCodeForBehavior. Each passes its own tag, from 226 to 234, and its own
 * scene string. All nine share one lazily created callback. For these tags, a code-1000 reply is
 * parsed as VerifyCodeBean, loading is hidden, and then the code is reported as sent, behavior
 * verification is opened, an announcement is shown or the server message is toasted.
 */
package com.dalvevo.common.login.presenter;

import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.VerifyCodeBean;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;

public class VerifyCodePresenter extends BasePresenter<VerifyCodeContract.View> implements VerifyCodeContract.Presenter {

    private static final String TAG = VerifyCodePresenter.class.getSimpleName();
    /**
     * Scene names passed to getVerifyCodeForBehavior, one per request method, each paired with a
     * fixed tag; for example, LOGIN goes with 226 and SET_PASSWORD_OR_REGISTER with 234.
     */
    private static final String LOGIN = "login";
    private static final String REGISTER = "register";
    private static final String UPDATE_PASSWORD = "updatePassword";
    private static final String UPDATE_PHONE = "updatePhone";
    private static final String UPDATE_EMAIL = "updateEmail";
    private static final String CONFIRM_USER = "confirmUser";
    private static final String AUTH_PHONE = "authPhone";
    private static final String AUTH_EMAIL = "authEmail";
    private static final String SET_PASSWORD_OR_REGISTER = "setPasswordOrRegister";
    /**
     * Shared by all nine requests, which are told apart only by tag.
     */
    private ModelCallback mCallback;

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
                        // Parsing happens before the tag check, so a failed parse hides loading
                        // and toasts by code for any tag.
                        VerifyCodeBean verifyCodeBean = GsonUtil.fromJson(data, VerifyCodeBean.class);
                        if (verifyCodeBean == null) {
                            mView.hideLoading();
                            toastByCode(code);
                            return;
                        }
                        // Tags 226 through 234 are exactly the ones sent by this class's request
                        // methods; a code-1000 reply with another tag leaves loading shown.
                        if (tag == 226 || tag == 227 || tag == 228 || tag == 229 || tag == 230
                             || tag == 231 || tag == 232 || tag == 233 || tag == 234) {
                            // When hideLoading returns false, the parsed reply is discarded
                            // without any view call.
                            if (!mView.hideLoading()) {
                                return;
                            }
                            if ("e1000".equals(verifyCodeBean.getCode())) {
                                mView.sendCodeSuccess();
                            } else if ("eaa081".equals(verifyCodeBean.getCode()) && verifyCodeBean.getData() != null) {
                                mView.showBehavior(verifyCodeBean.getData().getTransferURL());
                            } else if("eaa006".equals(verifyCodeBean.getCode())){
                                //公告
                                mView.onAnnouncement(verifyCodeBean.getMessage());
                            } else {
                                mView.toast(verifyCodeBean.getMessage());
                            }
                        }
                    } else {
                        LogUtil.e(TAG, data);
                        // On a transport failure loading is hidden without checking hideLoading's
                        // result, and then a toast by code follows.
                        mView.hideLoading();
                        toastByCode(code);
                    }
                }
            };
        }
        return mCallback;
    }

    @Override
    public void login(String sendNum, String token) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        HashMap<String ,String> map = new HashMap<>();
        map.put("sendNum", sendNum);
        // The token is optional: a null or empty token leaves the key out, so the request carries
        // only sendNum.
        if(!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        LoginModel.getVerifyCodeForBehavior(mView.context(), 226, LOGIN, map, getCallback());
    }

    @Override
    public void register(String sendNum, String token) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        HashMap<String ,String> map = new HashMap<>();
        map.put("sendNum", sendNum);
        // Same optional-token rule as login; only the tag and scene differ.
        if(!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        LoginModel.getVerifyCodeForBehavior(mView.context(), 227, REGISTER, map, getCallback());
    }

    @Override
    public void updatePassword(String userName, String sendWay, String token) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        HashMap<String ,String> map = new HashMap<>();
        map.put("userName", userName);
        // Password update identifies the account by userName and sendWay rather than by sendNum.
        map.put("sendWay", sendWay);
        if(!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        LoginModel.getVerifyCodeForBehavior(mView.context(), 228, UPDATE_PASSWORD, map, getCallback());

    }

    @Override
    public void updatePhone(String userId, String sendNum, String token) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        HashMap<String ,String> map = new HashMap<>();
        // Phone and email updates add the userId alongside sendNum, under tags 229 and 230.
        map.put("userId", userId);
        map.put("sendNum", sendNum);
        if(!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        LoginModel.getVerifyCodeForBehavior(mView.context(), 229, UPDATE_PHONE, map, getCallback());
    }

    @Override
    public void updateEmail(String userId, String sendNum, String token) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        HashMap<String ,String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("sendNum", sendNum);
        if(!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        LoginModel.getVerifyCodeForBehavior(mView.context(), 230, UPDATE_EMAIL, map, getCallback());
    }

    @Override
    public void confirmUser(String userId, String sendWay, String token) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        HashMap<String ,String> map = new HashMap<>();
        // User confirmation is keyed by userId and sendWay, with no sendNum.
        map.put("userId", userId);
        map.put("sendWay", sendWay);
        if(!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        LoginModel.getVerifyCodeForBehavior(mView.context(), 231, CONFIRM_USER, map, getCallback());
    }

    @Override
    public void authPhone(String sendNum, String userName, String token) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        HashMap<String ,String> map = new HashMap<>();
        map.put("sendNum", sendNum);
        if(!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        // The authentication flows add userName only when it is non-empty, the same way they treat
        // the token.
        if(!TextUtils.isEmpty(userName)) {
            map.put("userName", userName);
        }
        LoginModel.getVerifyCodeForBehavior(mView.context(), 232, AUTH_PHONE, map, getCallback());
    }

    @Override
    public void authEmail(String sendNum, String userName, String token) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        HashMap<String ,String> map = new HashMap<>();
        map.put("sendNum", sendNum);
        if(!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        if(!TextUtils.isEmpty(userName)) {
            map.put("userName", userName);
        }
        LoginModel.getVerifyCodeForBehavior(mView.context(), 233, AUTH_EMAIL, map, getCallback());
    }

    @Override
    public void setPasswordOrRegister(String sendNum, String token) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        HashMap<String ,String> map = new HashMap<>();
        map.put("sendNum", sendNum);
        if(!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        // Same sendNum-plus-optional-token shape as login and register, under tag 234.
        LoginModel.getVerifyCodeForBehavior(mView.context(), 234, SET_PASSWORD_OR_REGISTER, map, getCallback());
    }
}
