/*
 * Records timing and metadata for one OkHttp call into an HttpRecord and hands it to
 * NetPerformManager when the call ends or fails. callStart decides once, from the request host,
 * whether monitoring is on and creates the record. Each later event is skipped when monitoring is
 * off; otherwise it stamps a wall-clock time and names the step reached. callEnd or callFailed
 * then fills in the URL parts, derives the phase costs and sends the record.
 */
package com.dalvevo.util.okhttp.perform;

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

public class OkHttpEventListener extends EventListener {

    private static final String TAG = OkHttpEventListener.class.getSimpleName();

    /**
     * Created only in callStart; every other handler touches it only when enable is true, which
     * callStart sets at the same moment.
     */
    private HttpRecord record;
    /**
     * Fixed at callStart for the whole call, so later changes to the manager's settings do not
     * affect a call already running.
     */
    private boolean enable;

    /**
     * Each create returns a new listener, so record and enable hold state for one call only and
     * are not shared between concurrent calls.
     */
    public static Factory get() {
        return new Factory() {
            @Override
            public OkHttpEventListener create(Call call) {
                return new OkHttpEventListener();
            }
        };
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // Only the host, without scheme, port or path, is matched against the manager's list.
        enable = NetPerformManager.getInstance().enableMonitor(call.request().url().host());
        if (enable) {
            record = new HttpRecord();
            record.curl = call.request().url().toString();
            record.callStartTime = System.currentTimeMillis();
            // currentEventStep is overwritten by each named event, so on failure it tells the last
            // phase reached.
            record.currentEventStep = "callStart";
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        if (enable) {
            record.dnsStartTime = System.currentTimeMillis();
            record.currentEventStep = "dnsStart";
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        if (enable) {
            record.dnsEndTime = System.currentTimeMillis();
            record.currentEventStep = "dnsEnd";
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        if (enable) {
            record.connectStartTime = System.currentTimeMillis();
            record.currentEventStep = "connectStart";
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        if (enable) {
            record.secureConnectStartTime = System.currentTimeMillis();
            record.currentEventStep = "secureConnectStart";
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        if (enable) {
            record.secureConnectEndTime = System.currentTimeMillis();
            record.currentEventStep = "secureConnectEnd";
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        if (enable) {
            record.connectEndTime = System.currentTimeMillis();
            record.currentEventStep = "connectEnd";
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        if (enable) {
            // Only the failure time is stored; connectEndTime stays unset, so connectCost comes
            // out 0 unless a later route attempt reaches connectEnd.
            record.connectFailedTime = System.currentTimeMillis();
            record.currentEventStep = "connectFailed";
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        if (enable) {
            record.requestHeadersStartTime = System.currentTimeMillis();
            record.currentEventStep = "requestHeadersStart";
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        if (enable) {
            record.requestHeadersEndTime = System.currentTimeMillis();
            // Headers.toString gives one "name: value" line per header.
            record.requestHeaders = request.headers().toString();
            record.currentEventStep = "requestHeadersEnd";
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        if (enable) {
            record.requestBodyStartTime = System.currentTimeMillis();
            record.currentEventStep = "requestBodyStart";
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        if (enable) {
            record.requestBodyEndTime = System.currentTimeMillis();
            // byteCount is the number of body bytes written to the server.
            record.requestByteCount = byteCount;
            record.currentEventStep = "requestBodyEnd";
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        if (enable) {
            record.responseHeadersStartTime = System.currentTimeMillis();
            record.currentEventStep = "responseHeadersStart";
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        if (enable) {
            record.responseHeadersEndTime = System.currentTimeMillis();
            record.responseCode = response.code();
            record.message = response.message();
            String contentType = "";
            if (response.headers() != null) {
                Headers headers = response.headers();
                // Headers.get returns null when Content-Type is absent, so contentType can end up
                // null rather than the empty default.
                contentType = headers.get("Content-Type");
                record.responseHeaders = headers.toString();
                record.contentType = contentType;
            }
            record.currentEventStep = "responseHeadersEnd";
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        if (enable) {
            record.responseBodyStartTime = System.currentTimeMillis();
            record.currentEventStep = "responseBodyStart";
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        if (enable) {
            record.responseBodyEndTime = System.currentTimeMillis();
            record.responseByteCount = byteCount;
            record.currentEventStep = "responseBodyEnd";
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        if (enable) {
            // Connection acquire and release bound responseCost; these two handlers leave
            // currentEventStep alone so it keeps the last request or response step.
            record.requestStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        if (enable) {
            record.responseEndTime = System.currentTimeMillis();
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        if (enable) {
            record.callEndTime = System.currentTimeMillis();
            record.currentEventStep = "callEnd";
            // Read from the call's request; curl was taken from the same URL at callStart.
            HttpUrl httpUrl = call.request().url();
            record.url = httpUrl.toString();
            record.scheme = httpUrl.scheme();
            record.host = httpUrl.host();
            record.path = getPath(httpUrl.pathSegments());
            record.method = call.request().method();

            // A failure while reading the body only loses requestParams; the record is still
            // generated and sent.
            try {
                record.requestParams = getRequestParams(call.request());
            } catch (Exception e) {
                e.printStackTrace();
            }
            generateRecord();
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        if (enable) {
            // callEndTime stays 0 on this path, so totalCost computes as 0 for failed calls.
            record.callFailedTime = System.currentTimeMillis();
            HttpUrl httpUrl = call.request().url();
            record.url = httpUrl.toString();
            record.scheme = httpUrl.scheme();
            record.host = httpUrl.host();
            record.path = getPath(httpUrl.pathSegments());
            record.method = call.request().method();
            // Builds "Step <last step> callFailed(),Ex:<exception class>,Msg:<message>,trace:<top
            // frame>", reading currentEventStep before it is overwritten below.
            if (ioe != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("Step ")
                    .append(record.currentEventStep)
                    .append(" callFailed()")
                    .append(",Ex:")
                    .append(ioe.getClass().getSimpleName())
                    .append(",Msg:")
                    .append(ioe.getMessage());
                sb.append(",trace:");
                StackTraceElement[] elements = ioe.getStackTrace();
                if (elements != null && elements.length > 0) {
                    sb.append(elements[0].toString());
                }
                record.message = sb.toString();
            } else {
                record.message = "Step " + record.currentEventStep + " callFailed()";
            }
            // Set after the message so the message still names the step where the failure
            // happened.
            record.currentEventStep = "callFailed";
            generateRecord();
        }
    }

    /**
     * Guesses whether the buffer holds text by decoding at most 16 code points from a copy of at
     * most its first 64 bytes, so the buffer itself is not consumed. A control character other
     * than whitespace means binary. An EOFException, raised when the 64-byte cut ends inside a
     * multi-byte UTF-8 sequence, also counts as not text. An empty buffer returns true.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * Writes the request body into a buffer and returns it as text, or null when there is no body
     * or the bytes look binary. The charset comes from the body's content type and falls back to
     * UTF-8 when the type or its charset parameter is absent. The text is then URL-decoded, so a
     * form body "a=1&b=x%20y" yields "a=1&b=x y".
     */
    private static String getRequestParams(Request request) throws Exception {
        Charset UTF8 = Charset.forName("UTF-8");
        String bodyString = null;
        RequestBody requestBody = request.body();
        boolean hasRequestBody = (requestBody != null);
        if (!hasRequestBody) {
            return null;
        }
        Buffer requestBuffer = new Buffer();
        requestBody.writeTo(requestBuffer);
        MediaType contentType = requestBody.contentType();
        Charset charset = UTF8;
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }
        if (isPlaintext(requestBuffer) && charset != null) {
            // readByteArray drains the buffer; isPlaintext read only a copy, so the full body is
            // still present here.
            bodyString = URLDecoder.decode(new String(requestBuffer.readByteArray(), charset));
        }
        return bodyString;
    }

    /**
     * Turns each start/end pair into a duration with getCostTime, then delivers the record through
     * the manager; called from callEnd or callFailed.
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
        record.responseCost = getCostTime(record.requestStartTime, record.responseEndTime);
        NetPerformManager.getInstance().sendCallback(record);
    }

    /**
     * Prefixes every segment with a slash, e.g. ["v1", "users"] gives "/v1/users"; an empty list
     * gives the empty string.
     */
    private String getPath(List<String> pathSegments) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = pathSegments.size(); i < size; i++) {
            sb.append('/');
            sb.append(pathSegments.get(i));
        }
        return sb.toString();
    }

    /**
     * Returns end - start in milliseconds, clamped to 0 when start is later than end. For example,
     * dnsStart 1000 and dnsEnd 1040 give 40, while a phase that started but never ended (end still
     * 0) gives 0.
     */
    private long getCostTime(long start, long end) {
        if (start > end) {
            return 0;
        }
        return end - start;
    }



}
