/*
 * Static entry points for the APM layer: initialization loads per-table settings through
 * ApmHelper, and the other methods report events or check features against those cached settings.
 * The shared state is ApmConfigModel's settings map. Once it is non-null, init skips the fetch,
 * and until then isContainTable, isOpenNetCheck and isOpenCrash all return false. The fetch goes
 * through AppInfo.getConfig for the "apmsystem" entry, then ApmHelper.fetchApmConfigs with the
 * parsed ApmConfigBean or null, and the helper's onConfigResult drives the caller's ApmCallback.
 * openNetCheck launches the network diagnosis screen.
 */
package com.dalvevo.common.apm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvevo.common.apm.netcheck.ui.NetCheckActivity;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.common.track.AdjustTrack;
import com.dalvevo.core.apm.ApmHelper;
import com.dalvevo.core.apm.bean.ApmConfigBean;
import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.core.apm.bean.ApmSettingBean;
import com.dalvevo.core.apm.model.ApmConfigModel;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.Map;

public class ApmApi {

    /**
     * Private constructor because only static members are used.
     */
    private ApmApi() {
    }

    /**
     * Runs the two-argument init with no callback, then calls ApmHelper.init, in that order.
     */
    public static void init(Context context) {
        init(context, null);
        ApmHelper.getInstance().init(context);
    }

    public static void init(Context context, ApmCallback callback) {
        LogUtil.i("ApmApi", "apm init");
        ApmConfigModel model = ApmConfigModel.getInstance(context);
        // A non-null settings map means configs were already loaded, so success is reported at
        // once and nothing is fetched again.
        if (model.getConfigsDic() != null) {
            if (null != callback) {
                callback.onInitSuccess();
            }
            return;
        }

        AppInfo.getConfig(context, "apmsystem", new InfoCallback() {
            @Override
            public void result(Info info) {
                String code = info.getCode();
                // Maps the helper's settings result onto the caller's callback: a non-null map
                // counts as success and null as failure, while report results are ignored here.
                ApmHelper.ApmHelperCallback apmHelperCallback = new ApmHelper.ApmHelperCallback() {
                    @Override
                    public void onConfigResult(Map<String, ApmSettingBean> settingsDic) {
                        if (callback != null) {
                            if (settingsDic != null) {
                                callback.onInitSuccess();
                            } else {
                                callback.onInitFail();
                            }
                        }
                    }

                    @Override
                    public void onReportResult(boolean isSuccess) {

                    }
                };
                // Only the "e1000" code has its "apmsystem" payload parsed into an ApmConfigBean.
                // Any other code, or a parse exception, still calls fetchApmConfigs but with a
                // null bean, so every branch makes the fetch call.
                if ("e1000".equals(code)) {
                    try {
                        ApmConfigBean configBean = info.getData("apmsystem", ApmConfigBean.class);
                        ApmHelper.getInstance().fetchApmConfigs(context, configBean, apmHelperCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ApmHelper.getInstance().fetchApmConfigs(context, null, apmHelperCallback);
                    }
                } else {
                    ApmHelper.getInstance().fetchApmConfigs(context, null, apmHelperCallback);
                }
            }
        });
    }

    public static void onDestroy(Context context) {
        ApmHelper.getInstance().onDestroy(context);
    }

    public static void reportApmData(Context context, ApmBean bean) {
        // A null bean is dropped without reporting anything.
        if (bean == null) {
            return;
        }
        ApmLogBean apmLogBean = bean.toApmLogBean(context);
        // Sent as an Event-type log with no result callback.
        ApmHelper.getInstance().reportApmData(context, apmLogBean, ApmHelper.ApmLogType.Event, null);

        String region = ConfigUtil.getRegion(context);
        // The mirror event goes to AdjustTrack only when the region is known and is not "CN", so
        // an empty region skips it. The event name is read from the log bean's "event" tag and
        // cast to String.
        if (!region.isEmpty() && !region.equals("CN")) {
            AdjustTrack.event(context, (String) apmLogBean.getTags().get("event"), new Bundle());
        }
    }

    /**
     * True only when the loaded settings contain tb as a key, and false before settings load.
     */
    public static boolean isContainTable(Context context, String tb) {
        ApmConfigModel model = ApmConfigModel.getInstance(context);
        Map<String, ApmSettingBean> configsDic = model.getConfigsDic();
        if (configsDic == null) {
            return false;
        }

        if (configsDic.containsKey(tb)) {
            return true;
        }
        return false;
    }

    /**
     * Net check counts as enabled when the "t_perform_manual" table has settings, which is also
     * the table NetCheckManager uploads its results to.
     */
    public static boolean isOpenNetCheck(Context context) {
        ApmConfigModel model = ApmConfigModel.getInstance(context);
        Map<String, ApmSettingBean> configsDic = model.getConfigsDic();
        if (configsDic == null) {
            return false;
        }
        return configsDic.containsKey("t_perform_manual");
    }

    /**
     * Crash capture counts as enabled when "t_log_crash" has settings, and false before loading.
     */
    public static boolean isOpenCrash(Context context) {
        ApmConfigModel model = ApmConfigModel.getInstance(context);
        Map<String, ApmSettingBean> configsDic = model.getConfigsDic();
        if (configsDic == null) {
            return false;
        }
        return configsDic.containsKey("t_log_crash");
    }

    /**
     * The two flags travel as the extras "isCnRegion" and "autoStart" for NetCheckActivity to
     * read.
     */
    public static void openNetCheck(Context context, boolean autoStart, boolean isCNRegion) {
        Intent intent = new Intent(context, NetCheckActivity.class);
        intent.putExtra("isCnRegion", isCNRegion);
        intent.putExtra("autoStart", autoStart);
        context.startActivity(intent);
    }


}
