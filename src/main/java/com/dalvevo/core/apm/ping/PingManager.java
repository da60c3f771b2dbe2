/*
 * Runs ping and traceroute probes for hosts on a background scheduler and reports each result as
 * APM event logs. The add methods record the host in an in-flight list for that probe kind, so a
 * host that is already queued or running is skipped. Each submitted task runs the probe, removes
 * the host from the list, and passes any non-null result to the matching upload method. A ping
 * becomes one "t_perform_ping" event, while a traceroute becomes one "t_perform_mtr" event per
 * hop, and those are reported together as a list.
 */
package com.dalvevo.core.apm.ping;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.apm.ApmHelper;
import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.core.apm.util.SingleThreadCachedScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PingManager {
	/**
	 * Logger tag.
	 */
	private final String TAG = PingManager.class.getSimpleName();
	/**
	 * Created by the first getInstance call, so the context passed in later calls is ignored.
	 */
	private static PingManager sInstance;
	private final Context mContext;

	private SingleThreadCachedScheduler mExecutor;
	/**
	 * Hosts with a ping queued or running; traceroutes are tracked separately, so the same host
	 * can have one of each at the same time.
	 */
	private List<String> mRunningPingTargets;
	private List<String> mRunningTraceRouteTargets;

	private PingManager(Context context) {
		// Keeps the application context so the long-lived singleton does not hold on to the
		// caller's own context.
		mContext = context.getApplicationContext();
		mExecutor = new SingleThreadCachedScheduler("EsdkPingManager");
		mRunningPingTargets = new ArrayList<>();
		mRunningTraceRouteTargets = new ArrayList<>();
	}

	public static PingManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PingManager(context);
		}
		return sInstance;
	}

	/**
	 * Delegates host by host, so a host repeated within the list gets only one task.
	 */
	public void addPingTask(List<String> targets, String operationType) {
		for (String host : targets) {
			addPingTask(host, operationType);
		}
	}

	public void addPingTask(final String target, final String operationType) {
		if (!mRunningPingTargets.contains(target)) {
			mRunningPingTargets.add(target);
			mExecutor.submit(new Runnable() {
				@Override
				public void run() {
					PingResult result = new NetPing().execute(target);
					// The host is released before uploading, so a new request for it is accepted
					// even when the probe returned null.
					mRunningPingTargets.remove(target);
					if (result != null) {
						uploadPingResult(target, result, operationType);
					}
				}
			});
		}
	}

	public void addTraceRouteTask(List<String> targets, String operationType) {
		for (String host : targets) {
			addTraceRouteTask(host, operationType);
		}
	}

	public void addTraceRouteTask(final String target, final String operationType) {
		if (!mRunningTraceRouteTargets.contains(target)) {
			mRunningTraceRouteTargets.add(target);
			mExecutor.submit(new Runnable() {
				@Override
				public void run() {
					TraceRouteResult result = new NetTraceRoute().execute(target);
					mRunningTraceRouteTargets.remove(target);
					if (result != null) {
						uploadTraceRouteResult(target, result, operationType);
					}
				}
			});
		}
	}

	private void uploadPingResult(String host, PingResult result, String operationType) {
		Map<String, String> dimensions = new HashMap<>();
		Map values = new HashMap<>();
		dimensions.put("host", host);
		dimensions.put("operation_type", operationType);
		// 写入内容字段
		values.put("snt", result.getSnt());
		values.put("received", result.getReceived());
		values.put("loss", result.getLoss());
		// The list of reply times is sent as its string form, for example "[12.3, 11.8]".
		values.put("times", "" + result.getTimes());
		// 下面数据可能为空
		if (!TextUtils.isEmpty(result.getBest())) {
			values.put("best", result.getBest());
		}
		if (!TextUtils.isEmpty(result.getAvg())) {
			values.put("avg", result.getAvg());
		}
		if (!TextUtils.isEmpty(result.getWrst())) {
			values.put("wrst", result.getWrst());
		}

		ApmLogBean apmLogBean = ApmHelper.getInstance().createApmLogBean(mContext,
				"t_perform_ping", "", dimensions, values, false);
		apmLogBean.setWhiteValue(host);
		ApmHelper.getInstance().reportApmData(mContext, apmLogBean, ApmHelper.ApmLogType.Event, null);
	}

	private void uploadTraceRouteResult(String host, TraceRouteResult result, String operationType) {
		List<ApmLogBean> logBeans = new ArrayList<>();
		// Each hop becomes its own log bean, and every bean carries the run's id so rows from one
		// traceroute share it.
		for (TraceRouteHop hop : result.getHopList()) {
			Map<String, String> dimensions = new HashMap<>();
			Map values = new HashMap<>();
			values.put("id", result.getId());
			dimensions.put("host", host);
			dimensions.put("pos", String.valueOf(hop.getHop()));
			dimensions.put("operation_type", operationType);

			// A hop with no address is recorded as "*".
			values.put("route_host", TextUtils.isEmpty(hop.getIp()) ? "*" : hop.getIp());
			PingResult hopResult = hop.getResult();
			if (hopResult != null) {
				values.put("snt", hopResult.getSnt());
				values.put("loss", hopResult.getLoss());
				values.put("avg", hopResult.getAvg());
				values.put("best", hopResult.getBest());
				values.put("wrst", hopResult.getWrst());
				values.put("st_dev", hopResult.getMdev());
				values.put("times", "" + hopResult.getTimes());
			} else {
				values.put("snt", "");
				values.put("loss", "");
				values.put("avg", "");
				values.put("best", "");
				values.put("wrst", "");
				values.put("st_dev", "");
				values.put("times", "");
			}

			ApmLogBean apmLogBean = ApmHelper.getInstance().createApmLogBean(mContext,
					"t_perform_mtr", "", dimensions, values, false);
			apmLogBean.setWhiteValue(host);
			logBeans.add(apmLogBean);
		}
		// All hop beans are reported in one call; a result with no hops reports an empty list.
		ApmHelper.getInstance().reportApmData(mContext, logBeans, ApmHelper.ApmLogType.Event, null);
	}
}
