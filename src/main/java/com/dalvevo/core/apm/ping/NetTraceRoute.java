package com.dalvevo.core.apm.ping;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Traces the route to a host with the system ping command: one probe per TTL finds each hop's
 * address, which is then pinged for its statistics. Stops at the host or after MAX_HOPS.
 */
public class NetTraceRoute {

	private static final int MAX_HOPS = 30;
	private static final Pattern FROM = Pattern.compile("(?i)from\\s+([^\\s:()]+)");

	/**
	 * Returns null when ping cannot run.
	 */
	public TraceRouteResult execute(String host) {
		TraceRouteResult result = new TraceRouteResult();
		for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
			// One probe with the TTL set to the hop number and a one second wait; the router where
			// the TTL runs out answers "From <address>".
			String text = NetPing.run("ping", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), host);
			if (text == null) {
				// If ping cannot start, the whole trace is dropped, including the hops already
				// found.
				return null;
			}
			Matcher matcher = FROM.matcher(text);
			// A silent hop gives no address; it is still recorded, with no statistics.
			String ip = matcher.find() ? matcher.group(1) : null;
			// Each hop found gets a full four-probe ping, so every hop adds several seconds.
			PingResult hopResult = ip == null ? null : new NetPing().execute(ip);
			result.addHop(new TraceRouteHop(ttl, ip, hopResult));
			// A reply (not a "time to live exceeded" note) means the host itself answered.
			if (text.contains("bytes from")) {
				break;
			}
		}
		return result;
	}
}
