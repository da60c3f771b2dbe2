/*
 * Builds monitoring log records and routes them into local storage for upload. A caller first runs
 * init, which tidies the local database, asks the config model for a heartbeat sign and fills the
 * static region table. createApmLogBean or createSdkLoginApmLogBean then assemble a bean with
 * platform, region, event, account and role values. reportApmData checks each bean against the
 * per-table settings held by ApmConfigModel, adds the ones that pass to ApmDbManager and asks
 * ApmLogModel to upload. ApmHelperCallback tells callers whether a record passed filtering and was
 * handed to storage.
 */
package com.dalvevo.core.apm;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.apm.bean.ApmConfigBean;
import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.core.apm.bean.ApmSettingBean;
import com.dalvevo.core.apm.model.ApmConfigModel;
import com.dalvevo.core.apm.model.ApmLogModel;
import com.dalvevo.core.helper.AccountHelper;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApmHelper {

    private static final String TAG = ApmHelper.class.getSimpleName();

    private static ApmHelper instance;
    /**
     * Lazily creates the single shared helper on first call; the helper keeps no per-instance
     * state, since the region table is static.
     */
    public static ApmHelper getInstance() {
        if (instance == null) {
            instance = new ApmHelper();
        }
        return instance;
    }

    /** private constructor. */
    private ApmHelper() {

    }


    /**
     * One callback type serves both operations: report calls fire only onReportResult and config
     * fetches fire only onConfigResult.
     */
    public interface ApmHelperCallback {
        void onReportResult(boolean result);
        void onConfigResult(Map<String, ApmSettingBean> datas);
    }


    /**
     * Stored on each bean and passed to the database, and it selects the upload path in
     * ApmServerApi.reportData, where None adds no path suffix.
     */
    public enum ApmLogType {
        None,
        Heartbeat,
        Event,
        Trace
    }


    /**
     * 初始化Apm sdk 配置
     * @param context 上下文
     */
    public void init(Context context) {

        // 处理可能存在的无效数据
        ApmDbManager.getInstance(context).handleInvalidateData(context);
        ApmDbManager.getInstance(context).rebuildDatabaseFile();

        // 更新配置
        ApmConfigModel.getInstance(context).requestApmHeartbeatSign(context);

        // 初始化地区名转换
        regionMap.put("TW", "REG_TW");
        // Several region codes share one unified name, for example TW and QTW both map to REG_TW;
        // a code that is not listed makes getUniRegion return null.
        regionMap.put("QTW", "REG_TW");
        regionMap.put("SEA", "REG_SE");
        regionMap.put("QSEA", "REG_SE");
        regionMap.put("CSVN", "REG_VNCS");
        regionMap.put("EVN", "REG_VN");
        regionMap.put("VN", "REG_VN");
        regionMap.put("SA", "REG_AEGL");
        regionMap.put("QSA", "REG_AEGL");
        regionMap.put("KR", "REG_KR");
        regionMap.put("COC", "REG_KR");
        regionMap.put("JP", "REG_JP");
        regionMap.put("CN", "REG_CN");
    }


    /**
     * 销毁Apm sdk 配置
     * @param context 上下文
     */
    public void onDestroy(Context context) {
        // Only the config model is released; the region table and any stored records are left as
        // they are.
        ApmConfigModel.getInstance(context).onDestroy();
    }


    /**
     * 创建Apm日志实例
     * @param context 上下文
     * @param tb 日志表
     * @param event 事件名
     * @param tags 业务标签
     * @param fields 业务变量
     * @param withStandard 是否添加公共变量
     * @return 返回Apm日志实例
     */
    public ApmLogBean createApmLogBean(Context context, String tb, String event, Map<String, String> tags, Map<String, Object> fields, boolean withStandard) {

        // Tags are added in a fixed order: plat, area and event, then switch conditions when
        // withStandard is set, then caller tags. A caller tag with the same key is therefore added
        // after the built-in one.
        ApmLogBean bean = new ApmLogBean();

        bean.setTb(tb);

        bean.addTag("plat", "android");
        // The area tag may be null when the configured region has no entry in regionMap.
        bean.addTag("area", ApmHelper.getInstance().getUniRegion(context));
        bean.addTag("event", event);

        if (withStandard) {
            // withStandard adds every switch condition as a string tag plus a cnt field of 1;
            // reportNetPerform passes false, so network records carry neither.
            for (Map.Entry<String, ?> entry : AppInfoHelper.getSwitchConditions(context).entrySet()) {
                bean.addTag(entry.getKey(), entry.getValue().toString());
            }
            bean.addField("cnt", 1);
        }

        // The login and role lookups are optional; when a lookup returns null, the user or role
        // fields are simply omitted.
        Map<String, Object> loginInfo = AccountHelper.getDataBaseInfo(context, AccountHelper.LOGIN_INFO);
        if (null != loginInfo) {
            bean.addField("u_id", (String) loginInfo.get("userId"));
        }

        Map<String, Object> roleInfo = AccountHelper.getDataBaseInfo(context, AccountHelper.ROLE_INFO);
        if (null != roleInfo) {
            bean.addField("server_code", (String) roleInfo.get("serverCode"));
            bean.addField("role_id", (String) roleInfo.get("roleId"));
        }

        if (null != tags) {
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                bean.addTag(entry.getKey(), entry.getValue());
            }
        }

        if (null != fields) {
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                bean.addField(entry.getKey(), entry.getValue());
            }
        }

        return bean;
    }

    /**
     * Convenience overload that adds no reason tag.
     */
    public ApmLogBean createSdkLoginApmLogBean(Context context, String tb, String event, String type) {
        return createSdkLoginApmLogBean(context, tb, event, type, null);
    }

    /**
     * Unlike createApmLogBean, this always adds switch conditions and cnt, adds type and reason
     * tags only when they are non-null, and accepts no caller tags or fields.
     */
    public ApmLogBean createSdkLoginApmLogBean(Context context, String tb, String event, String type, String reason) {

        ApmLogBean bean = new ApmLogBean();

        bean.setTb(tb);

        bean.addTag("plat", "android");
        bean.addTag("area", ApmHelper.getInstance().getUniRegion(context));
        bean.addTag("event", event);
        if (type != null) {
            bean.addTag("type", type);
        }
        if (reason != null) {
            bean.addTag("reason", reason);
        }

        for (Map.Entry<String, ?> entry : AppInfoHelper.getSwitchConditions(context).entrySet()) {
            bean.addTag(entry.getKey(), entry.getValue().toString());
        }

        bean.addField("cnt", 1);

        Map<String, Object> loginInfo = AccountHelper.getDataBaseInfo(context, AccountHelper.LOGIN_INFO);
        if (null != loginInfo) {
            bean.addField("u_id", (String) loginInfo.get("userId"));
        }

        Map<String, Object> roleInfo = AccountHelper.getDataBaseInfo(context, AccountHelper.ROLE_INFO);
        if (null != roleInfo) {
            bean.addField("server_code", (String) roleInfo.get("serverCode"));
            bean.addField("role_id", (String) roleInfo.get("roleId"));
        }
        return bean;
    }

    /**
     * 获取Apm监控/采样配置表
     * @param context 上下文
     * @param bean 请求数据
     * @param callback 回调Map数据，key为表名，value为监控/采样配置
     */
    public void fetchApmConfigs(Context context, ApmConfigBean bean, final ApmHelperCallback callback) {
        // The config model delivers a map from table name to setting; with a null callback the
        // result is dropped.
        ApmConfigModel.getInstance(context).requestApmInfo(context, bean, new ApmConfigModel.ApmConfigRequestCallback() {
            @Override
            public void onResult(Map<String, ApmSettingBean> datas) {
                if (callback != null) {
                    callback.onConfigResult(datas);
                }
            }
        });
    }


    /**
     * 上报Apm数据
     * @param context 上下文
     * @param bean 上报数据
     * @param type 上报类型
     * @param callback 上报存入结果
     */
    public void reportApmData(Context context, ApmLogBean bean, ApmLogType type, final ApmHelperCallback callback) {

        // A null bean is rejected before anything is stored and is reported as false.
        if (bean == null) {
            LogUtil.e(TAG, "apm report error code: 400");
            if (callback != null) {
                callback.onReportResult(false);
            }
            return;
        }

        // The type is set before filtering, so the stored record carries it.
        bean.setType(type);

        LogUtil.i(TAG, "apm report start by event : " + bean.getWhiteValue());

        ApmLogModel model = filterAndParse(context, bean);

        if (model == null) {
            LogUtil.e(TAG, "apm report deny, error code : 404");
            LogUtil.e(TAG, "apm ApmLogBean parse fail to null ApmLogModel");
            if (callback != null) {
                callback.onReportResult(false);
            }
            return;
        }

        // The record is added to the database before the upload is requested, so the upload can
        // pick it up together with earlier records.
        ApmDbManager.getInstance(context).addModel(model, type);
        ApmLogModel.uploadApmLogDatas(context);

        if (callback != null) {
            callback.onReportResult(true);
        }
    }


    /**
     * 批量上报Apm数据
     * @param context 上下文
     * @param beans 上报数据
     * @param type 上报类型
     * @param callback 上报存入结果
     */
    public void reportApmData(Context context, List<ApmLogBean> beans, ApmLogType type, final ApmHelperCallback callback) {
        if (beans == null) {
            LogUtil.e(TAG, "apm report error code: 400");
            if (callback != null) {
                callback.onReportResult(false);
            }
            return;
        }

        // Each bean is filtered on its own and rejected ones are skipped without notice, so the
        // callback gets true even when no bean was stored.
        for (ApmLogBean bean: beans) {
            bean.setType(type);
            ApmLogModel model = filterAndParse(context, bean);
            if (model != null) {
                ApmDbManager.getInstance(context).addModel(model, type);
            }
        }

        // A single upload is requested after the whole batch is stored, not one per bean.
        ApmLogModel.uploadApmLogDatas(context);
        if (callback != null) {
            callback.onReportResult(true);
        }
    }


    /**
     * 筛选并解析Apm数据模型
     * @param context 上下文
     * @param bean Apm上报数据
     * @return 返回Apm数据模型
     */
    private ApmLogModel filterAndParse(Context context, ApmLogBean bean) {

        // A bean passes only when it names a table, settings have loaded, the table is among the
        // configured keys and its white value fits that table's whitelist.
        String tb = bean.getTb();
        if (TextUtils.isEmpty(tb)) {
            LogUtil.e(TAG, "apm report fail by no table");
            return null;
        }

        Map<String, ApmSettingBean> datas = ApmConfigModel.getInstance(context).getConfigsDic();

        if (datas == null) {
            LogUtil.e(TAG, "apm report fail by no setting");
            return null;
        }

        if (!datas.containsKey(tb)) {
            LogUtil.e(TAG, "apm report fail by not active table : " + tb);
            return null;
        }

        // The whitelist check is a substring test on the raw string: with whitelist abc,def the
        // value def passes and xyz fails, and bc also passes; an empty whitelist or an empty white
        // value lets the bean through.
        String white = datas.get(tb).getWhitelist();
        if (!TextUtils.isEmpty(white)) {
            String value = bean.getWhiteValue();
            if (!TextUtils.isEmpty(value) && !white.contains(value)) {
                LogUtil.e(TAG, "apm report fail by not white tag : " + value);
                return null;
            }
        }

        // The conversion can still return null, which reportApmData treats as a rejection and the
        // batch path skips.
        return ApmLogModel.apmLogModelFromMap(context, bean);
    }


    /**
     * Filled by init; until init runs, getUniRegion returns null for every region.
     */
    private static final Map<String, String> regionMap = new HashMap<>();

    /**
     * Maps the configured region code to its unified name, for example SEA to REG_SE.
     */
    public String getUniRegion(Context context) {
        String region = ConfigUtil.getRegion(context);
        return regionMap.get(region);
    }
}
