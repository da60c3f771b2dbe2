/*
 * Asks the server whether an account already exists and passes a yes or no answer to the attached
 * view.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.contract.AccountExistedContract;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class AccountExistedPresenter extends BasePresenter<AccountExistedContract.View> implements AccountExistedContract.Presenter {

  private static final String TAG = AccountExistedPresenter.class.getSimpleName();

  @Override
  public void isExisted(String account) {
    if (isViewDetachView()) {
      return;
    }
    // Request tag 157 comes back in the callback and is checked below; if the view is detached at
    // either point, the result is dropped silently.
    LoginModel.accountExisted(mView.context(), 157, account, new ModelCallback() {
      @Override
      public void onModelResult(int tag, int code, String data) {
        LogUtil.d(TAG, "tag: " + tag);
        LogUtil.d(TAG, "code: " + code);
        LogUtil.d(TAG, "data: " + data);

        if (isViewDetachView()) {
          return;
        }

        // Any result code other than 1000 ends in a toast chosen by that code, and the view is not
        // told anything else.
        if (code != 1000) {
          LogUtil.e(TAG, data);
          toastByCode(code);
          return;
        }

        if (tag == 157) {
          BaseResponse baseResponse = GsonUtil.fromJson(data, BaseResponse.class);
          if (baseResponse == null) {
            return;
          }
          // Only two business codes map to an answer: eaa022 sets existed to true and eaa013 sets
          // it to false. Any other code, or a body that fails to parse, leaves the view unchanged.
          if ("eaa022".equals(baseResponse.getCode())) {
            mView.setExisted(true);
          } else if ("eaa013".equals(baseResponse.getCode())) {
            mView.setExisted(false);
          }
        }

      }
    });
  }
}
