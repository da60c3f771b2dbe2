/*
 * Decides whether to show a recommendation web page in a full-screen-style dialog, and shows it.
 * showByRole first applies resource flags and once-per-day limits per device and per role, read
 * from the "esdk.db" preferences; showByCp skips those gates. Both then go through getConfig,
 * which fetches the "appcomment" config asynchronously, applies the level rule (isLimit) and a
 * per-user daily show count kept as JSON (saveOpenTimes, checkShowTimes), and calls showDialog.
 * When the flow stops after the config arrives, or the dialog is dismissed, the caller is told
 * through WebCallback.onClose.
 */
package com.dalvevo.common.feature.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalvevo.common.R;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.AppComment;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.common.web.ProgressListener;
import com.dalvevo.common.web.WebCallback;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.GlideUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.ScreenUtil;
import com.dalvevo.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 推荐应用对话框
 */
public class RecommendDialog {

    private static final String TAG = RecommendDialog.class.getSimpleName();

    /**
     * These names are looked up as boolean resources through ResourceUtil; RECOMMEND_LIMIT_DEVICE
     * also serves as the preferences key for the last device show time.
     */
    private static final String RECOMMEND_DIALOG = "e_config_recommend_dialog";
    private static final String RECOMMEND_LIMIT_DEVICE = "e_config_recommend_limit_device";
    private static final String RECOMMEND_LIMIT_ROLE = "e_config_recommend_limit_role";

    /**
     * 通过角色限制是否显示
     *
     * @param activity 上下文
     * @param bean     角色信息
     * @param callback 用于打开后监听关闭
     */
    public static void showByRole(final Activity activity, final UserRoleBean bean, final int level, final WebCallback callback) {

        LogUtil.i(TAG, "showByRole: Called!");

        //activity一定要传递正确
        if (activity == null) {
            return;
        }

        // 传递空的或未登录的角色信息
        if (bean == null) {
            return;
        }

        //检查静态配置
        if (!ResourceUtil.getBoolByName(activity, RECOMMEND_DIALOG)) {
            // None of the early returns in this method call callback.onClose(), unlike the exits
            // inside getConfig.
            return;
        }

        //现在时间
        Time nowTime = new Time();
        // Only year and yearDay of this value are compared below, so the limits are per calendar
        // day in the default time zone, not per 24 hours.
        nowTime.set(System.currentTimeMillis());

        //检查当天是否显示过
        if (ResourceUtil.getBoolByName(activity, RECOMMEND_LIMIT_DEVICE)) {
            long lastCheckTime = SPUtil.getLong(activity, "esdk.db", RECOMMEND_LIMIT_DEVICE);
            // A stored value of 0 or less counts as never shown.
            if (lastCheckTime > 0) {
                Time checkTime = new Time();
                checkTime.set(lastCheckTime);
                // Example: last shown at 23:50 and now 00:10 the next day gives different yearDay
                // values, so the dialog may show again.
                if (checkTime.year == nowTime.year && checkTime.yearDay == nowTime.yearDay) {
                    return;
                }
            }
        }

        //检查角色当天是否显示过
        if (ResourceUtil.getBoolByName(activity, RECOMMEND_LIMIT_ROLE)) {
            String roleId = bean.getRoleId();
            // With the role limit enabled, a role without an id never gets the dialog.
            if (TextUtils.isEmpty(roleId)) {
                return;
            }
            // This key, and the device key above, are written by showDialog only after the dialog
            // is shown, so a show started from showByCp also blocks showByRole for the rest of the
            // day.
            long roleTime = SPUtil.getLong(activity, "esdk.db", "recommend_" + roleId);
            if (roleTime > 0) {
                Time roleCheckTime = new Time();
                roleCheckTime.set(roleTime);
                if (roleCheckTime.year == nowTime.year && roleCheckTime.yearDay == nowTime.yearDay) {
                    return;
                }
            }
        }

        getConfig(activity, bean, String.valueOf(level), callback);
    }

    /**
     * 由CP调用
     *
     * @param activity 上下文
     * @param bean     角色信息
     * @param callback 用于打开后监听关闭
     */
    public static void showByCp(Activity activity, UserRoleBean bean, WebCallback callback) {

        LogUtil.i(TAG, "showByCp: Called!");

        // bean may be null here: getConfig then uses a null user id, which skips the daily count
        // limit, and showDialog loads the configured URL without role parameters.
        getConfig(activity, bean, "", callback);
    }

