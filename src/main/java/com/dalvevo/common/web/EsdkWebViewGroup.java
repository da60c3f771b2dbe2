/*
 * Wraps an EsdkWebView in a vertical container made of three parts: a header row whose height is
 * taken from the screen height, a thin horizontal progress bar, and a frame that holds the web
 * view with a centered loading overlay on top. The web view's progress callbacks show, advance and
 * hide the bar. setHeader rebuilds the header's children from a map on each call, sends left and
 * right button taps back to the page through the given JSBridgeHelper, and wires the back button
 * to finish the hosting activity. startLoading and endLoading show and hide the overlay.
 */
package com.dalvevo.common.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvevo.common.bridge.JSBridgeHelper;

import java.util.Map;

public class EsdkWebViewGroup extends LinearLayout {
    /**
     * Activity given to init; it is the context for header views and is finished by the back
     * button.
     */
    private Activity mActivity;
    private EsdkWebView webView;

    private ProgressBar progressBar;

    private FrameLayout mFrameLayout;

    private LinearLayout headerLinearLayout;

    private LinearLayout loadinglinearLayout;
    private ProgressBar loadingIndicator;
    private TextView loadingTextView;

    /**
     * Handler names passed to bridge.injectHandler under "UIModule" when the header's left or
     * right button is tapped.
     */
    final static String HeaderLeftBtnCallback = "headerLeftBtnCallback";
    final static String HeaderRightBtnCallback = "headerRightBtnCallback";


    public EsdkWebViewGroup(Activity activity) {
        super(activity);
        // The web view must exist before init, because init links it to this group and places it
        // in the frame.
        this.webView = new EsdkWebView(activity);
        init(activity);
    }

    public EsdkWebViewGroup(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        this.webView = new EsdkWebView(activity, attrs);
        init(activity);
    }

    public EsdkWebViewGroup(Activity activity, AttributeSet attrs, int defStyleAttr) {
        super(activity, attrs, defStyleAttr);
        this.webView = new EsdkWebView(activity, attrs, defStyleAttr);
        init(activity);
    }

