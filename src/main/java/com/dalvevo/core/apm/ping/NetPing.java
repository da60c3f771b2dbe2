package com.dalvevo.core.apm.ping;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Pings a host with the system ping command and parses its report.
 */
public class NetPing {

	private static final int COUNT = 4;

	/**
	 * Returns null when ping cannot run or prints nothing.
	 */
	public PingResult execute(String host) {
		// Four echo requests, each waiting at most two seconds for its reply.
		String text = run("ping", "-c", String.valueOf(COUNT), "-W", "2", host);
		return text == null || text.isEmpty() ? null : new PingResult(text);
	}

	/**
	 * Output (standard and error) of one command, or null if it cannot start.
	 */
	static String run(String... command) {
		try {
			// Error output is merged into the one stream, so ping's error text is returned as
			// well.
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = process.getInputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			// The output is read to end of stream before waiting, so a full pipe cannot block the
			// process forever.
			process.waitFor();
			return out.toString("UTF-8");
		} catch (Exception e) {
			// Any failure, including an interrupt while waiting, gives null.
			return null;
		}
	}
}
