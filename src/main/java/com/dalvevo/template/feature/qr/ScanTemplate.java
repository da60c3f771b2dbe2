/*
 * Opens a scan screen through the implementation that matches the app's configured region.
 * openScan asks create for an IScan on each call and hands it the activity and callback. create
 * reads the region from ConfigUtil and picks CnScan, TwScan or AeScan, falling back to
 * DefaultScan. No instance is cached, so a region change takes effect on the next call.
 */
package com.dalvevo.template.feature.qr;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.cn.CnEntrance;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.feature.contract.EsdkRegion;
import com.dalvevo.template.feature.qr.impl.AeScan;
import com.dalvevo.template.feature.qr.impl.CnScan;
import com.dalvevo.template.feature.qr.impl.DefaultScan;
import com.dalvevo.template.feature.qr.impl.TwScan;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class ScanTemplate {

    private static final String TAG = ScanTemplate.class.getSimpleName();

    /**
     * Checks CN, then TW or QTW, then the AE region set. Logging each entrance version touches
     * that region's entrance class. If that class cannot be loaded, the NoClassDefFoundError is
     * raised here and caught, and DefaultScan is returned instead of the call failing later in
     * openScan.
     */
    private static IScan create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        try {
            String region = ConfigUtil.getRegion(context);
            if ("CN".equals(region)) {
                LogUtil.d(TAG, "CN version: " + CnEntrance.version());
                return new CnScan();
            } else if ("TW".equals(region) || "QTW".equals(region)) {
                LogUtil.d(TAG, "TW version: " + TwEntrance.version());
                return new TwScan();
            } else if (EsdkRegion.AE.contains(region)) {
                LogUtil.d(TAG, "AE version: " + AeEntrance.version());
                return new AeScan();
            }
        } catch (NoClassDefFoundError error) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + error.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
        }
        // Reached for a region that matches no branch and after either caught throwable, so create
        // never returns null.
        return new DefaultScan();
    }

    public static void openScan(final Activity activity, final EsdkLoginCallback callback) {
        LogUtil.i(TAG, "openScan: Called!");
        // A new IScan is built on every call, and the activity doubles as the Context for the
        // region lookup.
        IScan scan = create(activity);
        scan.openScan(activity, callback);
    }
}
