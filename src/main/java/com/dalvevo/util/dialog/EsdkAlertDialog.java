/*
 * Wraps a platform AlertDialog built once in the constructor and maps its buttons onto an
 * AlertDialogListener. The positive button dismisses the dialog and reports onPositive, while the
 * negative button, the back key and the public cancel() all cancel it and report onNegative. When
 * nothing could be built, mDialog stays null and every public method does nothing.
 */
package com.dalvevo.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

public class EsdkAlertDialog {

    private Context mContext;

    private String mTitle;
    private String mMessage;
    private String mPositiveText;
    private String mNegativeText;
    private AlertDialog mDialog;
    private EsdkDialog.AlertDialogListener mListener;

    public EsdkAlertDialog(Context context, String title, String message, String positiveText, String negativeText, EsdkDialog.AlertDialogListener listener) {
        this.mContext = context;
        this.mTitle = title;
        this.mMessage = message;
        this.mPositiveText = positiveText;
        this.mNegativeText = negativeText;
        this.mListener = listener;
        init();
    }

    /**
     * Leaves mDialog null when there is no context, no message or neither button label, e.g.
     * message "Retry?" with both labels empty builds nothing.
     */
    private void init() {
        if (mContext == null || TextUtils.isEmpty(mMessage)) {
            return;
        }
        if (TextUtils.isEmpty(mPositiveText) && TextUtils.isEmpty(mNegativeText)) {
            return;
        }
        AlertDialog.Builder builder;
        // Uses a light alert theme on API 22+ and on API 21, and the context's default theme below
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            builder = new AlertDialog.Builder(mContext, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(mContext);
        }
        builder.setMessage(mMessage);

        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }

        if (!TextUtils.isEmpty(mPositiveText)) {
            builder.setPositiveButton(mPositiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mDialog != null) {
                        // dismiss, unlike cancel, does not fire the cancel listener, so onNegative
                        // is not also reported.
                        mDialog.dismiss();
                    }
                    if (mListener != null) {
                        mListener.onPositive();
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(mNegativeText)) {
            builder.setNegativeButton(mNegativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mDialog != null) {
                        // Cancelling rather than dismissing sends this button through the cancel
                        // listener, which reports onNegative.
                        mDialog.cancel();
                    }
                }
            });
        }

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // 监听返回键关闭Dialog按钮
                if (mListener != null) {
                    mListener.onNegative();
                }
            }
        });

        mDialog = builder.create();
        // Outside touches are ignored, so only the buttons and the back key close the dialog.
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void cancel() {
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    /**
     * Passing false also stops the back key from cancelling, so onNegative then comes only from
     * the negative button or cancel().
     */
    public void setCancelable(boolean cancelable) {
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }
}
