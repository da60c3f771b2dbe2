package com.dalvevo.tw.pf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Loading indicator laid over the platform web page; WebViewFragment only shows and hides it.
 */
public class CustomProgressDialog extends ProgressBar {

    /**
     * A plain ProgressBar view, not a dialog; both constructors only pass through.
     */
    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
