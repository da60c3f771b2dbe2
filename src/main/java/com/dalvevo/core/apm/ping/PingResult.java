/*
 * Extracts ping statistics from the text output of a ping command using regular expressions. Reply
 * lines such as "time=12.3 ms" give the per-reply times. The summary line "3 packets transmitted,
 * 3 received, 0% packet loss" gives the sent, received and loss values. The line "rtt
 * min/avg/max/mdev = ..." gives best, average, worst and deviation. Values missing from the text
 * stay null for snt, received and loss, stay "" for the rtt fields, and leave times as an empty
 * list.
 */
package com.dalvevo.core.apm.ping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingResult implements Serializable {
	private String snt;
	private String received;
	private String loss;
	private List<String> times;
	private String best = "";
	private String wrst = "";
	private String avg = "";
	private String mdev = "";

	public PingResult(String text) {
		// begin get time
		Pattern patternTime = Pattern.compile("(?<=time=)([\\.0-9]+)(?=\\sms)");
		Matcher matcherTime = patternTime.matcher(text);
		times = new ArrayList<>();
		while (matcherTime.find()) {
			times.add(matcherTime.group());
		}
		// begin get snt received
		Pattern patternSnt = Pattern.compile("(?<=\\s)(\\d+)(?=\\spackets transmitted)");
		Matcher matcherSnt = patternSnt.matcher(text);
		if (matcherSnt.find()) {
			snt = matcherSnt.group();
		}
		Pattern patternReceive = Pattern.compile("(?<=\\s)(\\d+)(?=\\sreceived)");
		Matcher matcherReceive = patternReceive.matcher(text);
		if (matcherReceive.find()) {
			received = matcherReceive.group();
		}
		// begin get loss
		Pattern patternLoss = Pattern.compile("(?<=\\s)([\\.0-9]+%)(?=\\spacket loss)");
		Matcher matcherLoss = patternLoss.matcher(text);
		if (matcherLoss.find()) {
			loss = matcherLoss.group();
		}
		// begin get best wrst avg mdev
		Pattern patternR = Pattern.compile("(?<=rtt min/avg/max/mdev =\\s)([\\.0-9/]+)(?=\\sms)");
		Matcher matcherR = patternR.matcher(text);
		if (matcherR.find()) {
			String[] items = matcherR.group().split("/");
			best = items[0];
			avg = items[1];
			wrst = items[2];
			mdev = items[3];
		}
	}

	public String getSnt() {
		return snt;
	}

	public String getReceived() {
		return received;
	}

	public String getLoss() {
		return loss;
	}

	public List<String> getTimes() {
		return times;
	}

	public String getBest() {
		return best;
	}

	public String getWrst() {
		return wrst;
	}

	public String getAvg() {
		return avg;
	}

	public String getMdev() {
		return mdev;
	}
}
