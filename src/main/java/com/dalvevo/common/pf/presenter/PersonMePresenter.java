/*
 * Presenter for the user profile page. It covers point balance, phone and email verification codes
 * and binding, a bind-phone gift claim, avatar and image upload, and account binding. Every method
 * follows one path: return if the view is detached, call a model (PayModel, PlatformModel or
 * ImgUploadModel) with its own tag, re-check attachment in the callback, log tag, code and data,
 * and act only when the tag matches and the code is 1000. Most results are parsed by GsonUtil into
 * a bean for a view setter, while getBindPhoneGift reads raw JSON fields instead. The two upload
 * calls are wrapped in showLoading and hideLoading.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.BindMail;
import com.dalvevo.common.pf.bean.BindPhone;
import com.dalvevo.common.pf.bean.CommonResult;
import com.dalvevo.common.pf.bean.ImageUpLoad;
import com.dalvevo.common.pf.bean.PointSurplus;
import com.dalvevo.common.pf.contract.PersonMeContract;
import com.dalvevo.core.model.ImgUploadModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包码-用户个人资料页 Presenter
 */
public class PersonMePresenter extends BasePresenter<PersonMeContract.View> implements PersonMeContract.Presenter {

    /**
     * Public so other presenters can log under it, and PersonSerialPresenter does.
     */
    public static final String TAG = PersonMePresenter.class.getSimpleName();

