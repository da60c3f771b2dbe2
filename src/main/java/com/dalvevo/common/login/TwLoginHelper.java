/*
 * Fetches a user's third-party platform info with request tag 205 and parses the reply into a
 * BaseUserInfoResponse. It then hands that response's data bean to onSuccess, or an empty error
 * code to onFailed.
 */
package com.dalvevo.common.login;

import android.content.Context;

import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class TwLoginHelper {

  private static final String TAG = TwLoginHelper.class.getSimpleName();

  /**
   * The whole reply is parsed before the tag is checked; a bad body passes on null data.
   */
  public static void getUserThirdPlatInfoByUserId(Context context,String userId ,String userToken, final Callback callback) {
    LoginModel.getUserPlatInfoByUserId(context,205,userId, userToken, new ModelCallback() {
      public void onModelResult(int tag, int code, String data) {
        LogUtil.d(TAG, "tag: " + tag);
        LogUtil.d(TAG, "code: " + code);
        LogUtil.d(TAG, "data: " + data);
        // Every failure path reports an empty string as the error code, so onFailed carries no
        // detail about the cause.
        if (code == 1000) {
          BaseUserInfoResponse userInfoResponse = GsonUtil.fromJson(data, BaseUserInfoResponse.class);
          if (tag == 205) {
            callback.onSuccess(userInfoResponse == null ? null : userInfoResponse.getData());

          } else {
            callback.onFailed("");
          }
        } else {
          LogUtil.e(TAG, data);
          callback.onFailed("");
        }

      }
    });
  }

  /**
   * Success carries the parsed user info bean, which may be null; failure carries an error code
   * string.
   */
  public interface Callback{
    void onSuccess(BaseUserInfoResponse.BaseUserInfoBean data);
    void onFailed(String errorCode);
  }

}
