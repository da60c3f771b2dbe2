package com.dalvevo.common.login.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dalvevo.common.login.CommonApmHelper;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class BehaviorCaptchaDialog {
  private Activity activity;
  private AlertDialog dialog;
  private String behaviorType;
  private String uniqueId;
  private String loginType;
  private String callbackUrl;
  private RelativeLayout containerRl;
  /**
   * Shorter of the two screen dimensions in pixels, so dialog and button sizes come out the same
   * in portrait and landscape; for example, 1080x2340 gives 1080.
   */
  private int width;
  private BehaviorDialogCallback behaviorDialogCallback;

  public BehaviorCaptchaDialog(Activity activity, String behaviorType, String callbackUrl, String uniqueId, String loginType, BehaviorDialogCallback behaviorDialogCallback) {
    width = Math.min(getScreenWidth(activity), getScreenHeight(activity));
    this.activity = activity;
    this.behaviorType = behaviorType;
    this.callbackUrl = callbackUrl;
    this.uniqueId = uniqueId;
    this.loginType = loginType;
    this.behaviorDialogCallback = behaviorDialogCallback;
    dialog = new AlertDialog.Builder(activity).create();
    // Neither outside touches nor the back key close the dialog, so it ends only through the page
    // result or the close button.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    initView(activity);
    CommonApmHelper.logEvent(activity, "s32800", behaviorType);
  }

  private void initView(Activity activity) {
    hideKeyboard(activity);
    containerRl = new RelativeLayout(activity);
    EsdkWebView behaviorCodeWv = new EsdkWebView(activity);
    behaviorCodeWv.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("acp://")) {
          Uri uri = Uri.parse(url);
          String token = uri.getQueryParameter("token");
          dismiss();
          if (TextUtils.isEmpty(token)) {
            behaviorDialogCallback.onFailed();
          } else {
            behaviorDialogCallback.onSuccess(token);
          }
          return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
      }
    });

    Map<String, String> params = new HashMap<>();
    params.put("gameCode", ConfigUtil.getGameCode(activity));
    params.put("language", ConfigUtil.getSdkLanguage(activity));
    params.put("behaviorType", behaviorType);
    //behaviorType为EFUN_LOGIN、EFUN_REGISTER,接口中userName传uniqueId
    if ("EFUN_LOGIN".equals(behaviorType) || "EFUN_REGISTER".equals(behaviorType)) {
      params.put("userName", uniqueId);
    }//behaviorType为EFUN_EMAIL_MESSAGE、EFUN_PHONE_MESSAGE,接口中userName传uniqueId
    else if ("EFUN_EMAIL_MESSAGE".equals(behaviorType) || "EFUN_PHONE_MESSAGE".equals(behaviorType)) {
      params.put("userName", uniqueId);
    }//其余的thirdId传uniqueId,thirdPlate传loginType
    else {
      params.put("thirdId", uniqueId);
      params.put("thirdPlate", loginType);
    }
    String loadUrl;
    // With no callbackUrl, the page comes from the efunPlatformWebPreferredUrl string resource
    // followed by behaviorCode/index.html; otherwise callbackUrl is the base. In both cases the
    // parameters are appended after a '?'.
    if (TextUtils.isEmpty(callbackUrl)) {
      loadUrl = ResourceUtil.getStringByName(activity, "efunPlatformWebPreferredUrl") + "behaviorCode/index.html?" + StringUtil.map2String(params);
    } else {
      loadUrl = callbackUrl + "?" + StringUtil.map2String(params);
    }
    LogUtil.d(loadUrl);
    behaviorCodeWv.loadUrl(loadUrl);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    containerRl.addView(behaviorCodeWv, layoutParams);
    Button closeBtn = new Button(activity);
    closeBtn.setBackgroundResource(ResourceUtil.getDrawableIdByName(activity, "e_common_commend_close"));

    //关闭按钮:关闭窗口并回调失败
    closeBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        if (behaviorDialogCallback != null) {
          behaviorDialogCallback.onFailed();
        }
      }
    });
    // The button side is 6% of width and both margins are 1%, truncated to int; with width 1080
    // that gives a 64-pixel button placed 10 pixels from the top and right edges.
    int length = (int) (width * 0.06);
    RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(length, length);
    btnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    btnLp.rightMargin = (int) (width * 0.01);
    btnLp.topMargin = (int) (width * 0.01);
    containerRl.addView(closeBtn, btnLp);
  }

  public void dismiss() {
    // Does nothing when the activity is gone or finishing, so the dialog window of a dying
    // activity is left alone; it is also a no-op if the dialog was never shown.
    if (isActivityAlive(activity) && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  private boolean isActivityAlive(Activity activity) {
    if (activity == null) {
      return false;
    }
    if (activity.isFinishing()) {
      return false;
    }
    // isDestroyed exists only from API 17, so older devices rely on the isFinishing check alone.
    if (Build.VERSION.SDK_INT >= 17) {
      if (activity.isDestroyed()) {
        return false;
      }
    }
    return true;
  }

  /**
   * 隐藏软件盘
   *
   * @param activity 当前的activity
   */
  public void hideKeyboard(Activity activity) {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      //隐藏软键盘
      imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
  }

  /**
   * @param activity 当前的activity
   * @return {@code int} 屏幕宽度
   */
  private int getScreenWidth(Activity activity) {
    Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
    Point point = new Point();
    // getRealSize on API 17 and later includes system decoration areas such as the navigation bar,
    // while getSize on older versions reports only the usable area, so width can differ by API
    // level.
    if (Build.VERSION.SDK_INT >= 17) {
      defaultDisplay.getRealSize(point);
    } else {
      defaultDisplay.getSize(point);
    }
    return point.x;
  }

  /**
   * @param activity 当前的activity
   * @return {@code int} 屏幕高度
   */
  private int getScreenHeight(Activity activity) {
    Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
    Point point = new Point();
    if (Build.VERSION.SDK_INT >= 17) {
      defaultDisplay.getRealSize(point);
    } else {
      defaultDisplay.getSize(point);
    }
    return point.y;
  }

  /**
   * The content view and size are set after show(), so the content AlertDialog installs on first
   * show does not replace containerRl. The window becomes a centered square 80% of width on each
   * side, for example 864x864 for width 1080.
   */
  public void show() {
    if (isActivityAlive(activity)) {
      dialog.show();
    }
    Window window = dialog.getWindow();
    int windowSize = (int) (width * 0.8);
    if (window != null) {
      window.setGravity(Gravity.CENTER);
      window.setContentView(containerRl);
      window.setLayout(windowSize, windowSize);
    }
  }
}
