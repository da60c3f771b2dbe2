/*
 * Builds a non-cancelable announcement dialog in code from an AnnouncementBean: a title, an
 * hours:minutes:seconds countdown, scrolling content, a refresh button and a button that opens an
 * http(s) link. The constructor sizes the layout from screen orientation and config strings,
 * builds the views and starts two timers: one counting down the bean's remaining seconds and a
 * 60-second loop that asks AnnouncementPresenter for fresh data. Presenter results come back
 * through onAnnouncementSuccess, where allowLogin 0 swaps in new text and restarts the countdown,
 * and 1 notifies the callback, stops every timer and dismisses. show() must be called separately
 * to put the built layout into the dialog window.
 */
package com.dalvevo.tw.login.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.tw.login.callback.LoginAnnouncementCallback;
import com.dalvevo.tw.login.helper.Constants;
import com.dalvevo.tw.login.helper.ResUtil;
import com.dalvevo.tw.login.helper.TwUiHelper;
import com.dalvevo.util.ResourceUtil;

public class LoginAnnouncementDialog implements AnnouncementContract.View {

    /**
     * Attached to this view in the constructor; the refresh button and the polling loop both call
     * loginAnnouncement on it, and results return through onAnnouncementSuccess.
     */
    private AnnouncementPresenter presenter = new AnnouncementPresenter();
    /**
     * Milliseconds left on the countdown; startCountDown sets it and each tick subtracts 1000.
     */
    private long leftTime = 0;
    /**
     * Target of the second button; replaced on every refreshData.
     */
    private String url = "";
    private Context context;
    private AlertDialog dialog;
    private int mainWidth;
    private int mainHeight;
    private TwUiHelper twUiHelper;
    private boolean isPortrait;
    /**
     * 0 in landscape and 1 in portrait; it selects entries from the Constants ratio arrays, where
     * slot index holds the main ratio and slot index + 2 the aspect ratio.
     */
    private int index;
    private TextView btnGotoThird;
    private RelativeLayout main;
    /**
     * Base text size in pixels, 4% of the screen width in portrait or of the height in landscape;
     * fonts and most margins are multiples of it.
     */
    private static float mTextSize;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvHours;
    private TextView tvMinutes;
    private TextView tvSeconds;
    private LoginAnnouncementCallback callback;
    /**
     * refreshTimer locks the refresh button for five seconds, countDownTimer drives the digit
     * boxes and pollingTimer re-requests the announcement each minute; cancelTimer stops all
     * three.
     */
    private CountDownTimer refreshTimer;
    private CountDownTimer countDownTimer;
    private CountDownTimer pollingTimer;

    public LoginAnnouncementDialog(Context context, AnnouncementBean data, LoginAnnouncementCallback callback) {
        // With a null context, bean or payload the constructor returns with context, dialog and
        // main unset; dismiss tolerates that through its context check, but show needs a fully
        // built instance.
        if (context == null || data == null || data.getData() == null) {
            return;
        }
        this.context = context;
        this.callback = callback;
        presenter.attachView(this);
        dialog = new AlertDialog.Builder(context).create();
        // Neither an outside touch nor the back key closes the dialog; it ends only through the
        // countdown finishing, allowLogin 1 or an explicit dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        url = data.getData().getButtonURL();

        // getUiConfig must run before initView, which reads mainWidth, mainHeight, index,
        // isPortrait and mTextSize from it.
        getUiConfig(context);
        initView(context, data);
    }

