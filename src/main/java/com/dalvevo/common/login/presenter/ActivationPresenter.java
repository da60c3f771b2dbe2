/*
 * Sends an activation (preheat) request for an account, showing loading while it runs, then toasts
 * the server message and notifies the view of success only for business code e1000.
 */
package com.dalvevo.common.login.presenter;

import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.contract.ActivationContract;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class ActivationPresenter extends BasePresenter<ActivationContract.View> implements ActivationContract.Presenter {

  private static final String TAG = ActivationPresenter.class.getSimpleName();

  @Override
  public void activation(String account) {
    if (isViewDetachView()) {
      return;
    }
    mView.showLoading();
    LoginModel.preheatUsers(mView.context(), 118, account,
        new ModelCallback() {
          @Override
          public void onModelResult(int tag, int code, String data) {
            LogUtil.d(TAG, "tag: " + tag);
            LogUtil.d(TAG, "code: " + code);
            LogUtil.d(TAG, "data: " + data);

            if (isViewDetachView()) {
              return;
            }

            // On a failed request, loading is hidden before the code-based toast so the indicator
            // does not stay on screen.
            if (code != 1000) {
              LogUtil.e(TAG, data);
              mView.hideLoading();
              toastByCode(code);
              return;
            }

            if (tag == 118) {
              // A false return from hideLoading stops processing, so the result is dropped with no
              // toast and no callback.
              if (!mView.hideLoading()) {
                return;
              }
              BaseResponse baseResponse = GsonUtil.fromJson(data, BaseResponse.class);
              // A null bean or an empty code is ignored, so the user sees no message in that case.
              if (baseResponse == null || TextUtils.isEmpty(baseResponse.getCode())) {
                return;
              }
              // Both branches toast the server message; only e1000 also calls activationSucceed.
              if ("e1000".equals(baseResponse.getCode())) {
                mView.toast(baseResponse.getMessage());
                mView.activationSucceed();
              } else {
                mView.toast(baseResponse.getMessage());
              }
            }
          }
        });
  }
}
