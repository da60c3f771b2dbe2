/*
 * Records the timing and metadata of one OkHttp call into an HttpRecord as lifecycle events
 * arrive, then hands the finished record to a Callback along with a task id. The factory from get
 * creates a fresh listener for each call, so each call has its own record. callStart must run
 * first because it creates the record that every other event writes to. Each start or end event
 * stamps a wall-clock time and stores the latest step in currentEventStep. callEnd or callFailed
 * then fills in the URL parts, and generateRecord turns the time pairs into durations and invokes
 * the callback.
 */
package com.dalvevo.common.apm.netcheck;

import com.dalvevo.util.okhttp.perform.data.HttpRecord;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * OkHttp事件监听
 *
 */
public class NetCheckEventListener extends EventListener {
    /**
     * Passed through unchanged to the callback, so the receiver can drop records from tasks that
     * have been superseded.
     */
    private long taskId;
    private NetCheckEventListener.Callback callback;
    /**
     * Created in callStart, and every later event writes into it without a null check.
     */
    private HttpRecord record;

    private NetCheckEventListener(long taskId, NetCheckEventListener.Callback callback) {
        this.taskId = taskId;
        this.callback = callback;
    }

    /**
     * Each call gets a new listener that shares this task id and callback, so concurrent calls
     * never share a record.
     */
    public static EventListener.Factory get(final long taskId, final NetCheckEventListener.Callback callback) {
        return new EventListener.Factory() {
            @Override
            public NetCheckEventListener create(Call call) {
                return new NetCheckEventListener(taskId, callback);
            }
        };
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        record = new HttpRecord();
        record.curl = call.request().url().toString();
        record.callStartTime = System.currentTimeMillis();
        // currentEventStep always holds the last event reached, and callFailed quotes it to show
        // where the call stopped.
        record.currentEventStep = "callStart";
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        record.dnsStartTime = System.currentTimeMillis();
        record.currentEventStep = "dnsStart";
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        record.dnsEndTime = System.currentTimeMillis();
        record.currentEventStep = "dnsEnd";
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        // If a route fails and another is tried, a new connectStart overwrites this stamp, so
        // connectCost covers only the last attempt.
        super.connectStart(call, inetSocketAddress, proxy);
        record.connectStartTime = System.currentTimeMillis();
        record.currentEventStep = "connectStart";
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        record.secureConnectStartTime = System.currentTimeMillis();
        record.currentEventStep = "secureConnectStart";
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        record.secureConnectEndTime = System.currentTimeMillis();
        record.currentEventStep = "secureConnectEnd";
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        record.connectEndTime = System.currentTimeMillis();
        record.currentEventStep = "connectEnd";
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        record.connectFailedTime = System.currentTimeMillis();
        record.currentEventStep = "connectFailed";
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        record.requestHeadersStartTime = System.currentTimeMillis();
        record.currentEventStep = "requestHeadersStart";
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        record.requestHeadersEndTime = System.currentTimeMillis();
        // Stored as the headers' multi-line text form.
        record.requestHeaders = request.headers().toString();
        record.currentEventStep = "requestHeadersEnd";
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        record.requestBodyStartTime = System.currentTimeMillis();
        record.currentEventStep = "requestBodyStart";
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        record.requestBodyEndTime = System.currentTimeMillis();
        // The body size OkHttp reports as written, copied later into req_size.
        record.requestByteCount = byteCount;
        record.currentEventStep = "requestBodyEnd";
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        record.responseHeadersStartTime = System.currentTimeMillis();
        record.currentEventStep = "responseHeadersStart";
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        record.responseHeadersEndTime = System.currentTimeMillis();
        record.responseCode = response.code();
        record.message = response.message();
        if (response.headers() != null) {
            Headers responseHeaders = response.headers();
            // The raw Content-Type keeps parameters such as charset, and NetCheckManager strips
            // them when it builds the URL result.
            String contentType = responseHeaders.get("Content-Type");
            record.responseHeaders = responseHeaders.toString();
            record.contentType = contentType;
        }
        record.currentEventStep = "responseHeadersEnd";
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        record.responseBodyStartTime = System.currentTimeMillis();
        record.currentEventStep = "responseBodyStart";
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        record.responseBodyEndTime = System.currentTimeMillis();
        record.responseByteCount = byteCount;
        record.currentEventStep = "responseBodyEnd";
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // This stamp and the one in connectionReleased bound responseCost. A pooled connection
        // fires no connect events, so for it this is the only request-start mark.
        super.connectionAcquired(call, connection);

        // NOTE: 已经到连接池的可复用连接可作为 RequestAt 时间
        record.requestStartTime = System.currentTimeMillis();
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);

