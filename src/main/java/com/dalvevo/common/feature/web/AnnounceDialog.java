/*
 * Shows an announcement web page in a full-screen dialog. show reads the "notice" config for a URL
 * and size fractions. It calls the callback's onClose right away when there is no activity, no
 * URL, or the activity is finishing; otherwise it hands off to showDialog. showDialog loads the
 * page into an EsdkWebView, wires the back and close buttons, and sizes those buttons from the
 * screen. It can also shrink the window, and it reports every dismissal to the callback through a
 * dismiss listener.
 */
package com.dalvevo.common.feature.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalvevo.common.R;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.Notice;
import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.common.web.ProgressListener;
import com.dalvevo.common.web.WebCallback;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ScreenUtil;

public class AnnounceDialog {

    public static final String E_CONFIG_ANNOUNCE_DIALOG = "e_config_announce_dialog";
    private static final String TAG = AnnounceDialog.class.getSimpleName();

    /**
     * Static flag that is set true once show passes its checks and calls showDialog.
     */
    private static boolean hasShow = false;

    /**
     * 顯示公告彈窗
     *
     * @param activity 上下文
     * @param callback 彈窗後回調
     */
    public static void show(final Activity activity, final WebCallback callback) {

        LogUtil.i(TAG, "show: Called!");
        if (activity == null) {
            if (callback != null) {
                callback.onClose();
            }
            return;
        }

        Notice config = AppInfo.getConfig(activity, "notice", Notice.class);

        String url = "";
        // The defaults of 1 fall outside the open (0,1) range that showDialog accepts, so without
        // a config the dialog keeps the full-screen size of its style.
        double w = 1, h = 1;
        if (config != null) {
            url = config.getGameUrl();
            w = config.getWidth();
            h = config.getHeight();
        }
        LogUtil.i(TAG, "url: " + url);
        if (TextUtils.isEmpty(url) || activity.isFinishing()) {
            if (callback != null) {
                callback.onClose();
            }
            return;
        }
        hasShow = true;

        showDialog(activity, url, w, h, callback);
    }

    private static void showDialog(final Activity activity, String url, double w, double h, final WebCallback callback) {
        LogUtil.d(TAG, "showDialog: " + url);
        final Dialog dialog = new Dialog(activity, R.style.e_full_screen_dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.e_bottom_dialog_anim);
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.e_common_announce_dialog, null);
        final ProgressBar progressBar = view.findViewById(R.id.common_ann_progress);
        final EsdkWebView webView = view.findViewById(R.id.common_ann_web);
        webView.setEsdkChromeClient(activity);
        webView.setEsdkWebViewClient(activity);
        webView.setProgressListener(new ProgressListener() {
            @Override
            public void onPageStarted(String url) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProgressChanged(String url, int newProgress) {
                progressBar.setProgress(newProgress);
                // Above 80 percent the bar is forced to 100 and hidden, before onPageFinished
                // arrives.
                if (newProgress > 80) {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl(url);

        final View iv_back = view.findViewById(R.id.common_ann_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back walks the web history first and closes the dialog only when there is no
                // page to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    dialog.dismiss();
                }
            }
        });

        final View iv_close = view.findViewById(R.id.common_ann_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);

        // Back, close and any other dismissal all pass through this listener, so each dismissal
        // reaches the callback's onClose.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });

        // If the activity is going away, the dialog is never shown, so its dismiss listener, and
        // with it onClose, does not fire.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        dialog.show();

        int screenWidth = ScreenUtil.getScreenWidth(activity);
        int screenHeight = ScreenUtil.getScreenHeight(activity);

        // Buttons are 9% of the shorter screen side, with a 20% margin; e.g. on 1080x1920,
        // 0.09*1080 gives 97 px buttons and 97*0.2 gives 19 px margins.
        int buttonSize = (int) (0.09 * (screenWidth < screenHeight ? screenWidth : screenHeight));
        int margin = (int) (buttonSize * 0.2);

        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backParams.setMargins(margin, margin, margin, margin);
        iv_back.setLayoutParams(backParams);

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(margin, margin, margin, margin);
        iv_close.setLayoutParams(closeParams);

        // Both fractions must lie strictly between 0 and 1; otherwise the window keeps the
        // full-screen size of its style.
        if (w <= 0 || w >= 1 || h <= 0 || h >= 1) {
            return;
        }
        // E.g. w=0.8 and h=0.6 on 1080x1920 give an 864x1152 window, centred.
        int width = (int) (w * screenWidth);
        int height = (int) (h * screenHeight);


        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copying the current attributes first keeps the style's settings while only the
            // gravity and size change.
            lp.copyFrom(window.getAttributes());
            lp.gravity = Gravity.CENTER;
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
        }
    }
}
