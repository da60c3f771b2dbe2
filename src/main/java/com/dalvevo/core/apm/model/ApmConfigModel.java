/*
 * Keeps process-wide APM state: the per-type settings map, schedule due times, the manual entry,
 * the base URL and the sign with its message counter. init starts a one-thread executor that runs
 * one second later and then every 60 seconds, posting due schedule tags and then triggering log
 * upload. requestApmInfo merges a config bean into that state. requestApmHeartbeatSign samples the
 * rotation sensor for up to a second, then fills a shared phone-info record with device details
 * and reports it, and a non-empty reply leads to ApmServerApi.initNetPerform. Message ids join the
 * current sign with a counter that restarts whenever the sign changes.
 */
package com.dalvevo.core.apm.model;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dalvevo.core.apm.ApmHelper;
import com.dalvevo.core.apm.ApmServerApi;
import com.dalvevo.core.apm.bean.ApmConfigBean;
import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.core.apm.bean.ApmManualBean;
import com.dalvevo.core.apm.bean.ApmScheduleBean;
import com.dalvevo.core.apm.bean.ApmSettingBean;
import com.dalvevo.core.apm.schedule.ApmSchedule;
import com.dalvevo.core.helper.AccountHelper;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ApmConfigModel implements SensorEventListener {
    private static final String TAG = ApmConfigModel.class.getSimpleName();
    /**
     * Created on the first getInstance call; the Context passed then is the one the timer keeps
     * using, and later calls ignore their argument.
     */
    private static ApmConfigModel instance;

    private String apmBaseUrl;
    private String apmSign;
    /**
     * Each getApmSignIndex call pre-increments this, so after a reset to 0 the first id suffix is
     * 1.
     */
    private int apmMsgIndex;
    /**
     * Set only while a sensor heartbeat is pending; executeRequestApmHeartbeat clears it, and the
     * delayed runnable checks it so the heartbeat is not sent twice.
     */
    Context mContext;
    /**
     * Countdown for rotation samples: it starts at 100 and drops by 20 per event, so five samples
     * (suffixes 100, 80, 60, 40, 20) are stored before the sixth event sends the heartbeat.
     */
    int mSensorTime = 100;
    /**
     * Shared record for the t_phone_info table, filled by sensor events and
     * putHeartbeatDeviceInfo, and dropped after each sensor heartbeat.
     */
    ApmLogBean mPhonelogBean;
    private String apmSignIndex;

    // 配置策略
    private Map<String, ApmSettingBean> configsDic;
    /**
     * Maps each enabled schedule to its next due time in epoch milliseconds; it is replaced
     * whenever a config carrying a schedule list arrives.
     */
    private Map<ApmScheduleBean, Long> mSchedule;
    private ScheduledExecutorService scheduleTaskExecutor;
    private ApmManualBean mApmManual;

    public interface ApmConfigRequestCallback {
        void onResult(Map<String, ApmSettingBean> resultConifgs);
    }

    /**
     * 获取实例
     */
    public static ApmConfigModel getInstance(Context context) {
        // init runs only here, on first creation, so the executor and its timer are started once
        // per instance.
        if (instance == null) {
            instance = new ApmConfigModel();
            instance.init(context);
        }
        return instance;
    }

    private ApmConfigModel() {
    }

    /**
     * Creates the record on demand with table t_phone_info; after setPhonelogBean(null) the next
     * call starts a fresh, empty record.
     */
    private ApmLogBean getPhonelogBean() {
        if (mPhonelogBean == null) {
            mPhonelogBean = new ApmLogBean();
            mPhonelogBean.setTb("t_phone_info");
        }
        return mPhonelogBean;
    }

    private void setPhonelogBean(ApmLogBean mPhonelogBean) {
        if (this.mPhonelogBean == mPhonelogBean) {
            return;
        }
        this.mPhonelogBean = mPhonelogBean;
    }

    /**
     * The null check makes a second call do nothing, even with a different Context; onDestroy
     * shuts the executor down but leaves the field set, so init cannot restart the timer
     * afterwards.
     */
    public void init(Context context) {
        if (scheduleTaskExecutor == null) {
            // A single worker thread means timer runs never overlap.
            scheduleTaskExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r);
                }
            });
            // First run one second after init, then every 60 seconds.
            scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    timerStart(context);
                }
            }, 1, 60, TimeUnit.SECONDS);
        }
    }

    public void onDestroy() {
        if (scheduleTaskExecutor != null && !scheduleTaskExecutor.isShutdown()) {
            scheduleTaskExecutor.shutdown();
        }
    }

    /**
     * For each schedule whose due time has passed, posts its tag and advances the due time by one
     * interval from the old due time, not from now. Example: due at 1,000,000 ms with a 30 s
     * interval gives the next due time 1,030,000 ms. A schedule that is behind fires once per tick
     * while its due time stays in the past.
     */
    private void timerStart(Context context) {
        LogUtil.i(TAG, "Apm timer repeat again");
        if (mSchedule != null) {
            long currentTime = System.currentTimeMillis();
            for (ApmScheduleBean key : mSchedule.keySet()) {
                long timeValue = mSchedule.get(key);
                if (timeValue <= currentTime) {
                    ApmSchedule.getDefault().post(key.getTag());
                    long timestamp = timeValue + (key.getInterval() * 1000);
                    // This replaces the value for an existing key and leaves the key set
                    // unchanged, so it is allowed inside the loop over keySet.
                    mSchedule.put(key, timestamp);
                }
            }
        }
        // 循环判断是否可以上传日志
        ApmLogModel.uploadApmLogDatas(context);
    }

    /**
     * Merges settings into configsDic by type, so types from earlier calls persist unless
     * overwritten. With no config or no settings list, only an upload-enabled t_default entry is
     * added and the base URL is cleared, which lets getApmBaseUrl pick a region default. Schedules
     * and manual are read whenever config is non-null, and a null schedule list or manual keeps
     * the previous value.
     */
    public void requestApmInfo(Context context, ApmConfigBean config, ApmConfigRequestCallback callback) {
        if (configsDic == null) {
            configsDic = new HashMap<>();
        }
        if (config == null || config.getConfigs() == null) {
            // 默认情况下打开t_default类型的APM
            ApmSettingBean setBean = new ApmSettingBean(true, 0, "t_default", false, "");
            configsDic.put(setBean.getType(), setBean);
            apmBaseUrl = null;
        } else {
            for (ApmSettingBean setBean : config.getConfigs()) {
                configsDic.put(setBean.getType(), setBean);
            }
            apmBaseUrl = config.getBaseurl();
        }
        if (config != null) {
            if (config.getSchedules() != null) {
                // Each enabled schedule first becomes due one interval after now; disabled ones
                // are left out and never fire.
                mSchedule = new HashMap<>();
                long currentTime = System.currentTimeMillis();
                for (ApmScheduleBean scheduleBean : config.getSchedules()) {
                    if (scheduleBean.isOn()) {
                        mSchedule.put(scheduleBean, currentTime + scheduleBean.getInterval() * 1000);
                    }
                }

            }
            if (config.getManual() != null) {
                mApmManual = config.getManual();
            }
        }

        if (callback != null) {
            // The callback gets a copy, so adding or removing entries there does not change
            // configsDic, though the setting beans themselves are shared.
            Map<String, ApmSettingBean> newConfig = new HashMap<>();
            newConfig.putAll(configsDic);
            callback.onResult(newConfig);
        }
    }

    /**
     * Records whether a light sensor exists, registers for rotation vector events at a 20 ms
     * period and schedules a send after one second. Whichever comes first, the sixth rotation
     * event or the timer, sends the heartbeat. new Handler() binds to the calling thread's Looper,
     * so this must be called on a thread that has one.
     */
    public void requestApmHeartbeatSign(final Context context) {
        mContext = context;
        final ApmLogBean phonelogBean = getPhonelogBean();

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // 旋转矢量
        Sensor rotateSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        // 光线
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor == null) {
            phonelogBean.addField("light_sensor", String.valueOf(false));
        } else {
            phonelogBean.addField("light_sensor", String.valueOf(true));
        }

        // 采样周期 20000 微秒
        sensorManager.registerListener(this, rotateSensor, 20000);

        // 1s 后结束数据收集
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null value means the sensor path has already sent this heartbeat and cleared
                // the context.
                if (mContext != null) {
                    executeRequestApmHeartbeat();
                }
            }
        }, 1000);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            if (mSensorTime > 0) {
                // Stores the raw values as a list string under a key suffixed with the countdown,
                // e.g. rotation_sensor_100 for the first sample.
                List<Float> data = new ArrayList<>();
                for (float value : event.values) {
                    data.add(value);
                }
                ApmLogBean phoneBean = getPhonelogBean();
                phoneBean.addField("rotation_sensor_" + mSensorTime, data.toString());
                mSensorTime -= 20;
            } else {
                executeRequestApmHeartbeat();
            }
        }
    }

    /**
     * Sends first, then unregisters the listener and resets the context, the record and the
     * countdown, so the next heartbeat starts clean; it needs mContext to have been set by
     * requestApmHeartbeatSign.
     */
    private void executeRequestApmHeartbeat() {
        requestApmHeartbeatSignWithSensor(mContext);
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(this);
        mContext = null;
        setPhonelogBean(null);
        mSensorTime = 100;
    }

    /**
     * Sends a heartbeat at once without sensor samples; the setPhonelogBean call only makes sure
     * the record exists, and the record is not cleared afterwards.
     */
    public void requestApmHeartbeatSignWithoutSensor(final Context context) {
        setPhonelogBean(getPhonelogBean());
        requestApmHeartbeatSignWithSensor(context);
    }

    /**
     * Fills the shared record with device info, turns it into one log model and reports it as a
     * Heartbeat; if the conversion returns null, an empty list is still reported.
     */
    private void requestApmHeartbeatSignWithSensor(final Context context) {
        ArrayList<ApmLogModel> logMessages = new ArrayList<>();
        putHeartbeatDeviceInfo(context, getPhonelogBean());
        ApmLogModel heartbeat = ApmLogModel.apmLogModelFromMap(context, getPhonelogBean());
        if (heartbeat != null) {
            logMessages.add(heartbeat);
        }
        ApmServerApi.reportData(context, ApmHelper.ApmLogType.Heartbeat, logMessages, new ApmServerApi.ApmServerCallback() {

            @Override
            public void onSuccess(String result) {
                // A non-empty reply triggers ApmServerApi.initNetPerform; an empty one is only
                // logged.
                if (!TextUtils.isEmpty(result)) {
                    ApmServerApi.initNetPerform(context);
                } else {
                    LogUtil.i(TAG, "apm heart beat sign is null");
                }
            }

            @Override
            public void onFail(String error) {
                LogUtil.e(TAG, error);
            }
        });
    }

    /**
     * Adds the tags plat, area and event g20000 plus device fields; a null bean is ignored. Login
     * and role values are added only when their database maps exist. An exception inside the try
     * block skips the remaining fields of that block, while the screen, storage, battery and SIM
     * fields after it are still added.
     */
    private void putHeartbeatDeviceInfo(Context context, ApmLogBean bean) {
        if (bean == null) {
            return;
        }
        bean.addTag("plat", "android");
        bean.addTag("area", ApmHelper.getInstance().getUniRegion(context));
        bean.addTag("event", "g20000");
        Map<String, Object> loginMap = AccountHelper.getDataBaseInfo(context, AccountHelper.LOGIN_INFO);
        if (loginMap != null) {
            bean.addField("u_id", (String) loginMap.get("userId"));
        }
        Map<String, Object> roleMap = AccountHelper.getDataBaseInfo(context, AccountHelper.ROLE_INFO);
        if (roleMap != null) {
            bean.addField("server_code", (String) roleMap.get("serverCode"));
            bean.addField("role_id", (String) roleMap.get("roleId"));
        }

        bean.addField("abi", DeviceUtil.getABI());
        bean.addField("cnt", 1);

        try {
            bean.addField("app_install_time", DeviceUtil.getAppInstallTime(context));
            bean.addField("app_update_time", DeviceUtil.getAppUpdateTime(context));
            bean.addField("manufacturer_and_model", DeviceUtil.getDeviceType());
            bean.addField("machine", DeviceUtil.getDevice());
            bean.addField("board", DeviceUtil.getBoard());
            bean.addField("brand", DeviceUtil.getBrand());
            bean.addField("product", DeviceUtil.getProduct());
            bean.addField("hardware", Build.HARDWARE);
            bean.addField("fingerprint", Build.FINGERPRINT);
            bean.addField("build_name", DeviceUtil.getBuildName());
            bean.addField("sdk_version", DeviceUtil.getSdkVersion() + "");
            bean.addField("os_version", DeviceUtil.getOsVersion());
            bean.addField("is_vpn", DeviceUtil.isUseVpn() + "");
            bean.addField("os_language", DeviceUtil.getLanguage());
            bean.addField("os_local", DeviceUtil.getOsLocaleString());
            bean.addField("os_country", DeviceUtil.getOsCountry());
            bean.addField("time_zone", TimeZone.getDefault().getDisplayName());
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        DisplayMetrics metrics = res.getDisplayMetrics();
        int screenLayout = configuration.screenLayout;
        bean.addField("device_scale", DeviceUtil.getDeviceScale(screenLayout));
        bean.addField("screen_format", DeviceUtil.getScreenFormat(screenLayout));
        bean.addField("screen_size", DeviceUtil.getScreenSize(screenLayout));
        bean.addField("display_height", DeviceUtil.getDisplayHeight(metrics));
        bean.addField("display_width", DeviceUtil.getDisplayWidth(metrics));
        bean.addField("screen_density", DeviceUtil.getScreenDensity(metrics));
        bean.addField("country", DeviceUtil.getCountry());
        bean.addField("rom", String.valueOf(DeviceUtil.getRomTotalSize()));
        bean.addField("sd", String.valueOf(DeviceUtil.getSDTotalSize()));
        bean.addField("ram", String.valueOf(DeviceUtil.getTotalRamInBytes()));
        bean.addField("root", String.valueOf(DeviceUtil.isRooted(context)));
        // Registering a null receiver for the sticky battery broadcast just returns the last
        // battery intent, or null, without keeping a registration.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if(batteryIntent == null){
            bean.addField("battery", "0");
        }else{
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Battery is stored as a fraction, e.g. level 45 with scale 100 gives 0.45; with no
            // intent the value is 0.
            bean.addField("battery", String.valueOf((float) level / scale));
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        bean.addField("sim_operator", telephonyManager.getSimOperator());
    }

    //////////////////数据管理类/////////////////////////////

    public void updateApmSign(String sign) {
        // Only a non-empty sign that differs from the current one resets the counter, so resending
        // the same sign keeps ids increasing.
        if (!TextUtils.isEmpty(sign) && !sign.equals(apmSign)) {
            apmMsgIndex = 0;
            apmSign = sign;
        }
    }

    /**
     * Returns the live map rather than a copy, and null before the first requestApmInfo.
     */
    public Map<String, ApmSettingBean> getConfigsDic() {
        return configsDic;
    }

    /**
     * Each call uses up one index: after a reset two calls give sign_1 and sign_2, and with no
     * sign set the first id is _1.
     */
    public String getApmMsgId() {
        return getApmMsgId(getApmSign());
    }

    public String getApmMsgId(String apmSign) {
        return getApmMsgId(apmSign, getApmSignIndex());
    }

    /**
     * Joins sign and index with an underscore without touching the counter.
     */
    public String getApmMsgId(String apmSign, String apmSignIndex) {
        return apmSign + "_" + apmSignIndex;
    }

    public String getApmSign() {
        if (apmSign == null) {
            return "";
        }
        return apmSign;
    }

    /**
     * Every call advances the counter, so this is not a plain getter.
     */
    public String getApmSignIndex() {
        return getApmMsgIndex() + "";
    }

    private int getApmMsgIndex() {
        return ++apmMsgIndex;
    }

    /**
     * When no base URL is set, picks a fixed collector address by region and caches it, so it
     * stays until requestApmInfo sets the URL again. The region is read with mContext, which is
     * set only by requestApmHeartbeatSign and cleared after its send.
     */
    public String getApmBaseUrl() {
        if (TextUtils.isEmpty(apmBaseUrl)) {
            String region = ConfigUtil.getRegion(mContext);
            if ("CN".equals(region)) {
                //CN
                apmBaseUrl = "https://collector1.example";
            } else if ("TW".equals(region)) {
                apmBaseUrl = "https://collector2.example";
            } else if ("QTW".equals(region)) {
                apmBaseUrl = "https://collector3.example";
            } else if ("KR".equals(region)) {
                apmBaseUrl = "https://collector4.example";
            } else if ("COC".equals(region)) {
                apmBaseUrl = "https://collector5.example";
            } else if ("JP".equals(region)) {
                apmBaseUrl = "https://collector6.example";
            } else {
                apmBaseUrl = "https://collector7.example";
            }
        }
        return apmBaseUrl;
    }

    /**
     * Null until a config with a manual entry is loaded; later configs without one keep the
     * earlier value.
     */
    public ApmManualBean getApmManual() {
        return mApmManual;
    }
}
