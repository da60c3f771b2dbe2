/*
 * Loads an image captcha for a given key and hands its bytes to the view. getCaptcha requests it
 * under tag 213 through a lazily created, reused callback. The callback converts the hex string
 * body to bytes with StringUtil before calling loadCaptcha.
 */
package com.dalvevo.common.login.presenter;

import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.contract.ImageVerifyCodeContract;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.StringUtil;

public class ImageVerifyCodePresenter extends BasePresenter<ImageVerifyCodeContract.View> implements ImageVerifyCodeContract.Presenter {
    private static final String TAG = ImageVerifyCodePresenter.class.getSimpleName();
    private ModelCallback mCallback;

    /**
     * Built once and cached in mCallback, so repeated getCaptcha calls share one instance.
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

                    // Under code 1000, an empty body or another tag leaves the view untouched.
                    if (code == 1000) {
                        // The captcha image arrives as a hex string
                        if (!TextUtils.isEmpty(data) && tag == 213) {
                            mView.loadCaptcha(StringUtil.hexStrToByteArray(data));
                        }
                    } else {
                        // Errors hide loading even though getCaptcha never shows it, then show the
                        // code-based message.
                        LogUtil.e(TAG, data);
                        mView.hideLoading();
                        toastByCode(code);
                    }
                }
            };
        }
        return mCallback;
    }

    @Override
    public void getCaptcha(String captchaKey) {
        if (isViewDetachView()) {
            return;
        }
        // No loading indicator is shown for this request. The key comes before the tag in this
        // call, unlike the other LoginModel calls in these presenters.
        LoginModel.imageVerifyCode(mView.context(), captchaKey, 213, getCallback());
    }

}
