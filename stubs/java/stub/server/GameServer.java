/*
 * Stand-in for the game's servers (login, platform, pay, game, activity, image upload, log, ads,
 * distribute, dynamic files, APM). Not part of the SDK: a small HTTP server on 127.0.0.1 at a free port,
 * started by the start command and by the tests. Each endpoint answers in the shape the SDK parses,
 * computed from the request; the endpoints live in the *Api classes beside this file.
 */
package stub.server;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public final class GameServer {

    /** Answers one request; returns the response body. */
    public interface Handler {
        String handle(Call call) throws Exception;
    }

    /** One request as the server saw it. */
    public static final class Call {
        public String method;
        public String path;
        public String body;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> params = new HashMap<>();
        /** A PNG image a handler answers with instead of its text (e.g. the image verify code). */
        public byte[] image;

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        /** Signed as the SDK signs, and for this build's game. */
        public boolean signedForThisGame() {
            return signatureOk() && gameCode.equals(get("gameCode"));
        }

        /** md5(appKey + each key and value in key order, empty values skipped): the SDK's request signature. */
        public boolean signatureOk() {
            Map<String, String> sorted = new TreeMap<>(params);
            sorted.remove("signature");
            StringBuilder sb = new StringBuilder(appKey);
            for (Map.Entry<String, String> e : sorted.entrySet()) {
                if (e.getValue() != null && !e.getValue().trim().isEmpty()) {
                    sb.append(e.getKey()).append(e.getValue().trim());
                }
            }
            return md5(sb.toString()).equalsIgnoreCase(get("signature"));
        }
    }

    /** The native settings keys that hold the servers' addresses. */
    public static final String[] DOMAIN_KEYS = {
            "efunLoginPreferredUrl", "efunLoginSpareUrl", "efunPlatformPreferredUrl", "efunPlatformSpareUrl",
            "efunPlatformWebPreferredUrl", "efunPayPreferredUrl", "efunPaySpareUrl", "efunGamePreferredUrl",
            "efunGameSpareUrl", "efunActivityPreferredUrl", "efunActivitySpareUrl", "efunImgUploadPreferredUrl",
            "efunImgUploadSpareUrl", "efunLogPreferredUrl", "efunLogSpareUrl", "efunAdsPreferredUrl",
            "efunAdsSpareUrl", "efunDistributePreferredUrl", "efunDistributeSpareUrl", "efunDynamicPreUrl",
            "efunDynamicSpaUrl"};

    /** File, in the app's files folder, that the native stand-in reads its settings from. */
    public static final String SETTINGS_FILE = "jcc.properties";

    private static GameServer sServer;
    static String appKey = "";
    static String gameCode = "";

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    private GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /**
     * Starts the server once per process (later calls reuse it), reads the game code and app key from
     * the app's settings, and points the native settings of this context's files folder at it.
     */
    public static synchronized GameServer start(Context context) {
        try {
            forgetFilesFolder();
            appKey = string(context, "e_config_app_key");
            gameCode = string(context, "e_config_game_code");
            if (sServer == null) {
                sServer = new GameServer();
                Routes.registerAll(sServer);
            }
            sServer.pointAt(context, sServer.url());
            return sServer;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The SDK's native layer remembers the first files folder it is given; under Robolectric every test
     * has a new one, so it is forgotten here and the settings written below are read.
     */
    private static void forgetFilesFolder() {
        try {
            java.lang.reflect.Field dir = Class.forName("com.dalvevo.ndk.ABC").getDeclaredField("mDir");
            dir.setAccessible(true);
            dir.set(null, null);
        } catch (ReflectiveOperationException ignored) {
            // the SDK's native layer is not loaded: nothing to forget
        }
    }

    /** Writes the native settings file: every domain key points at {@code url}. */
    public void pointAt(Context context, String url) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String key : DOMAIN_KEYS) {
            sb.append(key).append('=').append(url).append('\n');
        }
        writeSettings(context, sb.toString());
    }

    /** Replaces the native settings file of this context with {@code text} ({@code key=value} lines). */
    public static void writeSettings(Context context, String text) throws IOException {
        File f = new File(context.getFilesDir(), SETTINGS_FILE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        forgetFilesFolder();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Adds an endpoint; {@code path} has no leading slash, e.g. "user/login.shtml". Returns the one it replaces, or null. */
    public Handler route(String path, Handler handler) {
        return routes.put(path, handler);
    }

    /** Every request received so far, oldest first. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The last request to {@code path}, or null. */
    public Call last(String path) {
        List<Call> all = calls();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        Call call = new Call();
        call.method = ex.getRequestMethod();
        call.path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            call.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        call.body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        parseForm(ex.getRequestURI().getRawQuery(), call.params);
        String type = call.headers.containsKey("content-type") ? call.headers.get("content-type") : "";
        if (call.body.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(call.body);
                for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String k = it.next();
                    call.params.put(k, json.optString(k));
                }
            } catch (Exception ignored) {
                // not a JSON object: the handler reads the body itself
            }
        } else if (!type.contains("json")) {
            parseForm(call.body, call.params);
        }
        calls.add(call);
        Handler handler = routes.get(call.path);
        int status = 200;
        String answer;
        if (handler == null) {
            status = 404;
            answer = "{\"code\":\"404\",\"message\":\"no such endpoint: " + call.path + "\"}";
        } else {
            try {
                answer = handler.handle(call);
            } catch (Exception e) {
                status = 500;
                answer = "{\"code\":\"500\",\"message\":\"" + e + "\"}";
            }
        }
        byte[] bytes = call.image != null ? call.image : answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", call.image != null ? "image/png" : "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) {
                continue;
            }
            try {
                into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (Exception e) {
                into.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /** Lower-case hex MD5, as the SDK signs requests. */
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** {"code":code,"message":message} plus the given key/value pairs. */
    public static String answer(String code, String message, Object... keyValues) {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code);
            o.put("message", message);
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                o.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }
}
