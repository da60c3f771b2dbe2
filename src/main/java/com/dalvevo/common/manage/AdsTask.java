/*
 * Reports app install attribution to the backend along two paths. checkReferrer, for non-CN
 * builds, starts an async advertising-ID fetch. It then either reports right away with the cached
 * referrer, or first fetches, URL-encodes and caches the install referrer and then calls s2s.
 * s2s4cnAdsTask, for CN, waits for an oaid or tdid, polling every 5 seconds, before calling
 * s2s4cn. All paths share the INSTALL_STATISTICS boolean in esdk.db, which is set when a report
 * reply contains "1000". Once it is set, checkReferrer, s2s4cn and s2s4cnAdsTask return early.
 */
package com.dalvevo.common.manage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.model.AdsModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.plugin.PluginAnalytics;
import com.dalvevo.third.GoogleContract;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.bean.InstallReferrer;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 *
 * @Desc 广告统计
 *
 *
 */
public class AdsTask {
    private static final String TAG = AdsTask.class.getSimpleName();
    // SPUtils key
    public static final String INSTALL_STATISTICS = StringUtil.mix("install_statistics");
    /**
     * Milliseconds of delay already scheduled by s2s4cnAdsTask; it is static, shared by all calls
     * and only ever increased by 5000 in this class.
     */
    static int retryTime = 0;

    static void checkReferrer(final Context context) {

        LogUtil.i(TAG, "checkReferrer: Called!");
        LogUtil.i(TAG, "thread: " + Thread.currentThread().getId());

        //异步获取广告id
        if (TextUtils.isEmpty(DeviceUtil.getADID())) {
            // The ID arrives asynchronously and is only stored, so the referrer path below goes on
            // without waiting for it.
            GoogleProxy.getAdvertisingId(context, new GoogleContract.AdvertisingIdCallback() {

                @Override
                public void advertisingId(String adId) {
                    LogUtil.i(TAG, "advertisingId: " + adId);
                    DeviceUtil.setADID(adId);
                }
            });
        }

        // 上报过法意线的推广参数可以不再获取
        if (SPUtil.getBoolean(context, AccountHelper.FILE_NAME, INSTALL_STATISTICS)) {
            LogUtil.i(TAG, "checkReferrer: s2s reported");
            return;
        }
        // With nothing cached, the referrer is fetched and cached before reporting; if the fetch
        // fails, an empty string is still passed to setReferrer and the report is still sent.
        if (TextUtils.isEmpty(ConfigUtil.getReferrer(context))) {
            //  未缓存推广参数时
            GoogleProxy.getInstallReferrer(context, new GoogleContract.ReferrerCallback() {
                @Override
                public void onReferrer(int responseCode, InstallReferrer referrer) {
                    LogUtil.i(TAG, "onReferrer: Called!");
                    LogUtil.i(TAG, "thread: " + Thread.currentThread().getId());

                    StringBuilder builder = new StringBuilder();

                    // 0 表示获取成功
                    if (responseCode == 0) {
                        if (referrer != null && !TextUtils.isEmpty(referrer.getInstallReferrer())) {
                            try {
                                // The raw referrer is URL-decoded here and the whole string is
                                // encoded once at the end. If decoding throws, neither the
                                // referrer nor its trailing & is appended, and only the timing
                                // fields remain.
                                builder.append(URLDecoder.decode(referrer.getInstallReferrer(), "UTF-8"));
                                builder.append("&");
                            } catch (UnsupportedEncodingException e) {
                                LogUtil.e(TAG, "referrer decode" + e.getMessage());
                            }
                            // Example: referrer utm_source=x yields
                            // utm_source=x&referrerClickTime=…&appInstallTime=…&instantExperienceLaunched=…
                            // before encoding.
                            builder.append("referrerClickTime=");
                            builder.append(referrer.getReferrerClickTimestampSeconds());
                            builder.append("&appInstallTime=");
                            builder.append(referrer.getInstallBeginTimestampSeconds());
                            builder.append("&instantExperienceLaunched=");
                            builder.append(referrer.getGooglePlayInstantParam());
                        }
                    } else {
                        LogUtil.w(TAG, "getInstallReferrer fail by code: " + responseCode);
                    }

                    try {
                        // Encoding the whole string makes & and = appear as %26 and %3D, so the
                        // cached value is a single token; an empty builder encodes to an empty
                        // string.
                        String encodeReferrer = URLEncoder.encode(builder.toString(), "UTF-8");
                        LogUtil.i(TAG, "Referrer encode: " + encodeReferrer);
                        ConfigUtil.setReferrer(context, encodeReferrer);
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.e(TAG, "referrer encode" + e.getMessage());
                    }

                    s2s(context);

                }
            });
        } else {
            // 已缓存推广参数，直接上报
            s2s(context);
        }
    }

