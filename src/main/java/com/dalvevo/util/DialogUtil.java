/*
 * Builds the SDK's progress and alert dialogs after checking their inputs, returning null with a
 * warning instead of building from bad input. The two shorter getAlertDialog overloads pass a null
 * title to the full one. The single-button overload also passes a null negative text, so all
 * checks run in one place.
 */
package com.dalvevo.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.dialog.EsdkAlertDialog;
import com.dalvevo.util.dialog.EsdkDialog;
import com.dalvevo.util.dialog.EsdkProgressDialog;

public class DialogUtil {
	
	private final static String TAG = DialogUtil.class.getSimpleName();

	public static EsdkProgressDialog getProgressDialog(Context activity) {
		if (activity == null) {
			LogUtil.w(TAG, "getProgressDialog: context is null!");
			return null;
		}
		return new EsdkProgressDialog(activity);
	}

	/**
	 * An alert needs a context, a non-empty message and at least one non-empty button label; the
	 * title and listener may be null.
	 */
	public static EsdkAlertDialog getAlertDialog(
			Context activity, String title, String message, String postiveText, String negativeText,
			EsdkDialog.AlertDialogListener listener) {
		if (activity == null) {
			LogUtil.w(TAG, "getAlertDialog: context is null!");
			return null;
		}
		if (TextUtils.isEmpty(message)) {
			LogUtil.w(TAG, "getAlertDialog: message is empty!");
			return null;
		}
		if (TextUtils.isEmpty(postiveText) && TextUtils.isEmpty(negativeText)) {
			LogUtil.w(TAG, "getAlertDialog: both positiveText and negativeText are empty!");
			return null;
		}
		return new EsdkAlertDialog(
				activity, title, message, postiveText, negativeText, listener);
	}

	public static EsdkAlertDialog getAlertDialog(
			Context activity, String message, String postiveText, String negativeText,
			EsdkDialog.AlertDialogListener listener) {
		return getAlertDialog(activity, null, message, postiveText, negativeText, listener);
	}

	public static EsdkAlertDialog getAlertDialog(
			Context activity, String message, String postiveText, EsdkDialog.AlertDialogListener listener) {
		return getAlertDialog(activity, null, message, postiveText, null, listener);
	}
}