    /**
     * Overrides Constants.MASK_MAIN_LAYOUT when both config strings are present, using one width
     * percent for both orientations and one height ratio for both. Portrait then takes width =
     * screen width * ratio and height = width * aspect; landscape takes height = screen height *
     * ratio and width = height * aspect. Example: a 1080 px wide portrait screen with 0.9 and 1.2
     * gives 972 by 1166.
     */
    private void getUiConfig(Context context) {
        String ratio = ResourceUtil.getStringByName(context, "e_config_mask_width_percent");
        String ratioHeight = ResourceUtil.getStringByName(context, "e_config_mask_width_height_percent");
        if (!TextUtils.isEmpty(ratio) && !TextUtils.isEmpty(ratioHeight)) {
            // parseDouble throws NumberFormatException if a config string is not numeric.
            double widthPercent = Double.parseDouble(ratio);
            double heightPercent = Double.parseDouble(ratioHeight);
            Constants.MASK_MAIN_LAYOUT = new double[]{widthPercent, widthPercent, heightPercent, heightPercent};
        }

        twUiHelper = TwUiHelper.getInstance(context);
        isPortrait = twUiHelper.isPortrait();
        index = isPortrait ? 1 : 0;
        int width = twUiHelper.getPxWidth();
        int height = twUiHelper.getPxHeight();
        if (isPortrait) {
            mainWidth = (int) (width * Constants.MASK_MAIN_LAYOUT[index]);
            mainHeight = (int) (mainWidth * Constants.MASK_MAIN_LAYOUT[index + 2]);
        } else {
            mainHeight = (int) (height * Constants.MASK_MAIN_LAYOUT[index]);
            mainWidth = (int) (mainHeight * Constants.MASK_MAIN_LAYOUT[index + 2]);
        }
        // Example: a 1080 px wide portrait screen gives 43.2 px, so the title is about 51.8 px and
        // content text about 38.9 px.
        mTextSize = (isPortrait ? width : height) * 0.04f;
    }