        // NOTE: 已经到连接池的可复用连接可作为 ResponseAt 时间
        record.responseEndTime = System.currentTimeMillis();
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        record.callEndTime = System.currentTimeMillis();
        record.currentEventStep = "callEnd";
        // URL parts are read from call.request() only at the end, because this is where the record
        // is finalized.
        HttpUrl url = call.request().url();
        record.url = url.toString();
        record.scheme = url.scheme();
        record.host = url.host();
        record.path = getPath(url.pathSegments());
        record.method = call.request().method();
        // Reading the body can throw, for example on a malformed percent escape in URLDecoder. It
        // is caught so the record is still delivered, just without requestParams.
        try {
            record.requestParams = getRequestParams(call.request());
        } catch (Exception e) {
            e.printStackTrace();
        }
        generateRecord();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        record.callFailedTime = System.currentTimeMillis();
        HttpUrl url = call.request().url();
        record.url = url.toString();
        record.scheme = url.scheme();
        record.host = url.host();
        record.path = getPath(url.pathSegments());
        record.method = call.request().method();
        // The message combines the last step reached, the exception class, its message and the top
        // stack frame. For example: "Step connectStart
        // callFailed(),Ex:SocketTimeoutException,Msg:...,trace:...".
        if (ioe != null) {
            StringBuilder message = new StringBuilder();
            message.append("Step " + record.currentEventStep + " callFailed()");
            message.append(",Ex:" + ioe.getClass().getSimpleName());
            message.append(",Msg:" + ioe.getMessage());
            message.append(",trace:");
            StackTraceElement[] snt = ioe.getStackTrace();
            if (snt != null && snt.length > 0) {
                message.append(snt[0].toString());
            }
            record.message = message.toString();
        } else {
            record.message = "Step " + record.currentEventStep + " callFailed()";
        }
        // The step name is overwritten only after the message above has quoted it.
        record.currentEventStep = "callFailed";
        generateRecord();
    }

    /**
     * A heuristic text check. It copies a sample without consuming the buffer, decodes up to 16
     * code points, and treats any control character other than whitespace as binary.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Sample size is capped at 64 bytes: a 200-byte body copies 64 and a 10-byte body
            // copies all 10.
            long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
            buffer.copyTo(prefix, 0L, byteCount);

            for (int i = 0; i < 16 && !prefix.exhausted(); ++i) {
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }

            return true;
        } catch (EOFException e) {
            // A multi-byte character cut at the sample boundary runs out of bytes, and it is
            // treated as binary.
            return false;
        }
    }

    /**
     * Returns null when there is no body or the body looks binary. Otherwise it decodes the bytes
     * with the body's charset and URL-decodes the text.
     */
    private static String getRequestParams(Request request) throws Exception {
        Charset UTF8 = Charset.forName("UTF-8");
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        if (!hasRequestBody) {
            return null;
        } else {
            Buffer buffer = new Buffer();
            // writeTo serializes the body a second time, into a local buffer.
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            // contentType.charset(UTF8) falls back to UTF-8 when the media type names no charset.
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            // readByteArray takes the whole buffer, not only the 64-byte sample used for the
            // check.
            if (isPlaintext(buffer) && charset != null) {
                String realBody = new String(buffer.readByteArray(), charset);
                return URLDecoder.decode(realBody);
            } else {
                return null;
            }
        }
    }

    /**
     * Each start/end pair becomes a duration, for example dnsStart 1000 and dnsEnd 1040 give a
     * dnsCost of 40. The callback fires only after every cost is set.
     */
    private void generateRecord() {
        record.totalCost = getCostTime(record.callStartTime, record.callEndTime);

        record.dnsCost = getCostTime(record.dnsStartTime, record.dnsEndTime);
        record.connectCost = getCostTime(record.connectStartTime, record.connectEndTime);
        record.secureConnectCost = getCostTime(record.secureConnectStartTime, record.secureConnectEndTime);
        record.requestHeadersCost = getCostTime(record.requestHeadersStartTime, record.requestHeadersEndTime);
        record.requestBodyCost = getCostTime(record.requestBodyStartTime, record.requestBodyEndTime);
        record.responseHeadersCost = getCostTime(record.responseHeadersStartTime, record.responseHeadersEndTime);
        record.responseBodyCost = getCostTime(record.responseBodyStartTime, record.responseBodyEndTime);
        // Spans connectionAcquired to connectionReleased rather than the response phases alone.
        record.responseCost = getCostTime(record.requestStartTime, record.responseEndTime);

        if (callback != null) {
            callback.onCallback(taskId, record);
        }
    }

    /**
     * Rebuilds the path from its segments, so ["api","v1"] gives "/api/v1" and a root URL's single
     * empty segment gives "/".
     */
    private String getPath(List<String> pathSegments) {
        StringBuilder result = new StringBuilder();
        for (int i = 0, size = pathSegments.size(); i < size; i++) {
            result.append('/');
            result.append(pathSegments.get(i));
        }
        return result.toString();
    }

    /**
     * Clamps a negative span to 0, so an end earlier than its start never yields a negative cost.
     */
    private long getCostTime(long startTime, long endTime) {
        if (endTime >= startTime) {
            return endTime - startTime;
        }
        return 0;
    }

    /**
     * Receives the finished record together with the task id that was given to get.
     */
    public interface Callback {
        void onCallback(long taskId, HttpRecord record);
    }
}
