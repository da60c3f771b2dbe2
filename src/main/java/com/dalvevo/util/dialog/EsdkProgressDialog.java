/*
 * Shows a non-cancellable progress dialog inflated from a layout, with a text line that can be
 * updated. show and dismiss act only when the context is an Activity that is neither finishing nor
 * destroyed, so with any other context show does nothing. hide and cancel act without that check.
 */
package com.dalvevo.util.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvevo.util.R;

public class EsdkProgressDialog {

    private Context mContext;
    private AlertDialog mDialog;
    private TextView mTextView;

    public EsdkProgressDialog(Context context) {
        this.mContext = context;
        init();
    }

    /**
     * With a null context nothing is built, and every method becomes a no-op.
     */
    private void init() {
        if (mContext == null) {
            return;
        }
        LayoutInflater inflate = LayoutInflater.from(mContext);
        View view = inflate.inflate(R.layout.esdk_dialog_progress, null);
        mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.setView(view);
        // Neither the back key nor an outside touch closes it, so the owner must call hide, cancel
        // or dismiss.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mTextView = view.findViewById(R.id.e_progress_text);
    }

    public void setText(String text) {
        // Empty text is ignored, which keeps the previous message.
        if (mTextView != null && !TextUtils.isEmpty(text)) {
            mTextView.setText(text);
        }
    }

    public void show() {
        if (mDialog != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                mDialog.show();
            }
        }
    }

    public void hide() {
        // hide keeps the dialog instance, so show can display it again.
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    public void cancel() {
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    public void dismiss() {
        if (mDialog != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                mDialog.dismiss();
            }
        }
    }
}
