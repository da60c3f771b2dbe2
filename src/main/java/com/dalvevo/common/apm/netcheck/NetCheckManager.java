/*
 * Runs a manual network diagnosis as a chain of stages on a background thread: ping environment
 * hosts, then ping and trace-route sites, then fetch URLs with OkHttp, all collected into one
 * NetCheckResult. currentTaskId lets a new task supersede an old one. Each stage compares its own
 * id to it after every blocking step and stops quietly on a mismatch, and cancelTask sets it to
 * -1. The callback gets onProgress as each stage with input starts, then onResult from finishTask,
 * after which the result is uploaded as JSON.
 */
package com.dalvevo.common.apm.netcheck;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.apm.ApmHelper;
import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.core.apm.ping.NetPing;
import com.dalvevo.core.apm.ping.NetTraceRoute;
import com.dalvevo.core.apm.ping.PingResult;
import com.dalvevo.core.apm.ping.TraceRouteHop;
import com.dalvevo.core.apm.ping.TraceRouteResult;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.okhttp.perform.data.HttpRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络检查任务管理
 *
 */
public class NetCheckManager {
    private final String TAG = NetCheckManager.class.getSimpleName();
    /**
     * Created on first use and then reused, holding only the application context.
     */
    private static NetCheckManager sInstance;
    private Context mContext;
    /**
     * Volatile because it is written on the caller's thread and read on the worker and OkHttp
     * callback threads.
     */
    private volatile long currentTaskId;
    private Callback mCallback;

    /**
     * Default hosts pinged when no environment hosts are given, chosen by isCn.
     */
    private final String DEFAULT_ENV_CN = "baidu.com";
    private final String DEFAULT_ENV_NOT_CN = "google.com";

    /**
     * Stage codes sent to onProgress, in the order the stages run.
     */
    public static final int PROGRESS_ENV = 1;
    public static final int PROGRESS_SITE = 2;
    public static final int PROGRESS_URL = 3;

