/*
 * Shows a web page in a full-screen activity. onCreate builds a RelativeLayout root and adds an
 * EsdkWebViewGroup that fills it. It adds a close button when the "closeBtn" extra is true, then
 * loads the "url" extra. Back presses step through the web history and close the activity once
 * there is no history left. A static WebCallback set before launch is told of the close once and
 * then cleared, and activity results are forwarded to the web view.
 */
package com.dalvevo.common.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvevo.common.base.BaseActivity;
import com.dalvevo.util.ResourceUtil;

public class BaseWebActivity extends BaseActivity {

    private RelativeLayout mLayout;
    private EsdkWebViewGroup mWebViewGroup;

    /**
     * Static, so every instance shares it, and it must be set through setCallback before the
     * activity starts. viewClose clears it after one call.
     */
    private static WebCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayout = new RelativeLayout(this);
        setContentView(mLayout);
        // The intent must carry extras. A missing "closeBtn" reads as false, and a missing "url"
        // loads nothing.
        Bundle bundle = getIntent().getExtras();
        initWebView(bundle.getBoolean("closeBtn"));
        String url = bundle.getString("url");
        if (url != null) {
            mWebViewGroup.getWebView().loadUrl(url);
        }
    }

    /**
     * Must run after mLayout is set, because both the web view group and the close button are
     * added to it.
     */
    protected void initWebView(boolean isInPanel) {
        mWebViewGroup = new EsdkWebViewGroup(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLayout.addView(mWebViewGroup, params);
        if (isInPanel) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(ResourceUtil.getDrawableIdByName(this, "e_common_announce_close"));
            imageView.setPadding(5, 5, 5, 5);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewClose();
                }
            });
            // The close button is a 200×200 pixel view pinned to the top-right corner. It is added
            // after the web view group, so it draws on top of it.
            RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(200, 200);
            imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imageViewParams.setMargins(5, 5, 5, 5);
            getLayout().addView(imageView, imageViewParams);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed. It goes back one page when the web history allows;
            // otherwise it closes through viewClose, so the callback still fires.
            if (mWebViewGroup.getWebView().canGoBack()) {
                mWebViewGroup.getWebView().goBack();
                return true;
            } else {
                viewClose();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void viewClose() {
        // Clearing the callback after onClose keeps a second close, such as a back press followed
        // by a button tap, from notifying twice.
        if (callback != null) {
            callback.onClose();
            callback = null;
        }
        finish();
    }

    public static void setCallback(WebCallback value) {
        callback = value;
    }

    protected EsdkWebView getWebView() {
        return mWebViewGroup.getWebView();
    }

    protected EsdkWebViewGroup getWebViewGroup() {
        return mWebViewGroup;
    }

    protected RelativeLayout getLayout() {
        return mLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the web view, whatever its request code.
        mWebViewGroup.getWebView().onActivityResult(requestCode, resultCode, data);
    }
}
