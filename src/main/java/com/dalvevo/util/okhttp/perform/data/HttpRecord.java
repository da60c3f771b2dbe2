/*
 * Serializable container filled by the event listener for one HTTP call. It holds wall-clock
 * timestamps in milliseconds, durations derived from them just before delivery, and request and
 * response details. A timestamp stays 0 when its event did not happen, and a duration is 0
 * whenever start is after end.
 */
package com.dalvevo.util.okhttp.perform.data;

import java.io.Serializable;

public class HttpRecord implements Serializable {
    //eventListener回调的时间点。
    public long callStartTime;//请求开始时间
    public long callEndTime;//请求结束时间
    /**
     * Set only when the call fails; no cost is derived from it or from connectFailedTime.
     */
    public long callFailedTime;//请求失败时间
    public long dnsStartTime;//dns解析开始时间
    public long dnsEndTime;//dns解析结束时间
    public long connectStartTime;//建立连接开始时间（不确定这个时间包含的范围）
    public long connectFailedTime;//建立连接失败时间
    public long connectEndTime;//建立连接结束时间（不确定这个时间包含的范围）
    public long secureConnectStartTime;
    public long secureConnectEndTime;
    public long requestHeadersStartTime;
    public long requestHeadersEndTime;
    public long requestBodyStartTime;
    public long requestBodyEndTime;
    public long responseHeadersStartTime;
    public long responseHeadersEndTime;
    public long responseBodyStartTime;
    public long responseBodyEndTime;
    /**
     * Taken when a connection is acquired and released, not at request write or response read;
     * this pair bounds responseCost.
     */
    public long requestStartTime;
    public long responseEndTime;

    //运算得来的耗时。
    public long totalCost; //整个请求耗时 = callEndTime - callStartTime
    public long dnsCost; //dns解析耗时 = dnsEndTime - dnsStartTime
    public long connectCost; //建立连接耗时 = connectEndTime - connectStartTime
    public long secureConnectCost; //安全连接耗时 = secureConnectEndTime - secureConnectStartTime
    public long requestHeadersCost; //写入请求头耗时 = requestHeadersEndTime - requestHeadersStartTime
    public long requestBodyCost; //写入请求体耗时 = requestBodyEndTime - requestBodyStartTime
    public long responseHeadersCost; //读取响应头耗时 = responseHeadersEndTime - responseHeadersStartTime
    public long responseBodyCost; //读取响应体耗时 = responseBodyEndTime - responseBodyStartTime
    public long responseCost; //连接获取到释放的耗时 = responseEndTime - requestStartTime

    public int responseCode;
    /**
     * The response status message on success; on failure it is replaced by text naming the last
     * step and the exception.
     */
    public String message;
    public String url;
    /**
     * URL captured at call start; url above is set again at end or failure from the same request.
     */
    public String curl;
    public String scheme;
    public String host;
    public String method;
    public String path;
    /**
     * Name of the last event handled, e.g. "dnsEnd", ending as "callEnd" or "callFailed".
     */
    public String currentEventStep;
    public String requestHeaders;
    public String responseHeaders;
    /**
     * URL-decoded text of the request body, or null for no body, binary content or a read error.
     */
    public String requestParams;
    public String contentType;
    public long requestByteCount;
    public long responseByteCount;
}
