/*
 * Runs account, phone, Facebook, flash-token and third-party logins for the auto-login screen and
 * passes the results to the view. Account, phone, Facebook and flash logins share one lazily
 * created callback that handles tags 120, 121 and 215. thirdLogin with code and token uses its own
 * callback for tag 122. Each entry point records a label in apmType before sending, and the
 * callbacks report that label with APM events, so the label sent is that of the most recently
 * started request. LoginContract methods this screen does not use stay empty.
 */
package com.dalvevo.common.login.presenter;

import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.CocAutoLoginHelper;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.AutoLoginContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 自动登录模块代码
 */
public class AutoLoginPresenter extends BasePresenter<AutoLoginContract.View>
    implements AutoLoginContract.Presenter, LoginContract.Presenter {

  private static final String TAG = AutoLoginPresenter.class.getSimpleName();

  private ModelCallback mCallback;
  /**
   * Label sent with APM events. It holds the string "null" until a login sets it to acp, fb,
   * shanyan or the third-party platform name.
   */
  private String apmType = "null";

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

          // Unlike the thirdLogin callback, loading is hidden before the code check here, and a
          // false return from hideLoading drops the result entirely, failure toasts included.
          if (!mView.hideLoading()) {
            return;
          }

          if (code != 1000) {
            LogUtil.e(TAG, data);
            toastByCode(code);
            if (tag == 120 || tag == 121
                || tag == 215) {
              reportApm(getView().context(),
                  "s34002", apmType);
            }
            return;
          }

          // e1000 logs the user in and stores the returned event as the target filter, and eaa006
          // shows the message as an announcement. Any other code is a failure: it shows a fixed
          // Korean message while CocAutoLoginHelper reports auto-login, and the server message
          // otherwise.
          if (tag == 120 || tag == 121
              || tag == 215) {
            LoginResultBean bean = new LoginResultBean(data);
            if ("e1000".equals(bean.getCode())) {
              mView.loginSucceed(bean);
              AppInfoHelper.putTargetFilter(mView.context(), AppInfoHelper.KEY_TARGET_FILTER_EVENT,
                  bean.getEvent());
              reportApm(getView().context(),
                  "s34009", apmType);
            } else if ("eaa006".equals(bean.getCode())) {
              mView.onAnnouncement(bean.getMessage());
              reportApm(getView().context(),
                  "s34001", apmType);
            } else {
              if (CocAutoLoginHelper.isAutoLogin()) {
                mView.toast("로그인 실패하였습니다. 다시 시도해 주세요.");
              }else{
                mView.toast(bean.getMessage());
              }
              mView.loginFail(bean.getMessage());
              reportApm(getView().context(),
                  "s34001", apmType);
            }
          }
        }
      };
    }
    return mCallback;
  }

  @Override
  public void getCaptcha(String area) {
    // nothing to do
  }

  @Override
  public void thirdLogin(String platform, String id, Map<String, String> assistMap) {
    if (isViewDetachView()) {
      return;
    }
    mView.showLoading();
    // Passes empty auth code and token to the overload, which repeats the detach check and calls
    // showLoading again.
    thirdLogin(platform, id, "", "", assistMap);
  }

  @Override
  public void thirdLogin(String platform, String id, String code, String token,
      Map<String, String> assistMap) {
    String assistString = "";
    if (assistMap != null) {
      assistString = assistMap.toString();
    }
    // The auth code and token appear as *** when present, so this log line shows only whether they
    // were supplied.
    LogUtil.i(TAG, "thirdLogin: platform-"+platform +",thirdId-"+id+",authCode-"+(TextUtils.isEmpty(code) ? "" : "***")+",thirdAccessToken-"+(TextUtils.isEmpty(token) ? "" : "***")+",extra-"+assistString.toString());
    if (isViewDetachView()) {
      return;
    }

    mView.showLoading();
    apmType = platform;
    LoginModel.thirdLogin(mView.context(), 122, platform, id, code, token,
        assistMap,
        new ModelCallback() {
          @Override
          public void onModelResult(int tag, int resultCode, String data) {
            LogUtil.d(TAG, "tag: " + tag);
            LogUtil.d(TAG, "code: " + resultCode);
            LogUtil.d(TAG, "data: " + data);

            if (isViewDetachView()) {
              return;
            }

            if (resultCode != 1000) {
              LogUtil.e(TAG, data);
              mView.hideLoading();
              toastByCode(resultCode);
              if (tag == 122) {
                reportApm(getView().context(),
                    "s34002", apmType);
              }
              return;
            }

            // This callback hides loading itself on failure, and success handling requires
            // hideLoading to return true. The bean is tagged with the platform and third-party id
            // before it reaches the view.
            if (tag == 122) {
              if (!mView.hideLoading()) {
                return;
              }
              LoginResultBean bean = new LoginResultBean(data);
              bean.setLoginType(platform);
              bean.setThirdPlateId(id);
              if ("e1000".equals(bean.getCode())) {
                mView.loginSucceed(bean);
                AppInfoHelper.putTargetFilter(mView.context(),
                    AppInfoHelper.KEY_TARGET_FILTER_EVENT,
                    bean.getEvent());
                reportApm(getView().context(),
                    "s34009", apmType);
              } else if ("eaa006".equals(bean.getCode())) {
                mView.onAnnouncement(bean.getMessage());
                reportApm(getView().context(),
                    "s34001", apmType);
              } else {
                mView.toast(bean.getMessage());
                mView.loginFail(bean.getMessage());
                reportApm(getView().context(),
                    "s34001", apmType);
              }
            }
          }
        });
  }

  @Override
  public void login(String account, String password, Map<String, String> assistMap) {
    if (isViewDetachView()) {
      return;
    }
    mView.showLoading();
    apmType = "acp";

    LoginModel.login(mView.context(), 120, account, password, "", "", assistMap,
        getCallback());
  }

  @Override
  public void login(String account, String password, String code, String phone,
      Map<String, String> assistMap) {
    if (isViewDetachView()) {
      return;
    }
    mView.showLoading();
    apmType = "acp";

    LoginModel.login(mView.context(), 120, account, password, code, phone, assistMap,
        getCallback());
  }

  @Override
  public void facebookLogin(String facebookUserId, String utoken, String gameId,
      Map<String, String> assistMap) {
    // Same as the five-argument form with an empty activatedInfo.
    facebookLogin(facebookUserId, utoken, gameId, "", assistMap);
  }


  @Override
  public void facebookLogin(String facebookUserId, String utoken, String gameId,
      String activatedInfo, Map<String, String> assistMap) {
    if (isViewDetachView()) {
      return;
    }
    mView.showLoading();
    apmType = "fb";
    if (assistMap == null) {
      assistMap = new HashMap<>();
    }
    // The Facebook token and game id travel in assistMap as unionId and apps, and activatedInfo is
    // sent in the token slot of thirdLogin. A map passed in by the caller is changed in place.
    assistMap.put("unionId", utoken);
    assistMap.put("apps", gameId);

    LoginModel.thirdLogin(mView.context(), 121, "fb",
        facebookUserId, "", activatedInfo, assistMap, getCallback());
  }

  @Override
  public void phoneLogin(String account, String password, String phone, Map<String, String> assistMap) {
    if (isViewDetachView()) {
      return;
    }
    mView.showLoading();
    apmType = "acp";

    // An empty password switches to the phone-login request, which sends an empty password and
    // code; otherwise a normal password login carries the phone number. Both use tag 120 and the
    // shared callback.
    if (TextUtils.isEmpty(password)) {
      LoginModel.phoneLogin(mView.context(), 120, account, "", "", phone,
          assistMap, getCallback());
    }else {
      LoginModel.login(mView.context(), 120, account, password, "", phone,
          assistMap, getCallback());
    }
  }

  @Override
  public void flashLogin(String token, String gameId, String appId, Map<String, String> assistMap) {
    if (isViewDetachView()) {
      return;
    }
    mView.showLoading();
    apmType = "shanyan";

    // Tag 215 lets the shared callback treat this result as a login.
    LoginModel.flashLogin(mView.context(), 215, token, gameId, appId, assistMap,
        getCallback());
  }

  @Override
  public void qrLogin(String uuid, String userId, String caseCode, Map<String, String> assistMap) {
    // nothing to do
  }

  @Override
  public void register(String account, String password, String name, String phone, String email,
      String areaCode, Map<String, String> assistMap) {
    // nothing to do
  }

  @Override
  public void register(String account, String password, String areaCode,
      Map<String, String> assistMap) {
    // nothing to do
  }

  @Override
  public void undoCancel(String account) {
    // nothing to do
  }
}
