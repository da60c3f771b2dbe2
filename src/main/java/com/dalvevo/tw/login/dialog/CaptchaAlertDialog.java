/*
 * Wraps an AlertDialog around a code-built image captcha form: the captcha image, a refresh area,
 * a text field, and cancel and confirm buttons, with the result reported through
 * CaptchaDialogCallback. The constructor attaches this object as the presenter's view, creates the
 * dialog and builds the views. show() then displays the dialog, swaps in the custom layout and
 * asks the presenter for a captcha, whose bytes come back through loadCaptcha. The confirmed flag
 * is reset on every show and tells the shared dismiss listener whether to report onCancel. Every
 * size is scaled from the shorter screen side through getFp.
 */
package com.dalvevo.tw.login.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalvevo.common.login.contract.ImageVerifyCodeContract;
import com.dalvevo.common.login.presenter.ImageVerifyCodePresenter;
import com.dalvevo.tw.login.callback.CaptchaDialogCallback;
import com.dalvevo.tw.login.helper.Constants;
import com.dalvevo.tw.login.helper.TwUiHelper;
import com.dalvevo.tw.login.view.base.BaseButton;
import com.dalvevo.tw.login.view.base.BaseEditText;
import com.dalvevo.util.ResourceUtil;

public class CaptchaAlertDialog implements ImageVerifyCodeContract.View {
    private Context context;
    private String verifyPurpose;
    private CaptchaDialogCallback captchaDialogCallback;
    private AlertDialog dialog;
    private ImageView captchaImg;
    private LinearLayout containerLl;
    /**
     * Attached in the constructor and detached in the dismiss listener, so it is bound to this
     * view only until the first dismissal.
     */
    private ImageVerifyCodePresenter imageVerifyCodePresenter = new ImageVerifyCodePresenter();

    private RelativeLayout refreshRl;
    /**
     * Set to true just before a confirm-driven dismiss, which keeps the dismiss listener from also
     * calling onCancel.
     */
    private boolean confirmed;

    /**
     * Shorter screen side in pixels; getFp treats it as 500 design units.
     */
    private int width = 0;

