/*
 * Part of the server stand-in (see GameServer): the endpoints of the SDK's start-up flow: the dynamic
 * version and domain files, the config strategy (sdkConfig), the event log sessions and upload, and
 * the APM collector (heartbeat, event, trace).
 */
package stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StartApi {

    /** How long an event log session lasts, in ms (the SDK reads "expired" as a duration in ms). */
    static long sessionMs = 30 * 60 * 1000L;

    private static final Map<String, Long> SESSIONS = new HashMap<>();
    private static final List<JSONObject> EVENTS = new ArrayList<>();
    private static final List<JSONObject> APM = new ArrayList<>();
    /** APM sign issued to each device by its last heartbeat. */
    private static final Map<String, String> APM_SIGNS = new HashMap<>();

    private StartApi() {
    }

    static void register(final GameServer s) {
        s.route(GameServer.gameCode + "/google/efunVersionCode.txt", call -> versionFile(s));
        s.route(GameServer.gameCode + "/google/efunDomainInventory.txt", call -> inventory(s));
        s.route("sdkConfig/info/getByStrategy.shtml", call -> strategy(s, call));
        s.route("userEvent/createSession.shtml", StartApi::createSession);
        s.route("userEvent/refreshSession.shtml", StartApi::refreshSession);
        s.route("userEvent/uploadWithSession.shtml", StartApi::upload);
        s.route("apm/heartbeat", StartApi::heartbeat);
        s.route("apm/event/", StartApi::apmData);
        s.route("apm/trace/", StartApi::apmData);
    }

    /** Every event uploaded with a valid session, oldest first. */
    public static synchronized List<JSONObject> events() {
        return new ArrayList<>(EVENTS);
    }

    /** Every APM data entry received (event and trace), oldest first. */
    public static synchronized List<JSONObject> apmDatas() {
        return new ArrayList<>(APM);
    }

    /** key=value lines: each domain key of the SDK pointing at this server. */
    static String inventory(GameServer s) {
        StringBuilder sb = new StringBuilder();
        for (String key : GameServer.DOMAIN_KEYS) {
            if (key.endsWith("PreferredUrl") || key.endsWith("SpareUrl")) {
                sb.append(key).append('=').append(s.url()).append('\n');
            }
        }
        return sb.toString();
    }

    /** key=value lines: the inventory's version (it changes with the inventory) and the channel switch. */
    static String versionFile(GameServer s) {
        return "version=" + GameServer.md5(inventory(s)).substring(0, 8) + "\nqxdlswitch=on\n";
    }

    /** {code, message, data{each requested key: its config, strategy}}. */
    static String strategy(GameServer s, GameServer.Call call) throws Exception {
        if (call.get("keyNames").isEmpty()) {
            return GameServer.answer("e1001", "keyNames is empty");
        }
        JSONObject data = new JSONObject();
        for (String key : call.get("keyNames").split(",")) {
            JSONObject value = config(s, key.trim());
            if (value != null) {
                data.put(key.trim(), value);
            }
        }
        // A device keeps the strategy it was given; a new one gets A or B by its device id.
        String strategy = call.get("strategy");
        if (strategy.isEmpty()) {
            strategy = (GameServer.md5(call.get("eid")).charAt(0) & 1) == 0 ? "A" : "B";
        }
        data.put("strategy", strategy);
        return GameServer.answer("e1000", "success", "data", data);
    }

    /** This server's setting for one config key, in the shape of the SDK's bean for it; null if none. */
    static JSONObject config(GameServer s, String key) throws Exception {
        String base = s.url();
        switch (key) {
            case "apmsystem":
                JSONArray configs = new JSONArray();
                for (String tb : new String[]{"t_sdk_login", "t_perform_manual", "t_log_crash", "t_phone_info"}) {
                    configs.put(new JSONObject().put("isupload", true).put("delaytime", 0).put("type", tb)
                            .put("onlywifi", false).put("whitelist", ""));
                }
                return new JSONObject().put("baseurl", base.substring(0, base.length() - 1)).put("configs", configs)
                        .put("schedule", new JSONArray()).put("manual", new JSONObject());
            case "login":
                JSONArray types = new JSONArray();
                String[][] buttons = {{"efun", "character"}, {"fb", "character"}, {"google", "character"},
                        {"mac", "icon"}, {"efun_register", "icon"}, {"hms", "icon"}};
                for (int i = 0; i < buttons.length; i++) {
                    types.put(new JSONObject().put("logintype", buttons[i][0]).put("order", i + 1).put("type", buttons[i][1]));
                }
                return new JSONObject().put("logintype", types).put("autoLoginPopup", "0")
                        .put("getActivationSwitch", "close").put("activationSwitchTips", "");
            case "notice":
                return new JSONObject().put("notice", "").put("gameUrl", "");
            case "advertisingAudit":
                return new JSONObject().put("isShowDialog", false).put("termsLink", "").put("adTerms", "")
                        .put("messageTerms", "").put("ageTipsLink", "").put("gameVersions", "");
            case "accountManagement":
                return new JSONObject().put("deleteAccountVersion", "").put("deleteAccountUrl", "");
            case "appcomment":
                return new JSONObject().put("url", base + "appcomment.html");
            case "management":
                JSONObject site = new JSONObject().put("url", base);
                return new JSONObject().put("officialWebsite", site).put("fbWebsite", site).put("bahaWebsite", site);
            default:
                return null;
        }
    }

    static synchronized String createSession(GameServer.Call call) throws Exception {
        if (call.get("eid").isEmpty()) {
            return GameServer.answer("e1001", "eid is empty", "data", new JSONObject());
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(sessionId, System.currentTimeMillis() + sessionMs);
        return GameServer.answer("e1000", "success", "data",
                new JSONObject().put("sessionId", sessionId).put("expired", sessionMs));
    }

    static synchronized String refreshSession(GameServer.Call call) throws Exception {
        String sessionId = call.headers.containsKey("sessionid") ? call.headers.get("sessionid") : "";
        if (!SESSIONS.containsKey(sessionId)) {
            return GameServer.answer("eaj0001", "session expired", "data", new JSONObject());
        }
        SESSIONS.put(sessionId, System.currentTimeMillis() + sessionMs);
        return GameServer.answer("e1000", "success", "data", new JSONObject().put("expired", sessionMs));
    }

    static synchronized String upload(GameServer.Call call) throws Exception {
        String sessionId = call.headers.containsKey("sessionid") ? call.headers.get("sessionid") : "";
        Long expires = SESSIONS.get(sessionId);
        if (expires == null || expires < System.currentTimeMillis()) {
            return GameServer.answer("eaj0001", "session expired");
        }
        JSONArray events = new JSONArray(call.body);
        for (int i = 0; i < events.length(); i++) {
            EVENTS.add(events.getJSONObject(i));
        }
        return GameServer.answer("e1000", "success");
    }

    /** A new sign for the device, from its id, the game and the time. */
    static synchronized String heartbeat(GameServer.Call call) {
        String device = call.headers.containsKey("device") ? call.headers.get("device") : "";
        if (device.isEmpty()) {
            return GameServer.answer("1001", "device is empty");
        }
        String sign = GameServer.md5(call.headers.get("game") + device + System.nanoTime());
        APM_SIGNS.put(device, sign);
        return GameServer.answer("1000", "success", "data", sign);
    }

    /** Keeps the datas of a device holding a valid sign; data is its sign. */
    static synchronized String apmData(GameServer.Call call) throws Exception {
        String device = call.headers.containsKey("device") ? call.headers.get("device") : "";
        String sign = APM_SIGNS.get(device);
        if (sign == null || !sign.equals(call.headers.get("sign"))) {
            return GameServer.answer("1002", "sign invalid");
        }
        JSONArray datas = new JSONObject(call.body).getJSONArray("datas");
        for (int i = 0; i < datas.length(); i++) {
            APM.add(datas.getJSONObject(i));
        }
        return GameServer.answer("1000", "success", "data", sign);
    }
}
