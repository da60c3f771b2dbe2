/*
 * Collects traceroute hops in the order addHop is called, under a random UUID made for each
 * instance.
 */
package com.dalvevo.core.apm.ping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TraceRouteResult implements Serializable {
	private String id = UUID.randomUUID().toString();
	private List<TraceRouteHop> hopList = new ArrayList<>();

	public String getId() {
		return id;
	}

	/**
	 * Returns the internal list itself, so the caller also sees hops added later.
	 */
	public List<TraceRouteHop> getHopList() {
		return hopList;
	}

	public void addHop(TraceRouteHop hop) {
		hopList.add(hop);
	}
}
