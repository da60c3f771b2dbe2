/*
 * Holds one traceroute hop, made up of its position number, the address that answered and the ping
 * statistics for that hop, all set only through the constructor.
 */
package com.dalvevo.core.apm.ping;

import java.io.Serializable;

public class TraceRouteHop implements Serializable {
    private int hop;
    private String ip;
    private PingResult result;

    public TraceRouteHop(int _hop, String _ip, PingResult _result) {
        this.hop = _hop;
        this.ip = _ip;
        this.result = _result;
    }

    public int getHop() {
        return hop;
    }

    public String getIp() {
        return ip;
    }

    public PingResult getResult() {
        return result;
    }
}
