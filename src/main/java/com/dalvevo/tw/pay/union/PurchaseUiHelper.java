/*
 * Holds one shared instance that reports the pixel size of an activity's default display. Every
 * getInstance call refreshes the shared metrics before returning the instance.
 */
package com.dalvevo.tw.pay.union;

import android.app.Activity;
import android.util.DisplayMetrics;

public class PurchaseUiHelper {
    private static PurchaseUiHelper mHelper;
    private static DisplayMetrics outMetrics;


    private PurchaseUiHelper() {
        outMetrics = new DisplayMetrics();
    }

    public static PurchaseUiHelper getInstance(Activity activity) {
        if (mHelper == null) {
            mHelper = new PurchaseUiHelper();
        }
        // The metrics are static and overwritten on each call, so later width and height reads
        // reflect the last activity passed in.
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return mHelper;
    }


    public int getPxWidth() {
        return outMetrics.widthPixels;
    }

    public int getPxHeight() {
        return outMetrics.heightPixels;
    }
}
