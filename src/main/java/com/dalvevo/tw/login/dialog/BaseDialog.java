/*
 * Provides a Dialog base that implements BaseView for subclasses. It shows a centered custom
 * toast, keeps a progress dialog that is created on first use and reused, converts dp to px, and
 * looks up strings by resource name. The context passed to the constructor is kept and is what
 * context() and the string lookups use.
 */
package com.dalvevo.tw.login.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.LogUtils;
import com.dalvevo.tw.login.helper.ResUtil;

public class BaseDialog extends Dialog implements BaseView {

    /**
     * Context as given to the constructor; context(), the progress message and getResourceString
     * all use this one.
     */
    private Context mContext;

    /**
     * Null until the first showLoading call, then reused across every later show and hide.
     */
    protected ProgressDialog mProgressDialog;

    public BaseDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void toast(CharSequence msg) {
        // This one dimension serves as both the text padding and the background's corner radius.
        int e_padding_big = (int) getContext().getResources().getDimension(R.dimen.e_twui4_toast_padding);
        int maxWidth = (int) getContext().getResources().getDimension(R.dimen.e_twui4_toast_width);
        GradientDrawable solid = new GradientDrawable();
        solid.setColor(Color.BLACK);
        // Alpha 150 of 255 makes the black background roughly 59% opaque.
        solid.setAlpha(150);
        solid.setCornerRadius(e_padding_big);

        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv.setMaxWidth(maxWidth);
        tv.setTextColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv.setBackground(solid);
        } else {
            tv.setBackgroundDrawable(solid);
        }
        tv.setPadding(e_padding_big, e_padding_big, e_padding_big, e_padding_big);
        tv.setText(msg);

        // A Toast built with new needs the custom view set before show, otherwise there is nothing
        // to display.
        Toast toast = new Toast(getContext());
        toast.setView(tv);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    public int dip2px(float dpValue) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * metrics.density + 0.5f);
    }

    @Override
    public void showLoading() {
        // Created lazily, so repeated calls reuse the same ProgressDialog rather than stacking new
        // ones.
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage(mContext.getString(R.string.e_twui4_progress_msg));
            // Tapping outside does not dismiss the progress dialog; its default cancelable setting
            // still lets the back key dismiss it.
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    @Override
    public boolean hideLoading() {
        // Returns true only if the progress dialog existed and was showing; it returns false if it
        // was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
            return true;
        }else{
            LogUtils.w("Loading dialog is not loading!");
            return false;
        }
    }

    @Override
    public Context context() {
        return mContext;
    }

    /**
     * Looks up the string by name through ResUtil, using the constructor context.
     */
    protected String getResourceString(String resourceName){
        return ResUtil.getString(mContext,resourceName);
    }
}
