/*
 * Part of the server stand-in (see GameServer): the game server's endpoints (GameModel): the
 * floating button set of a logged-in user, and the user's roles on a server (the roles the
 * platform has seen for that user).
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class GameApi {
    /** userId|serverCode -> roleId -> role name */
    private static final Map<String, Map<String, String>> ROLES = new LinkedHashMap<>();

    private GameApi() {
    }

    static void register(GameServer s) {
        s.route("game_openFloatButton.shtml", GameApi::floatButtons);
        s.route("gameServerRole_findGameServerRole.shtml", GameApi::roles);
    }

    /** Records a role of the user on a server; a name given later replaces the id shown before. */
    static synchronized void noteRole(String userId, String serverCode, String roleId, String roleName) {
        if (userId.isEmpty() || serverCode.isEmpty() || roleId.isEmpty()) {
            return;
        }
        Map<String, String> roles = ROLES.get(userId + "|" + serverCode);
        if (roles == null) {
            roles = new LinkedHashMap<>();
            ROLES.put(userId + "|" + serverCode, roles);
        }
        if (roleName != null && !roleName.isEmpty()) {
            roles.put(roleId, roleName);
        } else if (!roles.containsKey(roleId)) {
            roles.put(roleId, roleId);
        }
    }

    /** The buttons for a known, signed-in user; the purchase button only when paying through the platform. */
    private static String floatButtons(GameServer.Call c) throws Exception {
        if (Accounts.byId(c.get("userId")) == null || c.get("sign").isEmpty()) {
            return GameServer.answer("0", "user not found");
        }
        JSONArray buttons = new JSONArray();
        String[][] all = {{"person", "會員"}, {"gift", "禮包"}, {"newsandactivity", "新聞"}, {"cs", "客服"},
                {"purchase", "儲值"}, {"fhide", "隱藏"}};
        for (String[] b : all) {
            if (!"purchase".equals(b[0]) || "efun".equals(c.get("payFrom"))) {
                buttons.put(new JSONObject().put("type", b[0]).put("name", b[1]).put("fullHidden", "0"));
            }
        }
        return GameServer.answer("1", "", "buttons", buttons);
    }

    private static synchronized String roles(GameServer.Call c) throws Exception {
        if (Accounts.byId(c.get("userid")) == null || c.get("sign").isEmpty()) {
            return GameServer.answer("1001", "user not found");
        }
        JSONArray list = new JSONArray();
        Map<String, String> roles = ROLES.get(c.get("userid") + "|" + c.get("serverCode"));
        if (roles != null) {
            for (Map.Entry<String, String> e : roles.entrySet()) {
                list.put(new JSONObject().put("roleid", e.getKey()).put("name", e.getValue()));
            }
        }
        return GameServer.answer("1000", "", "gameName", GameServer.gameCode, "serverName", "伺服器 " + c.get("serverCode"),
                "list", list);
    }
}