    /**
     * Sends the install report through AdsModel with tag 225 and does not check the flag itself.
     * The flag is set only when the reply contains "1000" anywhere in its text, so any other reply
     * leaves the report to be sent again by a later checkReferrer call.
     */
    static void s2s(final Context context) {
        LogUtil.i(TAG, "s2s: Called!");
        LogUtil.i(TAG, "thread: " + Thread.currentThread().getId());
        if (context == null) {
            LogUtil.e(TAG, "installStatistics: context is null");
            return;
        }
        // Exceptions thrown while issuing the request are logged and swallowed, so callers never
        // see them.
        try {
            AdsModel.adsInstallStatistics(context, 225, new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String data) {
                    LogUtil.i(TAG, data);
                    if (!TextUtils.isEmpty(data) && data.contains("1000")) {
                        SPUtil.putBoolean(context, AccountHelper.FILE_NAME, INSTALL_STATISTICS, true);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "s2s Exception", e);
        }
    }

    /**
     * CN counterpart of s2s: it checks the flag itself, then calls AdsModel.attributionInstall
     * with tag 225 and sets the flag under the same "1000" rule.
     */
    static void s2s4cn(final Context context) {
        LogUtil.i(TAG, "cn s2s: Called!");
        LogUtil.i(TAG, "thread: " + Thread.currentThread().getId());
        if (context == null) {
            LogUtil.e(TAG, "installStatistics: context is null");
            return;
        }

        // 已上报过则不再上报
        if (SPUtil.getBoolean(context, AccountHelper.FILE_NAME, INSTALL_STATISTICS)) {
            LogUtil.i(TAG, "checkReferrer: s2s reported");
            return;
        }

        try {
            AdsModel.attributionInstall(context, 225, new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String data) {
                    LogUtil.i(TAG, data);
                    if (!TextUtils.isEmpty(data) && data.contains("1000")) {
                        SPUtil.putBoolean(context, AccountHelper.FILE_NAME, INSTALL_STATISTICS, true);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "cn s2s Exception", e);
        }
    }


    /**
     * for cn
     * 获取 oaid tdid 任意一个即可，否则每 5 秒重试，超过 30 秒后直接上报
     *
     * @param context
     */
    public static void s2s4cnAdsTask(final Context context) {
        if (SPUtil.getBoolean(context, AccountHelper.FILE_NAME, INSTALL_STATISTICS)) {
            LogUtil.i(TAG, "s2s4cn already reported");
            return;
        }

        String oaid = NetHelper.getOaid(context);
        String tdid = PluginAnalytics.getInstance().getAdid();

        LogUtil.i(TAG, "oaid = " + oaid + "; tdid = " + tdid);

        // The limit is checked before adding 5000, so retries are scheduled at retryTime 0, 5000,
        // …, 30000. That makes seven 5-second waits, 35 seconds in total, before s2s4cn is called
        // without either ID.
        if (TextUtils.isEmpty(oaid) && TextUtils.isEmpty(tdid)) {
            if (retryTime <= 30 * 1000) {
                retryTime = retryTime + 5 * 1000;
                // Posting to the main looper makes every retry, and the s2s4cn call it may reach,
                // run on the main thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i(TAG, "retry time = " + retryTime);
                        s2s4cnAdsTask(context);
                    }
                }, 5 * 1000);
            } else {
                s2s4cn(context);
            }
        } else {
            s2s4cn(context);
        }
    }

}
