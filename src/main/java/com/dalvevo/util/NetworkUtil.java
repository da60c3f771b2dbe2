/*
 * Answers questions about the device's connectivity through ConnectivityManager and
 * TelephonyManager: whether any network or Wi-Fi is connected, which SIM operator is in use, and a
 * coarse network generation. getNetworkType combines the active connection's type with
 * checkFastMobileNetwork's mobile classification into the NetworkType codes, and getNetworkName
 * turns that code into a label by indexing NetworkType.NET_TYPE_NAME. getSimOperator calls
 * isWifiAvailable first, so the Wi-Fi state decides whether the SIM is queried at all. Every
 * method is static and keeps no state between calls.
 */
package com.dalvevo.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;
import java.util.List;

/**
 * 网络状态相关工具
 */
public class NetworkUtil {
    /**
     * 检查网络是否可用
     *
     * @param context Context
     * @return true: 网络可用<br/>false: 网络不可用或没有 ACCESS_NETWORK_STATE 权限
     */
    public static boolean isNetworkAvailable(Context context) {
        // Without ACCESS_NETWORK_STATE the ConnectivityManager query is never attempted, so false
        // means either offline or not permitted.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may yield null here, and that case is treated like having no
        // connection.
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // Only the currently active network counts, and it must be connected, not merely
            // available; with no active network info is null and the result is false.
            return (info != null && info.isConnected());
        } else {
            return false;
        }
    }

    /**
     * 检查Wifi是否可用
     *
     * @param context Context
     * @return true: Wifi可用<br/>false: Wifi不可用
     */
    public static boolean isWifiAvailable(Context context) {
        // Same permission gate as isNetworkAvailable, so a missing permission reads as Wi-Fi off.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Asks for the Wi-Fi network by type rather than for the active network, so the result
            // reflects Wi-Fi's own connected state.
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return (info != null && info.isConnected());
        } else {
            return false;
        }
    }

    /**
     * 获取运营商标识
     *
     * @param context Context
     * @return 运营商标识<br/>Wifi可用时返回"-111111"，无法获取时返回""
     */
    public static String getSimOperator(Context context) {
        String simOperator;
        // Wi-Fi wins: while it is connected the SIM is not queried and the fixed "-111111" marker
        // is returned, so callers see a SIM value only when Wi-Fi is down or the permission check
        // in isWifiAvailable fails.
        if (isWifiAvailable(context)) {
            simOperator = "-111111";
        } else {
            TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null TelephonyManager gives ""; otherwise the value is whatever getSimOperator
            // reports for the SIM.
            simOperator = (systemService != null) ? systemService.getSimOperator() : "";
        }
        return simOperator;
    }

    /**
     * 检测移动网络类型
     *
     * @param context Context
     * @return 2: 2G网络<br/>4: 3G及以上网络<br/>API 29以上、类型未知或检测发生异常时返回0
     */
    public static int checkFastMobileNetwork(Context context) {
        int netWorkType = 0;
        try {
            // On API levels above 29 the method returns 0 without touching TelephonyManager, so
            // getNetworkType maps every mobile connection there to unknown.
            if (Build.VERSION.SDK_INT > 29) {
                return 0;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception from here on, including a null TelephonyManager or a refused
            // permission, is caught below and logged, and it leaves netWorkType at 0.
            int ntype = telephonyManager.getNetworkType();
            switch (ntype) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    netWorkType = 2;
                    break;

                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    // 3G-era types and LTE both land on 4, and this method has no separate 3G
                    // value; for example, NETWORK_TYPE_UMTS and NETWORK_TYPE_LTE both return 4.
                    netWorkType = 4;
                    break;

                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                default:
                    // Unknown and any type not listed above fall back to 0.
                    netWorkType = 0;
                    break;
            }
        } catch (Exception e) {
            LogUtil.w("NetworkUtil", "checkFastMobileNetwork: " + e.getMessage());
        }
        return netWorkType;
    }

    /**
     * 获取网络状态：0: 未知；1：Wi-Fi；2：2G；3：3G；4：4G
     *
     * @param context Context
     * @return 0: 未知；1：Wi-Fi；2：2G；3：3G；4：4G
     */
    public static int getNetworkType(Context context) {
        int netWorkType = 0;
        ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike isNetworkAvailable, this has no permission or null check first, and it tests
        // isAvailable rather than isConnected.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            int nType = networkInfo.getType();
            String typeName = networkInfo.getTypeName();
            // Wi-Fi needs both the numeric type and the case-insensitive type name to match; a
            // mismatch falls to the final else and gives unknown.
            if (nType == ConnectivityManager.TYPE_WIFI && typeName.equalsIgnoreCase("WIFI")) {
                netWorkType = NetworkType.NET_TYPE_WIFI;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // A classification equal to a NetworkType code is copied across. For example,
                    // an LTE connection returns 4 and becomes NET_TYPE_4G, while 0 from an API
                    // level above 29 hits default and becomes NET_TYPE_UNKNOW.
                    switch (checkFastMobileNetwork(context)) {
                        case NetworkType.NET_TYPE_2G:
                            netWorkType = NetworkType.NET_TYPE_2G;
                            break;
                        case NetworkType.NET_TYPE_3G:
                            netWorkType = NetworkType.NET_TYPE_3G;
                            break;
                        case NetworkType.NET_TYPE_4G:
                            netWorkType = NetworkType.NET_TYPE_4G;
                            break;
                        default:
                            netWorkType = NetworkType.NET_TYPE_UNKNOW;
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    netWorkType = NetworkType.NET_TYPE_UNKNOW;
                }
            } else {
                // Connections that are neither Wi-Fi nor mobile, such as Ethernet, report unknown.
                netWorkType = NetworkType.NET_TYPE_UNKNOW;
            }
        }
        // With no active network, or one that is not available, the initial 0 is returned.
        return netWorkType;
    }

    /**
     * 获取网络状态类型字符串：unknown、wifi、2G、3G、4G
     *
     * @param context Context
     * @return unknown，wifi，2G、3G、4G
     */
    public static String getNetworkName(Context context) {
        // The code is used as a list index, so codes 0 to 4 map to NET_TYPE_NAME positions; for
        // example, Wi-Fi gives 1 and therefore "wifi".
        return NetworkType.NET_TYPE_NAME.get(getNetworkType(context));
    }


    /**
     * 获取网络类型名称
     *
     * @param context 上下文
     * @return Wi-Fi时返回"WIFI"，移动网络时返回子类型名称，其他情况或出错时返回"unknown"
     */
    public static String getNetworkTypeName(Context context) {
        String typeName = "unknown";

        // Any exception, such as a null ConnectivityManager, is logged and leaves the "unknown"
        // default.
        try {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Requires a connected active network. Types other than Wi-Fi and mobile keep
            // "unknown", and for mobile the text is the NetworkInfo subtype name rather than a
            // NetworkType label.
            if (info != null && info.isConnected())
                if (info.getType() == ConnectivityManager.TYPE_WIFI)
                    typeName = "WIFI";
                else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
                    typeName = info.getSubtypeName();

        } catch (Exception e) {
            LogUtil.e(NetworkUtil.class.getSimpleName(), "获取网络类型出错！！", e);
        }

        return typeName;
    }

    /**
     * Integer codes returned by getNetworkType, plus the label table that getNetworkName indexes
     * with them.
     */
    public static class NetworkType {
        public static final int NET_TYPE_UNKNOW = 0;
        public static final int NET_TYPE_WIFI = 1;
        public static final int NET_TYPE_2G = 2;
        public static final int NET_TYPE_3G = 3;
        public static final int NET_TYPE_4G = 4;

        /**
         * The list order must match the codes above, from index 0 for unknown to index 4 for 4G;
         * reordering either side changes getNetworkName's output.
         */
        public static final List<String> NET_TYPE_NAME = Arrays.asList("unknown", "wifi", "2G", "3G", "4G");
    }
}
