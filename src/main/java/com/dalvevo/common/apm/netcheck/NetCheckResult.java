package com.dalvevo.common.apm.netcheck;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of one network check, uploaded as JSON in the APM field "log": the ping of each
 * environment host, ping and route of each site, and the timings of each URL.
 */
public class NetCheckResult {
    /**
     * The three lists start empty, so a result with nothing checked still serializes them as empty
     * arrays rather than dropping the keys.
     */
    public List<EnvResult> env = new ArrayList<>();
    public List<SiteResult> site = new ArrayList<>();
    public List<UrlResult> url = new ArrayList<>();

    public static class EnvResult {
        public String host;
        public PingResult ping;
    }

    public static class SiteResult {
        public String host;
        public PingResult ping;
        public List<MtrResult> mtr;
    }

    /**
     * Ping figures are strings, written into the JSON as they are.
     */
    public static class PingResult {
        public String snt;
        public String received;
        public String loss;
        public String times;
        public String best;
        public String avg;
        public String wrst;
    }

    /**
     * One hop of the route to a site.
     */
    public static class MtrResult {
        /**
         * Field names with underscores are the JSON keys as uploaded, so renaming a field renames
         * its key.
         */
        public String pos;
        public String route_host;
        public String snt;
        public String loss;
        public String avg;
        public String best;
        public String wrst;
        public String st_dev;
        public String times;
    }

    public static class UrlResult {
        public String url;
        public String mime;
        public String status_code;
        public String error_desc;
        /**
         * Sizes and times are longs and read 0 when not filled in.
         */
        public long req_size;
        public long res_size;
        public long total_time;
        public long dns_time;
        public long secure_connect_time;
        public long connect_time;
        public long req_time;
        public long res_time;
    }
}
