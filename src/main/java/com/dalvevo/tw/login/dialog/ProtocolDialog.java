/*
 * Builds its whole layout in code inside the rounded box that the static box helper places in a
 * dimmed, titleless window. The url is loaded into a WebView between the title and the buttons.
 * The constructor resolves the title, keeps the url and callback, then lays out the views, so the
 * page starts loading as soon as the dialog is created. The callback may be null, and then every
 * closing path just closes the dialog. box takes any Dialog because VipDialog builds its frame
 * with it too.
 */
package com.dalvevo.tw.login.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.ResUtil;

/**
 * Terms or privacy page in a dialog, with a title above the page and disagree / agree buttons
 * below it. Disagree, agree and back each end in their own CallBack method, then close the dialog.
 */
public class ProtocolDialog extends Dialog {

    /**
     * May be null; each use checks it before calling.
     */
    private CallBack mCallBack;
    private String mTitle;
    private String mUrl;

    /**
     * Passes a null title, which the main constructor replaces with the default one.
     */
    public ProtocolDialog(Context context, String url, CallBack callBack) {
        this(context, null, url, callBack);
    }

    public ProtocolDialog(Context context, String title, String url, CallBack callBack) {
        super(context, android.R.style.Theme_Holo_NoActionBar_Overscan);
        // A null or empty title falls back to the string resource
        // e_twui4_d_service_protocol_title.
        mTitle = TextUtils.isEmpty(title) ? ResUtil.getString(context, "e_twui4_d_service_protocol_title") : title;
        mUrl = url;
        mCallBack = callBack;
        init();
    }

    private void init() {
        LinearLayout box = box(this);
        // Width and height are the login screens' size, so the three rows below fill the box: a
        // 300 px high box gives rows of 45, 195 and 60 px.
        float radius = getContext().getResources().getDimension(R.dimen.e_twui4_radius_l);
        int height = (int) getContext().getResources().getDimension(R.dimen.e_twui4_fragment_height);
        int width = (int) getContext().getResources().getDimension(R.dimen.e_twui4_fragment_width);

        // Title 15%, page 65%, buttons 20% of the box height.
        TextView title = new TextView(getContext());
        title.setText(mTitle);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.parseColor("#4c4c4c"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        box.addView(title, new LinearLayout.LayoutParams(width, (int) (0.15 * height)));

        WebView web = new WebView(getContext());
        initWebView(web);
        box.addView(web, new LinearLayout.LayoutParams(width, (int) (0.65 * height)));

        LinearLayout btnLayout = new LinearLayout(getContext());
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        box.addView(btnLayout, new LinearLayout.LayoutParams(width, (int) (0.2 * height)));

        // The radii array holds x,y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so disagree rounds only its bottom-left corner, the box's lower
        // left.
        Button disagree = createButton(ResUtil.getString(getContext(), "e_twui4_d_protocol_cancel_login"),
                "#00d2c1", new float[]{0, 0, 0, 0, 0, 0, radius, radius});
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onDisagree();
                }
                // cancel rather than dismiss, so any cancel listener the caller set on the dialog
                // also runs.
                cancel();
            }
        });
        // Agree rounds only the bottom-right pair, matching the box's lower right corner.
        Button agree = createButton(ResUtil.getString(getContext(), "e_twui4_d_protocol_agree_login"),
                "#57a7ee", new float[]{0, 0, 0, 0, radius, radius, 0, 0});
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onAgree();
                }
                cancel();
            }
        });
        // Equal weights split the row in half; the 2 px margins on the inner sides leave a 4 px
        // gap between the buttons.
        LinearLayout.LayoutParams left = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        left.rightMargin = 2;
        btnLayout.addView(disagree, left);
        LinearLayout.LayoutParams right = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        right.leftMargin = 2;
        btnLayout.addView(agree, right);
    }

    /**
     * Shows the login dialogs' frame: no title, a dimmed window and a white rounded box of the login
     * screens' size in its middle; the box is returned to be filled (VipDialog uses it too).
     */
    static LinearLayout box(Dialog dialog) {
        Context context = dialog.getContext();
        // An outside touch no longer cancels the dialog; only the dialog's own controls and keys
        // close it.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        // Must run before setContentView.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);

        // A transparent full-window RelativeLayout is the content view, so the box can be centred
        // in it while the window background shows around it.
        RelativeLayout all = new RelativeLayout(context);
        all.setBackgroundColor(Color.TRANSPARENT);
        dialog.setContentView(all);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(context.getResources().getDimension(R.dimen.e_twui4_radius_l));
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundDrawable(drawable);
        // The box gets the fixed login-screen width and height; callers size its children against
        // the same two dimensions.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                (int) context.getResources().getDimension(R.dimen.e_twui4_fragment_width),
                (int) context.getResources().getDimension(R.dimen.e_twui4_fragment_height));
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        all.addView(box, rlp);
        return box;
    }

    /**
     * Each button gets its own GradientDrawable, so it can round only its own corners; setAllCaps
     * false keeps the resource text as written, and zero padding keeps the 11 dip text centred in
     * the short row.
     */
    private Button createButton(String text, String color, float[] radii) {
        Button btn = new Button(getContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadii(radii);
        bg.setColor(Color.parseColor(color));
        btn.setBackgroundDrawable(bg);
        btn.setText(text);
        btn.setAllCaps(false);
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        btn.setGravity(Gravity.CENTER);
        btn.setPadding(0, 0, 0, 0);
        return btn;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView web) {
        WebSettings settings = web.getSettings();
        // JavaScript and DOM storage are on for pages that need them; wide viewport with overview
        // mode zooms the page out so its width fits the view.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links inside the terms stay in this page.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the load was handled here, after loading the
                // url in the same view.
                view.loadUrl(url);
                return true;
            }
        });
        // Loaded after the client is set, so links on the first page already stay in this view.
        web.loadUrl(mUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports onCancel, so callers can tell closing from disagreeing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // super is skipped for the first back press, so only this path handles it; repeats
            // (repeat count above 0) fall through to super.
            if (mCallBack != null) {
                mCallBack.onCancel();
            }
            cancel();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Agree and disagree come from the buttons and cancel from the back key; none is called when
     * the dialog is closed any other way.
     */
    public interface CallBack {
        void onAgree();

        void onDisagree();

        void onCancel();
    }
}
