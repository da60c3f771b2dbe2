/*
 * Checks whether the app is set up for the Google Mobile Ads SDK before AdmobApi initializes it.
 * All of these must hold: the "e_config_admob_available" resource flag is true, the
 * "e_config_admob_app_id" resource is non-empty and not the literal "null", the manifest meta-data
 * key com.google.android.gms.ads.APPLICATION_ID holds that same id, and the package declares the
 * MobileAdsInitProvider content provider. Any failed check, or a package lookup error, returns
 * false.
 */
package com.dalvevo.third.firebase;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.Iterator;

public class AdmobManager {
    private static final String TAG = AdmobManager.class.getSimpleName();

    public static boolean isAvailable(Context context) {
        LogUtil.i(TAG, "isAvailable");
        if (context == null) {
            return false;
        }

        // The flag is read first; when it is false no further resource or package lookup happens.
        boolean available = ResourceUtil.getBoolByName(context, "e_config_admob_available");
        LogUtil.d(TAG, "available: " + available);
        if (!available) {
            return false;
        }
        String admobId = ResourceUtil.getStringByName(context, "e_config_admob_app_id");
        LogUtil.d(TAG, "admobId: " + admobId);
        // The literal string "null" is rejected in the same way as an empty value.
        if (TextUtils.isEmpty(admobId) || "null".equals(admobId)) {
            return false;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();

            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                String key;
                boolean isFound = false;
                // The key must be present and its value must equal the resource id. A mismatched
                // value counts as not found.
                Iterator<String> iterator = appInfo.metaData.keySet().iterator();
                while (iterator.hasNext()) {
                    key = iterator.next();
                    if ("com.google.android.gms.ads.APPLICATION_ID".equals(key)) {
                        if (admobId.equals(appInfo.metaData.get(key))) {
                            isFound = true;
                            break;
                        }
                    }
                }
                if (!isFound) {
                    LogUtil.w(TAG, "metadata is not find:  com.google.android.gms.ads.APPLICATION_ID");
                    return false;
                }

            } else {
                return false;
            }

            // A second lookup with GET_PROVIDERS, because the metadata query above does not return
            // providers.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
            if (packageInfo != null) {
                if (packageInfo.providers != null && packageInfo.providers.length != 0) {
                    boolean isFound = false;
                    for (ProviderInfo info : packageInfo.providers) {
                        if ("com.google.android.gms.ads.MobileAdsInitProvider".equals(info.name)) {
                            isFound = true;
                            break;
                        }
                    }
                    // This is the only path that returns true.
                    if (isFound) {
                        return true;
                    } else {
                        LogUtil.w(TAG, "provider is not find: com.google.android.gms.ads.MobileAdsInitProvider");
                    }
                } else {
                    return false;
                }
            }

        } catch (PackageManager.NameNotFoundException ex) {
            LogUtil.e(TAG, "isAvailable: NameNotFoundException", ex);
        }

        // Reached when the provider is absent, when packageInfo is null, or after
        // NameNotFoundException.
        return false;
    }

}
