/*
 * Fetches the login announcement and reports it to the view as success or failure. One callback is
 * created lazily and reused for every request, and it touches the view only after checking that
 * the view is still attached.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class AnnouncementPresenter extends BasePresenter<AnnouncementContract.View> implements AnnouncementContract.Presenter {

  private static final String TAG = AnnouncementPresenter.class.getSimpleName();

  private ModelCallback mCallback;

  /**
   * Lazy creation means repeated loginAnnouncement calls share one ModelCallback instance.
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

          if (code != 1000) {
            LogUtil.e(TAG, data);
            toastByCode(code);
            mView.onAnnouncementFail();
            return;
          }

          // Tag 220 is the only tag processed here. Failure is reported for result codes other
          // than 1000, for a body that does not parse, and for any business code other than e1000;
          // that last case also toasts the server message.
          if (tag == 220) {
            AnnouncementBean bean = GsonUtil.fromJson(data, AnnouncementBean.class);
            // An unparsable body with code 1000 yields no bean and is reported as a failure.
            if (bean == null) {
              mView.onAnnouncementFail();
              return;
            }
            if ("e1000".equals(bean.getCode())) {
              mView.onAnnouncementSuccess(bean);
            } else {
              mView.toast(bean.getMessage());
              mView.onAnnouncementFail();
            }
          }
        }
      };
    }
    return mCallback;
  }

  @Override
  public void loginAnnouncement() {
    if (isViewDetachView()) {
      return;
    }

    LoginModel.loginAnnouncement(mView.context(), 220,
        getCallback());
  }
}
