/*
 * Part of the server stand-in (see GameServer): the distribute (push) server's endpoints (DistributeModel):
 * each user's push tokens, notice switch and language, as the SDK reports them.
 */
package stub.server;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DistributeApi {

    private static final Map<String, Set<String>> TOKENS = new HashMap<>();
    private static final Map<String, Boolean> NOTICE = new HashMap<>();
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private DistributeApi() {
    }

    static void register(GameServer s) {
        s.route("firebase/retrieveTopicMessgae.shtml", DistributeApi::retrieveTopic);
        s.route("firebase/topiceSwitch.shtml", DistributeApi::topicSwitch);
        s.route("firebase/userIdToken.shtml", DistributeApi::userIdToken);
        s.route("firebase/userGuild.shtml", DistributeApi::userGuild);
        s.route("firebase/updateLanguage.shtml", DistributeApi::updateLanguage);
    }

    /** The push tokens the server holds for a user. */
    public static synchronized Set<String> tokens(String userId) {
        Set<String> t = TOKENS.get(userId);
        return t == null ? new LinkedHashSet<>() : new LinkedHashSet<>(t);
    }

    /** The language the server holds for a user, or null. */
    public static synchronized String language(String userId) {
        return LANGUAGE.get(userId);
    }

    private static String refused(GameServer.Call c) {
        if (!c.signedForThisGame()) {
            return GameServer.answer("1002", "signature error");
        }
        return c.get("userId").isEmpty() ? GameServer.answer("1001", "userId is empty") : null;
    }

    /** {tokens: the user's tokens, data{notice (once set), topices}}. */
    private static synchronized String retrieveTopic(GameServer.Call c) throws Exception {
        String refused = refused(c);
        if (refused != null) {
            return refused;
        }
        JSONObject data = new JSONObject().put("topices", new JSONArray());
        if (NOTICE.containsKey(c.get("userId"))) {
            data.put("notice", NOTICE.get(c.get("userId")));
        }
        return GameServer.answer("1000", "success", "tokens", new JSONArray(tokens(c.get("userId"))), "data", data);
    }

    private static synchronized String topicSwitch(GameServer.Call c) {
        String refused = refused(c);
        if (refused != null) {
            return refused;
        }
        NOTICE.put(c.get("userId"), Boolean.parseBoolean(c.get("topiceState")));
        return GameServer.answer("1000", "success");
    }

    private static synchronized String userIdToken(GameServer.Call c) {
        String refused = refused(c);
        if (refused != null) {
            return refused;
        }
        if (c.get("deviceToken").isEmpty()) {
            return GameServer.answer("1001", "deviceToken is empty");
        }
        Set<String> tokens = TOKENS.computeIfAbsent(c.get("userId"), k -> new LinkedHashSet<>());
        if ("add".equals(c.get("action"))) {
            tokens.add(c.get("deviceToken"));
        } else if ("remove".equals(c.get("action"))) {
            tokens.remove(c.get("deviceToken"));
        } else {
            return GameServer.answer("1001", "unknown action");
        }
        return GameServer.answer("1000", "success");
    }

    /** data{guildState, guildId} of the role: no game server puts roles in guilds here, so none has one. */
    private static synchronized String userGuild(GameServer.Call c) throws Exception {
        String refused = refused(c);
        if (refused != null) {
            return refused;
        }
        return GameServer.answer("1000", "success", "data", new JSONObject().put("guildState", false).put("guildId", ""));
    }

    private static synchronized String updateLanguage(GameServer.Call c) {
        String refused = refused(c);
        if (refused != null) {
            return refused;
        }
        LANGUAGE.put(c.get("userId"), c.get("language"));
        return GameServer.answer("1000", "success");
    }
}