    /**
     * Builds the RelativeLayout main holding a vertical column (title, countdown row, scrolling
     * content) with the button row overlaid at its bottom, then starts the countdown and polling.
     * Only main is kept; show() installs it into the window later.
     */
    private void initView(Context context, AnnouncementBean data) {
        main = new RelativeLayout(context);
        //主布局
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams llLayoutParam = new LinearLayout.LayoutParams(mainWidth, mainHeight);
        // In landscape the column fills the parent width instead of mainWidth; its height stays
        // mainHeight in both orientations.
        if (!isPortrait) {
            llLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        int titleColor = context.getResources().getColor(ResourceUtil.getColorIdByName(context, "e_config_mask_title_text_color"));
        tvTitle = new TextView(context);
        tvTitle.setText(data.getData().getTitle());
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 1.2f);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(titleColor);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams tvTitleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        tvTitleLayoutParams.topMargin = (int) mTextSize;
        // Portrait left-aligns the title and indents it by 1.2 text sizes on each side; landscape
        // keeps it centred.
        if (isPortrait) {
            tvTitle.setGravity(Gravity.LEFT);
            tvTitleLayoutParams.leftMargin = (int) (mTextSize * 1.2f );
            tvTitleLayoutParams.rightMargin = (int) (mTextSize * 1.2f);
        }
        ll.addView(tvTitle, tvTitleLayoutParams);

        //倒计时
        LinearLayout countDownLayout = new LinearLayout(context);
        countDownLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams countDownlayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countDownlayoutParam.topMargin = (int) mTextSize;
        countDownlayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        if (isPortrait) {
            countDownlayoutParam.leftMargin = (int) (mTextSize * 1.2f);
            countDownlayoutParam.rightMargin = (int) (mTextSize * 1.2f);
        } else {
            countDownLayout.setGravity(Gravity.CENTER);
        }

        int timeTipsColor = context.getResources().getColor(ResourceUtil.getColorIdByName(context, "e_config_mask_time_tips_color"));
        int boxColor = context.getResources().getColor(ResourceUtil.getColorIdByName(context, "e_config_mask_count_down_box_color"));
        int boxTextColor = context.getResources().getColor(ResourceUtil.getColorIdByName(context, "e_config_mask_count_down_text_color"));

        // With the transparent-box setting both fill and stroke are transparent, so only the
        // digits show.
        if (ResUtil.isTransparentBox(context)) {
            boxColor = Color.TRANSPARENT;
        }
        // One drawable instance is the background of all three digit boxes.
        GradientDrawable drawable = getGradientDrawable(15, boxColor, boxColor);

        TextView countDownTip = new TextView(context);
        countDownTip.setTextColor(timeTipsColor);
        countDownTip.setText(ResUtil.getString(context,"e_twui4_mask_rest_time"));
        countDownTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9f);
        countDownTip.setGravity(Gravity.CENTER);
        if (isPortrait) {
            countDownTip.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT );
        }

        tvHours = new TextView(context);
        tvHours.setText("00");
        tvHours.setTextColor(boxTextColor);
        tvHours.setBackground(drawable);
        tvHours.setGravity(Gravity.CENTER);
        tvHours.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tvHours.setTypeface(Typeface.DEFAULT_BOLD);

        TextView colonTextView1 = new TextView(context);
        colonTextView1.setGravity(Gravity.CENTER);
        colonTextView1.setText(":");
        colonTextView1.setTextColor(timeTipsColor);
        colonTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        tvMinutes = new TextView(context);
        tvMinutes.setText("00");
        tvMinutes.setTextColor(boxTextColor);
        tvMinutes.setBackground(drawable);
        tvMinutes.setGravity(Gravity.CENTER);
        tvMinutes.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tvMinutes.setTypeface(Typeface.DEFAULT_BOLD);

        TextView colonTextView2 = new TextView(context);
        colonTextView2.setGravity(Gravity.CENTER);
        colonTextView2.setText(":");
        colonTextView2.setTextColor(timeTipsColor);
        colonTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        tvSeconds = new TextView(context);
        tvSeconds.setText("00");
        tvSeconds.setTextColor(boxTextColor);
        tvSeconds.setBackground(drawable);
        tvSeconds.setGravity(Gravity.CENTER);
        tvSeconds.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tvSeconds.setTypeface(Typeface.DEFAULT_BOLD);

        // Element 0 is the tip label width and element 1 its height, both from
        // Constants.MASK_TIME_LEFT; in landscape the digit boxes are squares at 95% of that
        // height, while portrait widens the tip sevenfold and makes boxes 90% of its height.
        int[] countDown = getAnnouncementSize(mainWidth, mainHeight, Constants.MASK_TIME_LEFT, index);
        int tipW = countDown[0];
        int fontW = (int) (countDown[1] * 0.95f);
        int tipH = countDown[1];

        if (isPortrait) {
            tipW = countDown[0] * 7;
            fontW = (int) (tipH * 0.9f);
        }

        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(tipW, tipH);
        tipParams.rightMargin = (int) (mTextSize * 0.5f);
        tipParams.gravity = Gravity.CENTER;

        // The same params object is reused for all three boxes, so they always share size and
        // spacing.
        LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(fontW, fontW);
        boxParams.rightMargin = (int) (mTextSize * 0.5f);
        boxParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams colonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, fontW);
        colonParams.rightMargin = (int) (mTextSize * 0.5f);

        countDownLayout.addView(countDownTip, tipParams);
        countDownLayout.addView(tvHours, boxParams);
        countDownLayout.addView(colonTextView1, colonParams);
        countDownLayout.addView(tvMinutes, boxParams);
        countDownLayout.addView(colonTextView2, colonParams);
        countDownLayout.addView(tvSeconds, boxParams);
        ll.addView(countDownLayout, countDownlayoutParam);

        // Button size from Constants.MASK_BUTTON; its height also sets the scroll view's bottom
        // margin to 1.7 button heights so the content does not run under the overlaid button row.
        int[] contentLayout = getAnnouncementSize(mainWidth, mainHeight, Constants.MASK_BUTTON, index);
        int buttonW = contentLayout[0];
        int buttonH = contentLayout[1];

        ScrollView sv = new ScrollView(context);
        sv.setFillViewport(true);
        sv.setVerticalScrollBarEnabled(false);
        // MATCH_PARENT height with fillViewport lets the content take the rest of the column and
        // scroll when the text is longer.
        LinearLayout.LayoutParams sLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        int padding = (int)(mTextSize * 1.2f);
        sLayoutParams.setMargins(padding, padding, padding, (int) ((buttonH *1.7f)));

        tvContent = new TextView(context);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9f);
        int contentTextColor = context.getResources().getColor(ResourceUtil.getColorIdByName(context, "e_config_mask_content_text_color"));
        tvContent.setTextColor(contentTextColor);
        tvContent.setText(data.getData().getContent());

        LinearLayout.LayoutParams cLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sv.addView(tvContent, cLayoutParams);
        ll.addView(sv, sLayoutParams);

        main.addView(ll, llLayoutParam);


        int btnTextColor = context.getResources().getColor(ResourceUtil.getColorIdByName(context, "e_config_mask_btn_text_color"));

        RelativeLayout rl = new RelativeLayout(context);
        rl.setGravity(Gravity.CENTER);
        // The button row is 85% of the dialog width, pinned to the bottom with one text size of
        // margin; the two buttons sit at its left and right edges.
        int w = (int) (mainWidth * 0.85f);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParam.bottomMargin = (int) mTextSize;

        final TextView btnRefresh = new TextView(context);
        btnRefresh.setGravity(Gravity.CENTER);
        btnRefresh.setTextColor(btnTextColor);
        btnRefresh.setText(ResUtil.getString(context,"e_twui4_mask_refresh"));
        btnRefresh.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9f);
        int resIdByName = ResourceUtil.getDrawableIdByName(context, "efun_login_mask_refresh");
        btnRefresh.setBackgroundResource(resIdByName);
        // Disables the button for five seconds while a new announcement is requested; each tick
        // shows the format string filled with the whole seconds left, and onFinish restores the
        // label, colour and enabled state.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnRefresh.setEnabled(false);
                refreshTimer = new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long time = millisUntilFinished / 1000;
                        String str = String.format(ResUtil.getString(context, "e_twui4_mask_refresh_soon"), time);
                        SpannableString spannableString = new SpannableString(str);
                        int refreshButtonTextColor = ResourceUtil.getColorIdByName(context, "e_config_mask_btn_text_color");
                        btnRefresh.setTextColor(context.getResources().getColor(refreshButtonTextColor));
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(refreshButtonTextColor));
                        // The span covers the last three characters of the formatted text, so that
                        // string must be at least three characters long.
                        spannableString.setSpan(colorSpan, spannableString.length() - 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        btnRefresh.setText(spannableString);
                    }

                    @Override
                    public void onFinish() {
                        btnRefresh.setEnabled(true);
                        btnRefresh.setText(ResUtil.getString(context,"e_twui4_mask_refresh"));
                        btnRefresh.setTextColor(btnTextColor);
                        // Nulling the field lets cancelTimer skip a refresh timer that has already
                        // finished.
                        refreshTimer.cancel();
                        refreshTimer = null;
                    }
                };
                refreshTimer.start();
                presenter.loginAnnouncement();
            }
        });

        btnGotoThird = new TextView(context);
        btnGotoThird.setText(data.getData().getButtonContent());
        btnGotoThird.setTextColor(btnTextColor);
        btnGotoThird.setGravity(Gravity.CENTER);
        btnGotoThird.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9f);
        resIdByName = ResourceUtil.getDrawableIdByName(context,"efun_login_mask_next");
        btnGotoThird.setBackgroundResource(resIdByName);
        btnGotoThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only http and https links open, so the empty initial url or any other scheme
                // makes the click do nothing; FLAG_ACTIVITY_NEW_TASK lets the intent start even
                // when context is not an Activity.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Uri uri = Uri.parse(url);
                    Intent mIntent = new Intent("android.intent.action.VIEW", uri);
                    mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            }
        });

        RelativeLayout.LayoutParams layoutRefresh = new RelativeLayout.LayoutParams(buttonW, buttonH);
        layoutRefresh.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams layoutThird = new RelativeLayout.LayoutParams(buttonW, buttonH);
        layoutThird.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        rl.addView(btnRefresh, layoutRefresh);
        rl.addView(btnGotoThird, layoutThird);
        main.addView(rl, layoutParam);

        // Both timers start during construction, before show is called.
        startCountDown(data.getData().getRemainSecond());
        polling();
    }

    /**
     * Scales a size from a ratio array as getUiConfig does: index 1 gives width = w * value[1] and
     * height = width * value[3]; index 0 replaces both with height = h * value[0] and width =
     * height * value[2]. Example: w = 972 with value[1] = 0.3 and value[3] = 0.4 gives 291 by 116.
     */
    public int[] getAnnouncementSize(int w, int h, double[] value, int index) {
        int width = (int) (w * value[index]);
        int height = (int) (width * value[index + 2]);
        if (index == 0) {
            height = (int) (h * value[index]);
            width = (int) (height * value[index + 2]);
        }
        return new int[]{width, height};
    }

    private void refreshData(AnnouncementBean data) {
        // Cancelling first keeps two countdowns from writing the same digit boxes; the refresh and
        // polling timers keep running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        url = data.getData().getButtonURL();

        tvTitle.setText(data.getData().getTitle());
        tvContent.setText(data.getData().getContent());
        btnGotoThird.setText(data.getData().getButtonContent());
        startCountDown(data.getData().getRemainSecond());
    }

    /**
     * Requires initView to have created the three digit views, which every tick writes.
     */
    private void startCountDown(long remainSeconds) {
        // The remaining time is given in seconds. The displayed value comes from leftTime, decremented by
        // 1000 on each tick, not from millisUntilFinished.
        leftTime = remainSeconds * 1000;
        countDownTimer = new CountDownTimer(leftTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                leftTime = leftTime - 1000;
                long day = leftTime / (1000 * 60 * 60 * 24);
                // Hours are not wrapped at 24, so long waits show more than two digits. Example:
                // leftTime 3,725,000 ms gives hrs 1, min 62 - 60 = 2 and sec 3725 - 3600 - 120 =
                // 5, shown as 01:02:05.
                long hrs = leftTime / (1000 * 60 * 60);
                // minutes and seconds left within the current hour
                long min = leftTime / (1000 * 60) - hrs * 60;
                long sec = leftTime / 1000 - hrs * 60 * 60 - min * 60;
                String strHour = hrs > 9 ? (hrs + "") : ("0" + hrs);
                String strMinute = min > 9 ? (min + "") : ("0" + min);
                String strSecond = sec > 9 ? (sec + "") : ("0" + sec);

                tvHours.setText(strHour);
                tvMinutes.setText(strMinute);
                tvSeconds.setText(strSecond);
            }

            @Override
            public void onFinish() {
                // The cast needs the dialog to have been built with an Activity; if that activity
                // is gone, every timer stops without touching views or the callback.
                if (!TwUiHelper.isActivityAlive((Activity) context)) {
                    cancelTimer();
                    return;
                }
                tvHours.setText("00");
                tvMinutes.setText("00");
                tvSeconds.setText("00");
                // The callback runs before cancelTimer and dismiss.
                if (callback != null) {
                    callback.onFinish();
                }
                cancelTimer();
                dismiss();
            }
        };
        countDownTimer.start();
    }

    /**
     * Restarts itself: each 60-second run requests the announcement and then builds a new timer,
     * so polling continues until cancelTimer runs or the activity is found dead at a finish.
     */
    private void polling() {
        pollingTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (!TwUiHelper.isActivityAlive((Activity) context)) {
                    cancelTimer();
                    return;
                }
                presenter.loginAnnouncement();
                pollingTimer.cancel();
                pollingTimer = null;
                polling();
            }
        };
        pollingTimer.start();
    }

    /**
     * Nulls each timer after cancelling so a second call does nothing.
     */
    private void cancelTimer(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (pollingTimer != null) {
            pollingTimer.cancel();
            pollingTimer = null;
        }
    }

    /**
     * The corner radius is in pixels and the stroke is 1 px wide.
     */
    private GradientDrawable getGradientDrawable(int cornerRadius, int strokeColor, int fillColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setStroke(1, strokeColor);
        return gradientDrawable;
    }

    /**
     * Window setup follows dialog.show() because an AlertDialog installs its own content on first
     * show, which would replace main; the window gets an orientation-specific background and is
     * sized to mainWidth by mainHeight.
     */
    public void show() {
        if (TwUiHelper.isActivityAlive((Activity) context)) {
            dialog.show();
        }
        Window window = dialog.getWindow();
        if (window != null) {
            String picName = isPortrait ? "efun_login_mask_portrait" : "efun_login_mask_land";
            window.setBackgroundDrawableResource(ResourceUtil.getDrawableIdByName(context, picName));
            window.setGravity(Gravity.CENTER);
            window.setContentView(main);
            window.setLayout(mainWidth, mainHeight);
        }
    }

    /**
     * Dismisses only when the activity is still alive and the dialog is showing, so repeated calls
     * are ignored.
     */
    public void dismiss() {
        if (context != null && TwUiHelper.isActivityAlive((Activity)context) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Gives the presenter the context passed to the constructor.
     */
    @Override
    public Context context() {
        return context;
    }

    /**
     * The loading and toast hooks of the contract have no effect on this dialog.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public boolean hideLoading() {
        return false;
    }

    @Override
    public void toast(CharSequence message) {

    }

    /**
     * allowLogin 0 keeps the dialog up with new content, 1 hands control to the callback and
     * closes everything, and any other value or null data changes nothing.
     */
    @Override
    public void onAnnouncementSuccess(AnnouncementBean announcementBean) {
        if (announcementBean != null && announcementBean.getData() != null){
            int allowLogin = announcementBean.getData().getAllowLogin();
            if (allowLogin == 0) {
                refreshData(announcementBean);
            } else if(allowLogin == 1){
                if (callback != null) {
                    callback.onAllowLogin();
                }
                cancelTimer();
                dismiss();
            }
        }
    }

    /**
     * A failed request leaves the current content and timers as they are; the next polling cycle
     * asks again.
     */
    @Override
    public void onAnnouncementFail() {
    }
}