    /**
     * Calls neither init nor creates a web view, so after this constructor webView and all child
     * view fields are null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EsdkWebViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public EsdkWebView getWebView() {
        return this.webView;
    }

    private void init(Activity activity) {
        mActivity = activity;

        // Gives the web view a reference back to this group.
        this.webView.setWebViewGroup(this);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenHeight = dm.heightPixels;

        headerLinearLayout = new LinearLayout(activity);
        headerLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Header height is 9.5% of the screen height in pixels, so a 1920 px screen gives (int)
        // 182.4 = 182 px; the header starts GONE until setHeader or showHeader.
        headerLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(screenHeight*0.095)));
        headerLinearLayout.setVisibility(View.GONE);
        this.addView(headerLinearLayout);

        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Starts at 50 but stays hidden until the first onPageStarted.
        progressBar.setProgress(50);
        progressBar.setVisibility(View.GONE);
        if (this.webView != null) {
            this.webView.setProgressListener(new ProgressListener() {
                @Override
                public void onPageStarted(String url) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(String url) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onProgressChanged(String url, int progress) {
                    progressBar.setProgress(progress);
                    // Progress above 80 counts as done: a report of 85 fills the bar to 100 and
                    // hides it before onPageFinished arrives, and the next onPageStarted shows it
                    // again.
                    if (progress > 80) {
                        progressBar.setProgress(100);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
        // The bar is 6 raw pixels tall, not scaled by density.
        LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6);
        this.addView(progressBar, progressBarParams);

        mFrameLayout = new FrameLayout(activity);
        mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFrameLayout.setForegroundGravity(Gravity.CENTER);

        this.webView.setEsdkChromeClient(activity);
        this.webView.setEsdkWebViewClient(activity);

        LinearLayout.LayoutParams webviewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFrameLayout.addView(this.webView, webviewParams);

        // Full-size overlay that centers the spinner above the text; both children start GONE, so
        // the overlay is empty until startLoading.
        loadinglinearLayout = new LinearLayout(activity);
        loadinglinearLayout.setOrientation(LinearLayout.VERTICAL);
        loadinglinearLayout.setGravity(Gravity.CENTER);
        loadinglinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingIndicator = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
        loadingIndicator.setVisibility(View.GONE);
        LinearLayout.LayoutParams loadingIndicatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadinglinearLayout.addView(loadingIndicator, loadingIndicatorParams);
        loadingTextView = new TextView(activity);
        loadingTextView.setGravity(Gravity.CENTER);
        loadingTextView.setText("");
        loadingTextView.setVisibility(View.GONE);
        LinearLayout.LayoutParams loadingTextViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadinglinearLayout.addView(loadingTextView, loadingTextViewParams);
        // Added after the web view, so the overlay draws above it within the frame.
        mFrameLayout.addView(loadinglinearLayout);

        this.addView(mFrameLayout);
    }

    /**
     * Null map leaves the header as it was. Values are cast directly, so "hidden" and
     * "hideBackBtn" must be Boolean and the text and color values String, or a ClassCastException
     * follows; colors go through Color.parseColor, which throws IllegalArgumentException on a
     * format it cannot parse. Children are added left to right: optional back button, left slot,
     * title column, right slot, with widths set by layout weights.
     */
    public void setHeader(Map<String, Object> header, final JSBridgeHelper bridge) {
        if (header == null) {
            return;
        }
        if (headerLinearLayout.getChildCount() > 0) {
            // Clears the previous build so repeated calls don't stack duplicate buttons.
            headerLinearLayout.removeAllViews();
        }

        Object objHidden = header.get("hidden");
        Object objBackgroundColor = header.get("backgroundColor");
        Object objHideBackBtn = header.get("hideBackBtn");
        Object objBackBtnText = header.get("backBtnText");
        Object objBackBtnTextColor = header.get("backBtnTextColor");
        Object objFirstTitle = header.get("firstTitle");
        Object objFirstTitleColor = header.get("firstTitleColor");
        Object objSecondTitle = header.get("secondTitle");
        Object objSecondTitleColor = header.get("secondTitleColor");
        Object objLeftBtnText = header.get("leftBtnText");
        Object objLeftBtnTextColor = header.get("leftBtnTextColor");
        Object objRightBtnText = header.get("rightBtnText");
        Object objRightBtnTextColor = header.get("rightBtnTextColor");

        // The header shows only when "hidden" is present and false; a missing key hides it.
        if (objHidden == null || (boolean)(objHidden)==true) {
            headerLinearLayout.setVisibility(View.GONE);
        } else {
            headerLinearLayout.setVisibility(View.VISIBLE);
        }
        // Missing or empty background color falls back to white.
        if (objBackgroundColor == null || objBackgroundColor.equals("")) {
            headerLinearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            headerLinearLayout.setBackgroundColor(Color.parseColor((String)objBackgroundColor));
        }

        // The back button appears only when "hideBackBtn" is present and false, so a missing key
        // means no back button; a tap finishes the activity rather than going back in web history.
        if (objHideBackBtn != null && (boolean)(objHideBackBtn)==false) {
            //创建返回键，并实现打开关/闭监听
            Button backButton = new Button(mActivity);
            if (objBackBtnText == null || objBackBtnText.equals("")) {
                backButton.setText("<");
            } else {
                backButton.setText((String)objBackBtnText);
            }

            backButton.setBackgroundColor(Color.TRANSPARENT);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
            if (objBackBtnTextColor == null || objBackBtnTextColor.equals("")) {
                backButton.setTextColor(Color.parseColor("#0984FF"));
            } else {
                backButton.setTextColor(Color.parseColor((String)objBackBtnTextColor));
            }

            // Zero width plus a weight lets the row split its width by weights alone.
            LinearLayout.LayoutParams backButtonParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            backButtonParams.weight = 1;
            headerLinearLayout.addView(backButton, backButtonParams);
        }

        //根据隐藏不同控件占据不同的比例
        if (objLeftBtnText == null || objLeftBtnText.equals("")) {
            View mockLeft = new View(mActivity);
            LinearLayout.LayoutParams mockLeftParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            // The left side always totals weight 2. With the back button shown, back 1 plus spacer
            // 1 = 2; without it, the spacer alone is 2. This matches the title's 2 and the right
            // side's 2, so a 1080 px row gives each third 360 px.
            if (objHideBackBtn != null && (boolean)(objHideBackBtn) == false) {
                mockLeftParams.weight = 1;
            } else {
                mockLeftParams.weight = 2;
            }

            headerLinearLayout.addView(mockLeft, mockLeftParams);

        } else {
            Button leftButton = new Button(mActivity);
            // Non-empty left text becomes a button; its color defaults to the same blue as the
            // back button.
            leftButton.setText((String)objLeftBtnText);
            leftButton.setBackgroundColor(Color.TRANSPARENT);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the bridge passed to this call, captured by the listener, and sends no
                    // arguments.
                    bridge.injectHandler("UIModule", HeaderLeftBtnCallback, null, null);
                    return;
                }
            });
            if (objLeftBtnTextColor == null || objLeftBtnTextColor.equals("")) {
                leftButton.setTextColor(Color.parseColor("#0984FF"));
            } else {
                leftButton.setTextColor(Color.parseColor((String)objLeftBtnTextColor));
            }

            LinearLayout.LayoutParams leftButtonParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            leftButtonParams.weight = 1;
            headerLinearLayout.addView(leftButton, leftButtonParams);

            // Without a back button, a weight-1 spacer follows the left button so the left side
            // still totals 2.
            if (objHideBackBtn == null || (boolean)(objHideBackBtn) == true) {
                View mock2 = new View(mActivity);
                LinearLayout.LayoutParams mock2Params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                mock2Params.weight = 1;

                headerLinearLayout.addView(mock2, mock2Params);
            }

        }

        // The title column takes weight 2 in the middle. The first title is 18 sp and the second
        // 14 sp; each is added only when non-empty, and each defaults to black.
        LinearLayout titleLinearLayout = new LinearLayout(mActivity);
        titleLinearLayout.setOrientation(LinearLayout.VERTICAL);
        titleLinearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleLinearLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        titleLinearLayoutParams.weight = 2;
        titleLinearLayout.setLayoutParams(titleLinearLayoutParams);
        if (objFirstTitle != null && !objFirstTitle.equals("")) {
            TextView textViewFirstTitle = new TextView(mActivity);
            textViewFirstTitle.setText((String)objFirstTitle);
            textViewFirstTitle.setGravity(Gravity.CENTER);
            textViewFirstTitle.setTextSize(18);
            if (objFirstTitleColor == null || objFirstTitleColor.equals("")) {
                textViewFirstTitle.setTextColor(Color.parseColor("#000000"));
            } else {
                textViewFirstTitle.setTextColor(Color.parseColor((String)objFirstTitleColor));
            }

            LinearLayout.LayoutParams textViewFirstTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewFirstTitleParams.weight = 1;
            titleLinearLayout.addView(textViewFirstTitle, textViewFirstTitleParams);
        }

        if (objSecondTitle != null && !objSecondTitle.equals("")) {
            TextView textViewSecondTitle = new TextView(mActivity);
            textViewSecondTitle.setText((String)objSecondTitle);
            textViewSecondTitle.setGravity(Gravity.CENTER);
            textViewSecondTitle.setTextSize(14);
            if (objSecondTitleColor == null || objSecondTitleColor.equals("")) {
                textViewSecondTitle.setTextColor(Color.parseColor("#000000"));
            } else {
                textViewSecondTitle.setTextColor(Color.parseColor((String)objSecondTitleColor));
            }

            LinearLayout.LayoutParams textViewSecondTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewSecondTitleParams.weight = 2;
            titleLinearLayout.addView(textViewSecondTitle, textViewSecondTitleParams);
        }

        // Uses the weighted params set on titleLinearLayout above.
        headerLinearLayout.addView(titleLinearLayout);

        // The right side also totals 2: a weight-2 spacer alone, or a weight-1 spacer placed
        // before the button so the button sits at the far right.
        if (objRightBtnText == null || objRightBtnText.equals("")) {
            View mockRight = new View(mActivity);
            LinearLayout.LayoutParams mockRightParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            mockRightParams.weight = 2;
            headerLinearLayout.addView(mockRight, mockRightParams);
        } else {
            //需要占据身位
            View mockRight = new View(mActivity);
            LinearLayout.LayoutParams mockRightParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            mockRightParams.weight = 1;
            headerLinearLayout.addView(mockRight, mockRightParams);
            //如果不为空则设置右按钮
            Button rightButton = new Button(mActivity);
            rightButton.setText((String)objRightBtnText);
            rightButton.setBackgroundColor(Color.TRANSPARENT);
            rightButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same bridge call as the left button, with the right handler name.
                    bridge.injectHandler("UIModule", HeaderRightBtnCallback, null, null);
                    return;
                }
            });
            if (objRightBtnTextColor == null || objRightBtnTextColor.equals("")) {
                rightButton.setTextColor(Color.parseColor("#0984FF"));
            } else {
                rightButton.setTextColor(Color.parseColor((String)objRightBtnTextColor));
            }
            LinearLayout.LayoutParams rightButtonlayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            rightButtonlayoutParams.weight = 1;
            headerLinearLayout.addView(rightButton, rightButtonlayoutParams);
        }
    }

    public void showHeader() {
        // Shows the row as setHeader last built it; before any setHeader call the row has no
        // children.
        headerLinearLayout.setVisibility(View.VISIBLE);
    }

    public void hideHeader() {
        headerLinearLayout.setVisibility(View.GONE);
    }

    public void startLoading(String text, String textColor) {
        // A clickable full-size overlay consumes taps, so while loading they don't reach the web
        // view beneath.
        loadinglinearLayout.setClickable(true);
        loadingIndicator.setVisibility(View.VISIBLE);
        // Null text keeps whatever text was set before.
        if (text != null) {
            loadingTextView.setText(text);
        }
        // Only values starting with "#" are parsed; anything else, including null, gives black.
        if (textColor != null && textColor.startsWith("#")) {
            loadingTextView.setTextColor(Color.parseColor(textColor));
        } else {
            loadingTextView.setTextColor(Color.parseColor("#000000"));
        }
        loadingTextView.setVisibility(View.VISIBLE);
    }

    public void endLoading() {
        // Non-clickable again, so touches pass through to the web view; the text is kept for a
        // later startLoading with null text.
        loadinglinearLayout.setClickable(false);
        loadingIndicator.setVisibility(View.GONE);
        loadingTextView.setVisibility(View.GONE);
    }
}
