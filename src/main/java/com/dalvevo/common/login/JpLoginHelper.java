/*
 * Fetches a user's third-party platform info by user id and token with request tag 205, and passes
 * the raw reply string to a single onFinish callback.
 */
package com.dalvevo.common.login;

import android.content.Context;

import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.LogUtil;

public class JpLoginHelper {


  private static final String TAG = JpLoginHelper.class.getSimpleName();

  public static void getUserThirdPlatInfoByUserId(Context context,String userId ,String userToken, final Callback callback) {
    LoginModel.getUserPlatInfoByUserId(context,205,userId, userToken, new ModelCallback() {
      public void onModelResult(int tag, int code, String data) {
        LogUtil.d(TAG, "tag: " + tag);
        LogUtil.d(TAG, "code: " + code);
        LogUtil.d(TAG, "data: " + data);
        // Every non-success path, whether a wrong tag or a code other than 1000, calls onFinish
        // with an empty string, so callers can't tell a failure from an empty reply.
        if (code == 1000) {
          if (tag == 205) {
            callback.onFinish(data);

          } else {
            callback.onFinish("");
          }
        } else {
          LogUtil.e(TAG, data);
          callback.onFinish("");
        }

      }
    });
  }

  public interface Callback{
    void onFinish(String userType);
  }

}