    public CaptchaAlertDialog(Context context, String verifyPurpose, CaptchaDialogCallback captchaDialogCallback) {
        // Taking the smaller side makes the dialog the same size in portrait and landscape.
        width = Math.min(TwUiHelper.getInstance(context).getPxWidth(), TwUiHelper.getInstance(context).getPxHeight());
        this.context = context;
        this.verifyPurpose = verifyPurpose;
        this.captchaDialogCallback = captchaDialogCallback;
        // Attaching must happen before any getCaptcha call, because the presenter delivers its
        // results to this view.
        imageVerifyCodePresenter.attachView(this);
        // Every dismissal goes through here; onCancel runs only when the dismissal did not follow
        // a successful confirm.
        dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on every dismissal, so after the first dismissal the presenter no
                        // longer has a view to deliver captcha images to.
                        imageVerifyCodePresenter.detachView();
                        if (captchaDialogCallback != null && !confirmed) {
                            captchaDialogCallback.onCancel();
                        }
                    }
                }).create();
        initView(context);
        // Each tap requests a fresh captcha for the same purpose; loadCaptcha then replaces the
        // displayed image.
        refreshRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageVerifyCodePresenter.getCaptcha(verifyPurpose);
            }
        });
    }

    /**
     * Builds the content tree into containerLl but does not attach it; show() installs it in the
     * window.
     */
    private void initView(final Context context) {
        containerLl = new LinearLayout(context);
        containerLl.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(context);
        title.setText(ResourceUtil.getStringByName(context, "e_twui4_verify_hint"));
        // Text size is in raw pixels from getFp, so it tracks the screen rather than the font
        // scale; at width 1080 it is 25 × 2.16 = 54 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(25));
        title.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, getFp(30));
        titleLp.gravity = Gravity.CENTER_HORIZONTAL;
        titleLp.topMargin = getFp(20);
        containerLl.addView(title, titleLp);

        ImageView line1Img = new ImageView(context);
        line1Img.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_twui4_divide_line_horizontal"));
        line1Img.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams line1ImgLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getFp(0.5f));
        line1ImgLp.topMargin = getFp(18);
        containerLl.addView(line1Img, line1ImgLp);

        LinearLayout captchaContainerRl = new LinearLayout(context);
        captchaContainerRl.setOrientation(LinearLayout.HORIZONTAL);
        captchaImg = new ImageView(context);
        // The image is 210 units and the refresh area below is 125, which adds up to the 335-unit
        // width of the row.
        LinearLayout.LayoutParams captchaImgLp = new LinearLayout.LayoutParams(getFp(210), getFp(55));
        captchaContainerRl.addView(captchaImg, captchaImgLp);
        //refresh
        refreshRl = new RelativeLayout(context);
        ImageView refreshImg = new ImageView(context);
        refreshImg.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_twui4_refresh_efun"));
        RelativeLayout.LayoutParams refreshImgLp = new RelativeLayout.LayoutParams(getFp(30), getFp(30));
        refreshImgLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        refreshRl.addView(refreshImg, refreshImgLp);
        LinearLayout.LayoutParams refreshRlLp = new LinearLayout.LayoutParams(getFp(125), getFp(55));
        captchaContainerRl.addView(refreshRl, refreshRlLp);
        LinearLayout.LayoutParams captchaContainerRlLp = new LinearLayout.LayoutParams(getFp(335), getFp(55));
        captchaContainerRlLp.gravity = Gravity.CENTER_HORIZONTAL;
        captchaContainerRlLp.topMargin = getFp(18);
        containerLl.addView(captchaContainerRl, captchaContainerRlLp);

        final BaseEditText captchaEt = new BaseEditText(context, Constants.WidgetSign.EFUN_LOGIN_SHORT);
        LinearLayout.LayoutParams captchaContainerLp = new LinearLayout.LayoutParams(getFp(335), getFp(55));
        captchaContainerLp.gravity = Gravity.CENTER_HORIZONTAL;
        captchaContainerLp.topMargin = getFp(15);
        containerLl.addView(captchaEt, captchaContainerLp);

        ImageView line2Img = new ImageView(context);
        line2Img.setScaleType(ImageView.ScaleType.FIT_XY);
        line2Img.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_twui4_divide_line_horizontal"));
        LinearLayout.LayoutParams line2ImgLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getFp(0.5f));
        line2ImgLp.topMargin = getFp(18);
        containerLl.addView(line2Img, line2ImgLp);

        LinearLayout buttonContainerLl = new LinearLayout(context);
        buttonContainerLl.setOrientation(LinearLayout.HORIZONTAL);
        BaseButton cancelBtn = new BaseButton(context, false, true);
        cancelBtn.getTv().setTextColor(Color.GRAY);
        cancelBtn.getTv().setText(ResourceUtil.getStringByName(context, "e_twui4_btn_cancel"));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing from here leaves confirmed false, so the dismiss listener reports
                // onCancel.
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        LinearLayout.LayoutParams cancelBtnLp = new LinearLayout.LayoutParams(getFp(160), getFp(55));
        buttonContainerLl.addView(cancelBtn, cancelBtnLp);
        final BaseButton confirmBtn = new BaseButton(context, false, true);
        confirmBtn.getTv().setTextColor(Color.BLACK);
        confirmBtn.getTv().setText(ResourceUtil.getStringByName(context, "e_twui4_confirm"));
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = captchaEt.getEditText().getText().toString();
                // An empty code shows the hint as a toast and keeps the dialog open; nothing is
                // reported.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(context, ResourceUtil.getStringByName(context, "e_twui4_verify_hint"), Toast.LENGTH_SHORT).show();
                } else {
                    // Must be set before dismiss, because the dismiss listener reads it
                    // synchronously to decide whether to call onCancel.
                    confirmed = true;
                    if (context != null && TwUiHelper.isActivityAlive((Activity) context)) {
                        dialog.dismiss();
                    }
                    dialog.dismiss();
                    if (captchaDialogCallback != null) {
                        // onSuccess fires after the dismiss, so the caller receives the code once
                        // the dialog is already gone.
                        captchaDialogCallback.onSuccess(code);
                    }
                }
            }
        });
        LinearLayout.LayoutParams confirmBtnLp = new LinearLayout.LayoutParams(getFp(160), getFp(55));
        // Cancel (160) plus this 30-unit gap plus confirm (160) adds up to the 350-unit button
        // row.
        confirmBtnLp.leftMargin = getFp(30);
        buttonContainerLl.addView(confirmBtn, confirmBtnLp);
        LinearLayout.LayoutParams buttonContainerLp = new LinearLayout.LayoutParams(getFp(350), getFp(55));
        buttonContainerLp.gravity = Gravity.CENTER_HORIZONTAL;
        buttonContainerLp.topMargin = getFp(18);
        containerLl.addView(buttonContainerLl, buttonContainerLp);

    }

    private int getFp(float size) {
        // Scales design units to pixels; for a shorter side of 1080, getFp(420) = (int) 907.2 =
        // 907 and getFp(360) = (int) 777.6 = 777.
        return (int) (width / 500.0 * size);
    }

    public void show() {
        // Reset on every show, so a confirm in an earlier showing cannot suppress onCancel in a
        // later one.
        confirmed = false;
        dialog.show();
        Window window = dialog.getWindow();
        if (null != window) {
            // Clearing these flags after show lets the EditText in the custom layout take focus
            // and receive the soft keyboard, which SOFT_INPUT_STATE_VISIBLE asks to open.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // Replaces the AlertDialog's own layout with the custom tree; setLayout comes
            // afterwards to fix the window at 420x360 design units.
            window.setContentView(containerLl);
            window.setLayout(getFp(420), getFp(360));
        }
        // A new captcha is requested on every show, not just once per instance.
        imageVerifyCodePresenter.getCaptcha(verifyPurpose);
    }

    @Override
    public void loadCaptcha(byte[] bytes) {
        // Glide decodes the raw image bytes into captchaImg, replacing whatever image was there
        // before.
        Glide.with(context).load(bytes).into(captchaImg);
    }

    @Override
    public void showBehavior(String behavior) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public boolean hideLoading() {
        // Always reports that no loading indicator was hidden.
        return false;
    }

    @Override
    public Context context() {
        return context;
    }

    @Override
    public void toast(CharSequence msg) {

    }
}