    //获取配置
    private static void getConfig(final Activity activity, final UserRoleBean userRoleBean, final String fakeLevel, final WebCallback callback) {

        // Every outcome after the config arrives is reported through callback, so nothing is
        // requested without one.
        if (callback == null) {
            LogUtil.e(TAG, "callback为空");
            return;
        }

        AppInfo.getConfig(activity, "appcomment", new InfoCallback() {
            @Override
            public void result(Info info) {
                // A result without "appcomment" data ends the flow with onClose.
                AppComment appComment = info.getData("appcomment", AppComment.class);
                if (appComment != null) {
                    // fakeLevel is the level showByRole is given and "" from showByCp, where parseInt
                    // throws and level stays 1; the level limit applies only to showByRole.
                    int level = 1;

                    try {
                        level = Integer.parseInt(fakeLevel);
                    } catch (Exception e) {
                        LogUtil.w(TAG, "level parse int", e);
                    }

                    // Example: level "12" against a configured limit "10" gives limited = true;
                    // level "8" gives false and the dialog is not opened.
                    boolean limited = isLimit(level, appComment.getLevel());
                    //如果是cp调用，而且没有触及等级下限，那么不打开
                    if (TextUtils.isEmpty(fakeLevel) || limited) {
                        //保存打开次数
                        String userId = userRoleBean == null ? null : userRoleBean.getUserId();
                        // The count is saved before it is checked, so the current attempt is
                        // included, and it grows even when the dialog then stays closed.
                        saveOpenTimes(activity, userId);

                        //检测显示次数
                        if (checkShowTimes(activity, userId, appComment.getShowTimesLimit())) {
                            //显示
                            showDialog(activity, userRoleBean, appComment, callback);
                        } else {
                            callback.onClose();
                        }
                    } else {
                        callback.onClose();
                    }

                } else {
                    callback.onClose();
                }
            }
        });
    }

    //检测显示次数
    private static boolean checkShowTimes(Activity activity, String userId, int times) {

        // A missing user id or a negative limit means no count limit applies.
        if (TextUtils.isEmpty(userId) || times < 0) {
            return true;
        }

        String showTimes = SPUtil.getString(activity, "esdk.db", "show_times_json");
        if (TextUtils.isEmpty(showTimes)) {
            return true;
        }

        LogUtil.d(showTimes);

        Gson gson = new Gson();
        // Stored shape is date string to (user id to open count) for that date.
        HashMap<String, HashMap<String, Integer>> maps = gson.fromJson(showTimes, new TypeToken<HashMap<String, HashMap<String, Integer>>>() {
        }.getType());

        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The key format must match the one saveOpenTimes writes, or today's counts are never
        // found.
        String dateStr = dateFormat.format(date);

        HashMap<String, Integer> todayMap = maps.get(dateStr);
        if (todayMap == null) {
            return true;
        }

        // Example: limit 2 allows the first and second attempts of the day (counts 1 and 2) and
        // refuses the third (count 3).
        Integer userIdTimes = todayMap.get(userId);
        if (userIdTimes == null) {
            return true;
        }

        //大于显示次数的不再显示
        return userIdTimes <= times;
    }

    //保存打开次数
    private static void saveOpenTimes(Activity activity, String userId) {
        // Without a user id nothing is recorded, matching checkShowTimes, which then allows the
        // show.
        if (TextUtils.isEmpty(userId)) return;

        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = dateFormat.format(date);

        HashMap<String, HashMap<String, Integer>> maps;
        HashMap<String, Integer> dateMap;

        String showTimes = SPUtil.getString(activity, "esdk.db", "show_times_json");
        if (TextUtils.isEmpty(showTimes)) {
            maps = new HashMap<>();
            dateMap = new HashMap<>();
            dateMap.put(userId, 1);
            maps.put(dateStr, dateMap);
        } else {
            Gson gson = new Gson();
            maps = gson.fromJson(showTimes, new TypeToken<HashMap<String, HashMap<String, Integer>>>() {
            }.getType());
            dateMap = maps.get(dateStr);
            // When today has no entry, the whole map is replaced, so entries for other dates are
            // dropped and the stored JSON only keeps the current day.
            if (dateMap == null) {
                maps = new HashMap<>();
                dateMap = new HashMap<>();
                dateMap.put(userId, 1);
                maps.put(dateStr, dateMap);
            } else {
                Integer times = dateMap.get(userId);
                if (times == null) {
                    dateMap.put(userId, 1);
                } else {
                    dateMap.put(userId, times + 1);
                }
            }
        }

        Gson gson = new Gson();
        // The full map is serialized and written back, replacing the previous JSON.
        SPUtil.putString(activity, "esdk.db", "show_times_json", gson.toJson(maps));
    }