    private NetCheckManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static NetCheckManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetCheckManager(context);
        }

        return sInstance;
    }

    public interface Callback {
        void onProgress(int type);

        void onResult(NetCheckResult result);
    }

    /**
     * The clock-based id is made current before the thread starts, so an earlier task sees a
     * mismatch at its next check.
     */
    public void newTask(String userEnv, String userSite, String userURL, boolean isCn, Callback callback) {
        final long newTaskId = System.currentTimeMillis();
        currentTaskId = newTaskId;
        mCallback = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetCheckResult result = new NetCheckResult();
                // Stages call each other in sequence on this thread, until checkUrl hands its
                // calls to OkHttp's threads.
                checkEnv(newTaskId,userEnv,userSite,userURL,isCn,result);
            }
        }).start();
    }

    //region checkEnv
    private void checkEnv(final long taskId, String userEnv, String userSite, String userURL, boolean isCn, NetCheckResult result) {
        if (mCallback != null) {
            mCallback.onProgress(PROGRESS_ENV);
        }

        List<String> envList = new ArrayList<>();
        // Empty input falls back to one default host. Otherwise the comma-split list is used as
        // given, so "a.com,b.com" pings both and spaces are not trimmed.
        if (TextUtils.isEmpty(userEnv)) {
            envList.add(isCn ? DEFAULT_ENV_CN : DEFAULT_ENV_NOT_CN);
        } else {
            envList.addAll(Arrays.asList(userEnv.split(",")));
        }

        for (String env : envList) {
            NetCheckResult.EnvResult envResult = new NetCheckResult.EnvResult();
            envResult.host = env;

            NetPing netPing = new NetPing();
            PingResult pingResult = netPing.execute(env);
            // The check follows the blocking ping, so a cancelled or replaced task drops this
            // result and never reaches later stages.
            if (taskId != currentTaskId) {
                //不是当前任务
                return;
            }
            LogUtil.d(TAG, "checkEnv(" + env + ") PingResult:" + GsonUtil.getGson().toJson(pingResult));
            envResult.ping = convertPingResult(pingResult);

            result.env.add(envResult);
        }

        checkSite(taskId, userSite, userURL, result);
    }

    //endregion

    //region checkSite
    private void checkSite(final long taskId, String userSite, String userURL, NetCheckResult result) {
        // With no sites the task goes straight to the URL stage without reporting PROGRESS_SITE.
        if (TextUtils.isEmpty(userSite)) {
            checkUrl(taskId, userURL, result);
            return;
        }

        if (mCallback != null) {
            mCallback.onProgress(PROGRESS_SITE);
        }

        List<String> siteList = Arrays.asList(userSite.split(","));

        for (String site : siteList) {
            NetCheckResult.SiteResult siteResult = new NetCheckResult.SiteResult();
            siteResult.host = site;

            NetPing netPing = new NetPing();
            PingResult pingResult = netPing.execute(site);
            if (taskId != currentTaskId) {
                //不是当前任务
                return;
            }

            LogUtil.d(TAG, "checkSite(" + site + ") PingResult:" + GsonUtil.getGson().toJson(pingResult));
            siteResult.ping = convertPingResult(pingResult);

            // Each site also gets a trace-route, followed by its own task check.
            NetTraceRoute traceRoute = new NetTraceRoute();
            TraceRouteResult mtrResult = traceRoute.execute(site);
            if (taskId != currentTaskId) {
                //不是当前任务
                return;
            }

            LogUtil.d(TAG, "checkSite(" + site + ") MtrResult:" + GsonUtil.getGson().toJson(mtrResult));
            siteResult.mtr = convertMtrResult(mtrResult);

            result.site.add(siteResult);
        }

        checkUrl(taskId, userURL, result);
    }

    //endregion

    //region checkUrl
    private void checkUrl(final long taskId, String userURL, final NetCheckResult finalResult) {
        // With no URLs the task finishes here with the env and site results.
        if (TextUtils.isEmpty(userURL)) {
            finishTask(taskId, finalResult);
            return;
        }

        if (mCallback != null) {
            mCallback.onProgress(PROGRESS_URL);
        }

        final List<String> urlList = Arrays.asList(userURL.split(","));

        // Each finished call adds one UrlResult, and the addition that makes the count equal the
        // URL count finishes the task. With 3 URLs, for example, finishTask runs on the third
        // record, in whatever order the calls complete.
        NetCheckEventListener.Callback callback = new NetCheckEventListener.Callback() {
            @Override
            public void onCallback(long callbackTaskId, HttpRecord record) {
                if (callbackTaskId != currentTaskId) {
                    //不是当前任务
                    return;
                }

                LogUtil.d(TAG, "checkUrl onCallback:" + GsonUtil.getGson().toJson(record));
                finalResult.url.add(convertUrlResult(record));

                if (finalResult.url.size() == urlList.size()) {
                    finishTask(callbackTaskId, finalResult);
                }
            }
        };

        for (String url : urlList) {
            // Each URL gets its own client, whose listener factory is bound to this task, with a
            // 30-second connect timeout.
            OkHttpClient client = new OkHttpClient.Builder()
                    .eventListenerFactory(NetCheckEventListener.get(taskId, callback))
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();
            Request request;
            try {
                request = new Request.Builder()
                        .url(url)
                        .build();
            } catch (IllegalArgumentException e) {
                // A URL that Request.Builder rejects is recorded with the exception message and
                // still counts toward the total, so the task can finish even if every URL is
                // invalid.
                NetCheckResult.UrlResult urlResult = new NetCheckResult.UrlResult();
                urlResult.url = url;
                urlResult.error_desc = e.getMessage();
                finalResult.url.add(urlResult);
                if (finalResult.url.size() == urlList.size()) {
                    finishTask(taskId, finalResult);
                }
                continue;
            }
            client.newCall(request)
                    .enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String res = response.body().string();
                        }
                    });

        }

    }

    /**
     * Copies the ping statistics, and a null ping result gives a null entry.
     */
    private NetCheckResult.PingResult convertPingResult(PingResult pingResult) {
        NetCheckResult.PingResult result = null;
        if (pingResult != null) {
            result = new NetCheckResult.PingResult();
            result.snt = pingResult.getSnt();
            result.received = pingResult.getReceived();
            result.loss = pingResult.getLoss();
            result.times = "" + pingResult.getTimes();
            result.best = pingResult.getBest();
            result.avg = pingResult.getAvg();
            result.wrst = pingResult.getWrst();
        }
        return result;
    }

    /**
     * Builds one entry per hop. A hop without an IP shows "*", a hop without ping data gets empty
     * strings for every statistic, and a null trace result gives an empty list.
     */
    private List<NetCheckResult.MtrResult> convertMtrResult(TraceRouteResult mtrResult) {
        List<NetCheckResult.MtrResult> list = new ArrayList<>();
        if (mtrResult != null) {
            List<TraceRouteHop> hopList = mtrResult.getHopList();
            for (TraceRouteHop hop : hopList) {
                NetCheckResult.MtrResult mtr = new NetCheckResult.MtrResult();
                mtr.pos = "" + hop.getHop();
                mtr.route_host = TextUtils.isEmpty(hop.getIp()) ? "*" : hop.getIp();
                PingResult result = hop.getResult();
                if (result != null) {
                    mtr.snt = result.getSnt();
                    mtr.loss = result.getLoss();
                    mtr.avg = result.getAvg();
                    mtr.best = result.getBest();
                    mtr.wrst = result.getWrst();
                    mtr.st_dev = result.getMdev();
                    mtr.times = "" + result.getTimes();
                } else {
                    mtr.snt = "";
                    mtr.loss = "";
                    mtr.avg = "";
                    mtr.best = "";
                    mtr.wrst = "";
                    mtr.st_dev = "";
                    mtr.times = "";
                }
                list.add(mtr);
            }
        }
        return list;
    }

    /**
     * mime keeps only the media type before any ';', so "text/html; charset=utf-8" becomes
     * "text/html". Request and response times each sum their header and body phases.
     */
    private NetCheckResult.UrlResult convertUrlResult(HttpRecord record) {
        NetCheckResult.UrlResult url = new NetCheckResult.UrlResult();
        url.url = record.url;
        // failed calls may never receive response headers
        url.mime = record.contentType != null ? record.contentType.split(";")[0] : null;
        url.status_code = "" + record.responseCode;
        url.error_desc = record.message;
        url.req_size = record.requestByteCount;
        url.res_size = record.responseByteCount;
        url.total_time = record.totalCost;
        url.dns_time = record.dnsCost;
        url.secure_connect_time = record.secureConnectCost;
        url.connect_time = record.connectCost;
        url.req_time = record.requestHeadersCost + record.requestBodyCost;
        url.res_time = record.responseHeadersCost + record.responseBodyCost;
        return url;
    }

    /**
     * A final id check, so a superseded or cancelled task neither reports nor uploads.
     */
    private void finishTask(long taskId, NetCheckResult result) {
        if (taskId != currentTaskId) {
            //不是当前任务
            return;
        }

        if (mCallback != null) {
            mCallback.onResult(result);
        }

        uploadResult(result);
    }

    /**
     * Reports the whole result as JSON under the "log" field, as a Trace log to the
     * "t_perform_manual" table.
     */
    private void uploadResult(NetCheckResult result) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("log", GsonUtil.getGson().toJson(result));

        ApmLogBean apmLogBean = ApmHelper.getInstance().createApmLogBean(mContext, "t_perform_manual", "",
                null, fields, false);
        ApmHelper.getInstance().reportApmData(mContext, apmLogBean, ApmHelper.ApmLogType.Trace, null);
    }

    //endregion

    public void cancelTask() {
        // -1 never equals a clock-based id, so each stage and URL callback of the running task
        // stops at its next check.
        currentTaskId = -1;
    }
}
