/*
 * Sends stored monitoring records to the server and sets up network performance monitoring.
 * reportData parses each stored model's JSON meta into a map, marks the model in ApmDbManager and
 * posts the batch from the main thread with game, device and sign headers. On a success code it
 * removes the models and caches the returned sign; on other codes it clears the marks.
 * initNetPerform reads per-table settings from ApmConfigModel, starts HTTP capture when a network
 * table is configured, and queues ping and trace-route tasks for whitelisted hosts at startup and
 * on network changes. reportNetPerform turns a captured HTTP record into an Event record through
 * ApmHelper.
 */
package com.dalvevo.core.apm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.core.apm.bean.ApmSettingBean;
import com.dalvevo.core.apm.model.ApmConfigModel;
import com.dalvevo.core.apm.model.ApmLogModel;
import com.dalvevo.core.apm.netstate.NetStateListenerHelper;
import com.dalvevo.core.apm.ping.PingManager;
import com.dalvevo.core.apm.util.ApmDataTypeAdapter;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.okhttp.Callback;
import com.dalvevo.util.okhttp.perform.NetPerformManager;
import com.dalvevo.util.okhttp.perform.data.HttpRecord;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApmServerApi {

    private static final String TAG = ApmServerApi.class.getSimpleName();

    /**
     * Sent as the version field of every report body.
     */
    private static final String APM_API_VERSION = "1.1.0";


    /**
     * onSuccess receives the data field of a successful response, which is also stored as the new
     * sign.
     */
    public interface ApmServerCallback {
        void onSuccess(String datas);
        void onFail(String message);
    }


    /**
     * 发送数据至Apm服务器
     * @param context 上下文
     * @param type 数据上报类型
     * @param models 待上报内容，模型数据
     * @param callback 发送后回调
     */
    public static void reportData(Context context, ApmHelper.ApmLogType type,
        List<ApmLogModel> models, final ApmServerCallback callback) {

        // Heartbeats skip the model and sign checks, so a heartbeat can go out with an empty data
        // list and whatever sign is cached; every other type needs at least one model and a sign.
        String apmSign = ApmConfigModel.getInstance(context).getApmSign();
        if (!type.equals(ApmHelper.ApmLogType.Heartbeat)) {
            if (models == null || models.size() == 0) {
                if (callback != null) {
                    callback.onFail("apm report fail without model");
                }
                return;
            } else if (TextUtils.isEmpty(apmSign)) {
                // Without a sign, a new one is requested and this report ends before any model is
                // touched.
                ApmConfigModel.getInstance(context).requestApmHeartbeatSignWithoutSensor(context);
                if (callback != null) {
                    callback.onFail("apm report fail without sign");
                }
                return;
            }
        }


        List<Map<String, Object>> datas = new ArrayList<>();
        // Models whose meta is empty or fails to parse are skipped and left unmarked; each parsed
        // model is marked with updateModel(true) before the request is made.
        for (ApmLogModel model : models) {
            String jsonStr = model.getMeta();
            if (TextUtils.isEmpty(jsonStr)) {
                continue;
            }
            try {
                // Registering ApmDataTypeAdapter for Map<String, Object> makes it read the values,
                // instead of Gson's default object mapping, which reads every number as a double.
                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                }.getType(), new ApmDataTypeAdapter());
                Map<String, Object> meta = builder.create().fromJson(jsonStr, new TypeToken<Map<String, Object>>() {}.getType());

                if (meta == null) {
                    LogUtil.e(TAG, "apm meta parse to json object fail");
                    continue;
                }
                datas.add(meta);
                ApmDbManager.getInstance(context).updateModel(true, model.getLogId());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        // Heartbeats are sent even when nothing was parsed.
        if (datas.size() == 0 && !type.equals(ApmHelper.ApmLogType.Heartbeat)) {
            if (callback != null) {
                callback.onFail("apm report fail without data");
            }
            return;
        }

        String url = ApmConfigModel.getInstance(context).getApmBaseUrl();
        // The Event and Trace paths end with a slash and Heartbeat does not; None leaves the base
        // URL unchanged.
        switch (type) {
            case Event:
                url += "/apm/event/";
                break;
            case Trace:
                url += "/apm/trace/";
                break;
            case Heartbeat:
                url += "/apm/heartbeat";
                break;
            default:
                break;
        }
        final String finUrl = url;

        Map<String, Object> params = new HashMap<>();
        params.put("version", APM_API_VERSION);
        params.put("datas", datas);

        Map<String, String> headers = new HashMap<>();
        headers.put("game", ConfigUtil.getGameCode(context));
        headers.put("device", DeviceUtil.getUUID(context));
        // For heartbeats this sign may be empty, because the sign check above is skipped.
        headers.put("sign", apmSign);

        // The count is the number of models, which can exceed the number of entries actually
        // parsed into datas.
        LogUtil.i(TAG, "apm report request url : " + url + ", by count : " + models.size());

        // The request is started from the main looper. The callbacks capture the models list, so
        // removal and unmarking act on exactly the list that was passed in.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                Request.postWithoutEncrypt(context, finUrl, finUrl, "application/json",
                    headers, GsonUtil.getGson().toJson(params), new Callback() {
                        @Override
                        public void success(String responseHeaders, String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only code 1000 counts as success: the batch is removed and the
                                // returned data replaces the cached sign before the caller is
                                // told.
                                if ("1000".equals(jsonObject.optString("code"))) {
                                    ApmDbManager.getInstance(context).removeDatas(models);
                                    String data = jsonObject.optString("data");
                                    ApmConfigModel.getInstance(context).updateApmSign(data);
                                    if (callback != null) {
                                        callback.onSuccess(data);
                                    }
                                    LogUtil.i(TAG, "apm report request success by count : " + models.size());
                                } else {
                                    // On any other code every model in the list is unmarked with
                                    // updateModel(false), including those skipped during parsing.
                                    for (ApmLogModel model: models) {
                                        ApmDbManager.getInstance(context).updateModel(false, model.getLogId());
                                    }
                                    if (callback != null) {
                                        callback.onFail(jsonObject.optString("message"));
                                    }
                                    LogUtil.i(TAG, "apm report request fail by count : " + models.size());
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON, like a transport failure below, reports
                                // failure but leaves the models with the mark set before sending.
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onFail("response exception");
                                }
                                LogUtil.i(TAG, "apm report request exception by count : " + models.size());
                            }
                        }

                        @Override
                        public void fail(String error) {
                            if (callback != null) {
                                callback.onFail(error);
                            }
                            LogUtil.i(TAG, "apm report request fail by count : " + models.size());
                        }
                    });
            }
        });
    }

    public static void initNetPerform(final Context context) {
        // Does nothing until the settings map has loaded.
        final Map<String, ApmSettingBean> datas = ApmConfigModel.getInstance(context).getConfigsDic();

        if (datas == null) {
            return;
        }
        String netWhiteList = "";
        String pingWhiteList = "";
        String mtrWhiteList = "";

        // HTTP capture starts only when t_perform_network is configured; the ping and trace-route
        // tables work without it.
        boolean hasNetConfig = false;
        if (datas.containsKey("t_perform_network")) {
            hasNetConfig = true;
            netWhiteList = datas.get("t_perform_network").getWhitelist();
        }

        if (datas.containsKey("t_perform_ping")) {
            pingWhiteList = datas.get("t_perform_ping").getWhitelist();
        }

        if (datas.containsKey("t_perform_mtr")) {
            mtrWhiteList = datas.get("t_perform_mtr").getWhitelist();
        }

        boolean emptyPing = TextUtils.isEmpty(pingWhiteList);
        boolean emptyMtr = TextUtils.isEmpty(mtrWhiteList);

        if (hasNetConfig) {
            final String finNetWhiteList = netWhiteList;
            final String finPingWhiteList = pingWhiteList;
            final String finMtrWhiteList = mtrWhiteList;
            boolean emptyNet = TextUtils.isEmpty(netWhiteList);
            String filter = "";
            // Example: network a,b, ping c and mtr d become a,b, then a,b,c, then a,b,c,d. With an
            // empty network whitelist the filter stays empty and emptyNet is passed as true.
            if (!emptyNet) {
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(netWhiteList)) {
                    builder.append(netWhiteList);
                    builder.append(netWhiteList.endsWith(",") ? "" : ",");
                }
                if (!emptyPing) {
                    builder.append(pingWhiteList);
                    builder.append(pingWhiteList.endsWith(",") ? "" : ",");
                }
                if (!emptyMtr) {
                    builder.append(mtrWhiteList);
                }
                filter = builder.toString();
            }
            NetPerformManager.getInstance().init(emptyNet, filter, new NetPerformManager.IListener() {
                @Override
                public void onCallback(HttpRecord httpRecord) {
                    // Each captured record is matched by substring against each whitelist. Network
                    // hosts are reported; a 200 response with totalCost over 15000 triggers a
                    // ping; any non-200 response triggers a trace route.
                    if (finNetWhiteList.contains(httpRecord.host)) {
                        reportNetPerform(context, httpRecord);
                    }
                    if (200 == httpRecord.responseCode) {
                        if (httpRecord.totalCost > 15000 && finPingWhiteList.contains(httpRecord.host)) {
                            PingManager.getInstance(context).addPingTask(httpRecord.host, "normal");
                        }
                    } else {
                        if (finMtrWhiteList.contains(httpRecord.host)) {
                            PingManager.getInstance(context).addTraceRouteTask(httpRecord.host, "normal");
                        }
                    }
                }
            });
        }

        // Every whitelisted host is probed once here with reason normal; later probes come from
        // the network-change listener with reason net_change.
        if (!emptyPing) {
            PingManager.getInstance(context).addPingTask(Arrays.asList(pingWhiteList.split(",")), "normal");
        }
        if (!emptyMtr) {
            PingManager.getInstance(context).addTraceRouteTask(Arrays.asList(mtrWhiteList.split(",")), "normal");
        }

        if (!emptyPing || !emptyMtr) {
            final String finPingWhiteList = pingWhiteList;
            final String finMtrWhiteList = mtrWhiteList;
            NetStateListenerHelper.init(context).register(new NetStateListenerHelper.Callback() {
                @Override
                public void onNetStateChange() {
                    if (!emptyPing) {
                        PingManager.getInstance(context).addPingTask(Arrays.asList(finPingWhiteList.split(",")), "net_change");
                    }
                    if (!emptyMtr) {
                        PingManager.getInstance(context).addTraceRouteTask(Arrays.asList(finMtrWhiteList.split(",")), "net_change");
                    }
                }
            });
        }
    }


    /**
     * Builds a t_perform_network record without standard tags and sets the host as the white
     * value, so filterAndParse checks it against that table's whitelist.
     */
    private static void reportNetPerform(Context context, HttpRecord httpRecord) {
        Map<String, String> tags = new HashMap<>();
        Map<String, Object> fields = new HashMap<>();

        tags.put("host", httpRecord.host);
        tags.put("path", httpRecord.path);
        if (!TextUtils.isEmpty(httpRecord.contentType)) {
            // Only the media type before any parameters is kept, for example application/json;
            // charset=utf-8 becomes application/json.
            tags.put("mime", httpRecord.contentType.split(";")[0]);
        }

        fields.put("status_code", "" + httpRecord.responseCode);
        fields.put("error_desc", httpRecord.message);
        fields.put("req_size", httpRecord.requestByteCount);
        fields.put("res_size", httpRecord.responseByteCount);
        fields.put("total_time", httpRecord.totalCost);
        fields.put("dns_time", httpRecord.dnsCost);
        fields.put("secure_connect_time", httpRecord.secureConnectCost);
        fields.put("connect_time", httpRecord.connectCost);
        // The request and response times are each the sum of the header and body costs.
        fields.put("req_time", httpRecord.requestHeadersCost + httpRecord.requestBodyCost);
        fields.put("res_time", httpRecord.responseHeadersCost + httpRecord.responseBodyCost);

        ApmLogBean bean = ApmHelper.getInstance().createApmLogBean(context, "t_perform_network", "", tags, fields, false);
        bean.setWhiteValue(httpRecord.host);
        // Sent as an Event with no callback, so rejections show up only in the log.
        ApmHelper.getInstance().reportApmData(context, bean, ApmHelper.ApmLogType.Event, null);
    }

}