    @Override
    public void pointSurplus(String userId, String token, String appId) {
        // Returning before the request keeps mView.context() from being reached while the view
        // reports detached, and every method in this class opens with the same guard.
        if (isViewDetachView()) {
            return;
        }
        // Point balance goes through PayModel rather than PlatformModel, and tag 145 must match
        // the check in the callback.
        PayModel.pointSurplus(mView.context(), 145, userId, token, appId, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (isViewDetachView()) {
                    return;
                }
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (145 == tag && 1000 == code) {
                    PointSurplus dataBean = GsonUtil.fromJson(data, PointSurplus.class);
                    // The code is fixed at 1000 here, so a null bean gives toastByCode(1000) as
                    // the only feedback, while other codes are logged and otherwise ignored.
                    if (null == dataBean) {
                        toastByCode(code);
                        return;
                    }
                    mView.setPointSurplus(dataBean);
                }
            }
        });
    }

    @Override
    public void sendVcodeToPhone(String phoneNum, String internationalCode) {
        if (isViewDetachView()) {
            return;
        }
        // phoneNum and internationalCode go to the model unchanged, since this presenter does no
        // formatting or validation.
        PlatformModel.sendVcodeToPhone(mView.context(), 146, phoneNum, internationalCode, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (isViewDetachView()) {
                    return;
                }
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (146 == tag && 1000 == code) {
                    CommonResult dataBean = GsonUtil.fromJson(data, CommonResult.class);
                    if (null == dataBean) {
                        toastByCode(code);
                        return;
                    }
                    // Both verification-code paths, phone here and email in sendVcodeToEmail,
                    // report through setSendVcode, so the view gets both through one setter.
                    mView.setSendVcode(dataBean);
                }
            }
        });
    }

    @Override
    public void bindPhone(String userId, String phoneNum, String vCode) {
        if (isViewDetachView()) {
            return;
        }
        PlatformModel.bindPhone(mView.context(), 147, userId, phoneNum, vCode, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (isViewDetachView()) {
                    return;
                }
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                // A matching tag with any code other than 1000 falls through with no toast and no
                // view call.
                if (147 == tag && 1000 == code) {
                    BindPhone dataBean = GsonUtil.fromJson(data, BindPhone.class);
                    if (null == dataBean) {
                        toastByCode(code);
                        return;
                    }
                    mView.setBindPhone(dataBean);
                }
            }
        });
    }

    @Override
    public void getBindPhoneGift(String userId, String token, String phone, String vCode, String gameId, String loginName) {
        if (isViewDetachView()) {
            return;
        }
        PlatformModel.getBindPhoneGift(mView.context(), 148, userId, token, phone, vCode, gameId, loginName, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (isViewDetachView()) {
                    return;
                }
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (148 == tag && 1000 == code) {
                    try {
                        // The body is read as raw JSON, and optString gives an empty string for a
                        // missing code or message field, so the view may receive empty strings.
                        JSONObject jsonObject = new JSONObject(data);
                        mView.setGetBindPhoneGiftResult(jsonObject.optString("code"), jsonObject.optString("message"));
                    } catch (JSONException e) {
                        // Malformed JSON is only printed, and the view gets no result for this
                        // request.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void sendVcodeToEmail(String userId, String mail) {
        if (isViewDetachView()) {
            return;
        }
        // Tag 149 keeps this callback apart from the phone path even though both parse
        // CommonResult.
        PlatformModel.sendVcodeToEmail(mView.context(), 149, userId, mail, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (isViewDetachView()) {
                    return;
                }
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (149 == tag && 1000 == code) {
                    CommonResult dataBean = GsonUtil.fromJson(data, CommonResult.class);
                    if (null == dataBean) {
                        toastByCode(code);
                        return;
                    }
                    mView.setSendVcode(dataBean);
                }
            }
        });
    }

    @Override
    public void bindEmailByVcode(String userId, String mail, String vCode) {
        if (isViewDetachView()) {
            return;
        }
        // Binding by email reports through setBindEmailByVcode with a BindMail bean, separate from
        // the setSendVcode call used when sending the code.
        PlatformModel.bindEmailByVcode(mView.context(), 150, userId, mail, vCode, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (isViewDetachView()) {
                    return;
                }
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (150 == tag && 1000 == code) {
                    BindMail dataBean = GsonUtil.fromJson(data, BindMail.class);
                    if (null == dataBean) {
                        toastByCode(code);
                        return;
                    }
                    mView.setBindEmailByVcode(dataBean);
                }
            }
        });
    }

    @Override
    public void memberUpdateIcon(String userId, String base64) {
        if (isViewDetachView()) {
            return;
        }
        // The loader is shown before the request and hidden in the callback, so if the view
        // detaches first, the early return there skips hideLoading.
        mView.showLoading();
        PlatformModel.memberUpdateIcon(mView.context(), 151, userId, base64, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (isViewDetachView()) {
                    return;
                }
                // hideLoading runs before the tag and code checks, so the loader closes for every
                // response that reaches an attached view.
                mView.hideLoading();
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (151 == tag && 1000 == code) {
                    CommonResult dataBean = GsonUtil.fromJson(data, CommonResult.class);
                    if (null == dataBean) {
                        toastByCode(code);
                        return;
                    }
                    // The icon update shows only the server message as a toast, and no view setter
                    // receives the result.
                    mView.toast(dataBean.getMessage());
                }
            }
        });
    }

    @Override
    public void bindAccount(String userId, String account, String password, String areaCode) {
        if (isViewDetachView()) {
            return;
        }
        // account, password and areaCode go to the model unchanged, and the reply returns as a
        // CommonResult for setBindAccount.
        PlatformModel.bindAccount(mView.context(), 152, userId, account, password, areaCode, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (isViewDetachView()) {
                    return;
                }
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (152 == tag && 1000 == code) {
                    CommonResult dataBean = GsonUtil.fromJson(data, CommonResult.class);
                    if (null == dataBean) {
                        toastByCode(code);
                        return;
                    }
                    mView.setBindAccount(dataBean);
                }
            }
        });
    }

    @Override
    public void imageUploadByChar(String loginType, String loginName, String gameId, String fileName, String fileSuffix, String fileContentBase64, String fileExtension) {
        if (isViewDetachView()) {
            return;
        }
        // This follows the same loading pattern as memberUpdateIcon: the loader is shown here and
        // hidden in the callback only when the view is still attached.
        mView.showLoading();
        // Image upload uses ImgUploadModel with tag 153, and the file travels as base64 text with
        // its name, suffix and extension as separate fields.
        ImgUploadModel.imageUploadByChar(mView.context(), 153, loginType, loginName, gameId, fileName, fileSuffix, fileContentBase64, fileExtension, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (isViewDetachView()) {
                    return;
                }
                mView.hideLoading();
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (153 == tag && 1000 == code) {
                    // A null ImageUpLoad bean produces toastByCode(1000), as the other parses in
                    // this class do.
                    ImageUpLoad dataBean = GsonUtil.fromJson(data, ImageUpLoad.class);
                    if (null == dataBean) {
                        toastByCode(code);
                        return;
                    }
                    mView.setImageUpLoadResult(dataBean);
                }
            }
        });
    }
}