    /**
     * 是否满足等级限制
     *
     * @param level 传递进来的角色等级
     * @param limit 配置
     * @return 满足返回 true
     */
    private static boolean isLimit(int level, String limit) {

        // An empty limit means every level qualifies.
        if (TextUtils.isEmpty(limit)) {
            return true;
        }

        try {
            if (!limit.contains(",")) {
                // A single number is a minimum: limit "10" accepts levels 10 and above.
                return level >= Integer.parseInt(limit);
            } else {
                // A comma list names exact levels: "5,10,20" accepts 10 but not 11.
                String[] levels = limit.split(",");
                for (String s : levels) {
                    if (level == Integer.parseInt(s)) {
                        return true;
                    }
                }
                return false;
            }
        } catch (Exception e) {
            // Any entry that is not a plain integer (for example " 10" with a space) makes
            // parseInt throw, and the level is then treated as not qualifying.
            LogUtil.w(TAG, "isLimit: Exception", e);
        }
        return false;
    }

    //弹窗
    private static void showDialog(final Activity activity, UserRoleBean bean, AppComment info, final WebCallback callback) {

        // Without a URL there is nothing to show, so the caller is told the flow is over.
        String url = info.getUrl();
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onClose();
            }
            return;
        }

        String roleId = null;
        if (bean != null) {
            roleId = bean.getRoleId();
            // roleId is kept here for the per-role timestamp written at the end.
            url = createUrl(activity, url, bean);
        }

        LogUtil.d(TAG, "showDialog: " + info.getUrl());

        final Dialog dialog = new Dialog(activity, R.style.e_full_screen_dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.e_bottom_dialog_anim);
        }

        RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.e_common_commend_dialog, null);
        //网页加载进度
        final ProgressBar progressBar = dialogLayout.findViewById(R.id.common_commend_progress);
        //网页控件
        final EsdkWebView webView = dialogLayout.findViewById(R.id.common_commend_web);
        //网页返回按钮
        final ImageView back = dialogLayout.findViewById(R.id.common_commend_back);

        //设置网页客户端
        webView.setEsdkChromeClient(activity);
        webView.setEsdkWebViewClient(activity);
        // The listener toggles the progress bar during loading and shows the back button only
        // while the WebView has history to go back to.
        webView.setProgressListener(new ProgressListener() {
            @Override
            public void onPageStarted(String url) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(String url) {
                progressBar.setVisibility(View.GONE);

                if (webView.canGoBack()) {
                    back.setVisibility(View.VISIBLE);
                } else {
                    back.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgressChanged(String url, int newProgress) {
                progressBar.setProgress(newProgress);
                // Above 80 percent the bar is filled and hidden without waiting for
                // onPageFinished.
                if (newProgress > 80) {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        //加载推荐页面
        webView.loadUrl(url);

        //设置返回按钮逻辑
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigates inside the page history first and closes the dialog only at the
                // first page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    dialog.dismiss();
                }
            }
        });

        //设置关闭按钮逻辑
        ImageView close = dialogLayout.findViewById(R.id.common_commend_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //设置弹窗内容
        dialog.setContentView(dialogLayout);
        //设置弹窗关闭监听
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Dismissal from the back button, the close button or the system all end here, so
                // this is where a shown dialog reports onClose.
                if (callback != null) {
                    callback.onClose();
                }
            }
        });

        // This return comes before show(), so the size settings and the daily timestamps below are
        // skipped.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dialog.show();

        //设置窗口尺寸
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        int screenHeight = ScreenUtil.getScreenHeight(activity);
        int width, height;
        float alpha = 0.6f;
        // Without page config the window is 80 percent of the screen in both directions and the
        // dim stays 0.6.
        if (info.getPageCon() != null) {
            String back_btn_url = info.getPageCon().getBackButtonUrl();
            if (!TextUtils.isEmpty(back_btn_url)) {
                GlideUtil.loadUrl(activity, back_btn_url, back);
            }
            String close_btn_url = info.getPageCon().getCloseButtonUrl();
            if (!TextUtils.isEmpty(close_btn_url)) {
                GlideUtil.loadUrl(activity, close_btn_url, close);
            }

            double widthRatio = info.getPageCon().getScreenWidthRatio();
            // Only a ratio strictly between 0 and 1 is used; otherwise width falls back to 80
            // percent of the screen.
            if (widthRatio > 0 && widthRatio < 1) {
                width = (int) (screenWidth * widthRatio);
            } else {
                width = (int) (screenWidth * 0.8);
            }
            double widthHeightRatio = info.getPageCon().getPageWidthHeightRatio();
            if (widthHeightRatio > 0) {
                // Height follows the width/height ratio, capped at screen height. Example: screen
                // 1080x1920, width ratio 0.9 gives width 972; page ratio 0.75 gives height 1296.
                height = (int) (width / widthHeightRatio);
                if (height > screenHeight) {
                    height = screenHeight;
                }
            } else {
                height = (int) (screenHeight * 0.8);
            }

            String backgroundAlpha = info.getPageCon().getPageBackgroundAlpha();
            if (backgroundAlpha != null) {
                alpha = Float.parseFloat(backgroundAlpha);
                // A dim value outside 0 to 1 falls back to 0.6.
                if (alpha < 0 || alpha > 1.0f) {
                    alpha = 0.6f;
                }
            }
        } else {
            width = (int) (screenWidth * 0.8);
            height = (int) (screenHeight * 0.8);
        }

        //按钮尺寸取窗口较短边的十分之一
        int buttonSize;
        // Buttons are a tenth of the shorter window side. With 972x1296 the size is 97 and the
        // margin 97 * 0.15 = 14 after truncation.
        if (width < height) {
            buttonSize = (int) (width * 0.1);
        } else {
            buttonSize = (int) (height * 0.1);
        }
        int margin = (int) (buttonSize * 0.15);
        //左上角距离的尺寸
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        // With no horizontal rule the back button sits at the top left; the close button below is
        // aligned to the right, and its default vertical position is also the top.
        backParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backParams.setMargins(margin, margin, margin, margin);
        back.setLayoutParams(backParams);

        //右上角距离的尺寸
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(margin, margin, margin, margin);
        close.setLayoutParams(closeParams);

        //设置弹窗位置内容
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // The window's current attributes are copied so only gravity, size and dim are
            // changed.
            params.copyFrom(dialogWindow.getAttributes());
            params.gravity = Gravity.CENTER;
            params.width = width;
            params.height = height;
            // dimAmount sets how dark the area behind the dialog becomes.
            params.dimAmount = alpha;
            dialogWindow.setAttributes(params);
        }

        //是否有设备显示限制
        if (ResourceUtil.getBoolByName(activity, RECOMMEND_LIMIT_DEVICE)) {
            // This timestamp is what showByRole compares against for the device limit.
            SPUtil.putLong(activity, "esdk.db", RECOMMEND_LIMIT_DEVICE, System.currentTimeMillis());
        }

        //是否有角色显示限制
        if (ResourceUtil.getBoolByName(activity, RECOMMEND_LIMIT_ROLE) && !TextUtils.isEmpty(roleId)) {
            // Written only with a role id, under the same "recommend_" key that showByRole reads.
            SPUtil.putLong(activity, "esdk.db", "recommend_" + roleId, System.currentTimeMillis());
        }
    }

    private static String createUrl(Context context, String url, UserRoleBean roleBean) {
        // A "?" is added only when the URL does not already end with one, and the parameter string
        // is appended straight after it.
        if (!url.endsWith("?")) {
            url = url + "?";
        }
        HashMap<String, String> argMap = new HashMap<>();
        argMap.put("gameCode", ConfigUtil.getGameCode(context));
        argMap.put("roleId", roleBean.getRoleId());
        argMap.put("roleName", roleBean.getRoleName());
        argMap.put("serverCode", roleBean.getServerCode());
        // The device value is a fixed marker for this platform; the other values come from config
        // and the role bean.
        argMap.put("device", "And");
        argMap.put("userId", roleBean.getUserId());
        argMap.put("loginSign", roleBean.getLoginSign());
        argMap.put("loginTimestamp", roleBean.getLoginTime());
        argMap.put("language", ConfigUtil.getSdkLanguage(context));
        return url + StringUtil.map2String(argMap);
    }

}
