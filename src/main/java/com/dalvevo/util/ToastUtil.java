/*
 * Shows short toasts from text or a string resource, silently skipping a null context, empty text
 * or a non-positive id; the resource overload resolves the text and then uses the text overload.
 */
package com.dalvevo.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {
    private static String TAG = ToastUtil.class.getSimpleName();

    public static void show(Context context, CharSequence text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        if (context != null && resId > 0) {
            try {
                CharSequence text = context.getResources().getText(resId);
                show(context, text);
            } catch (Exception e) {
                // An id with no matching resource is only logged, and no toast appears.
                LogUtil.w(TAG, "show: resId Not Found", e);
            }
        }
    }

    public static void debug(Context context, CharSequence text) {
        // Shows the toast only when DEBUG logging is enabled for this class's tag.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            show(context, text);
        }
    }
}
