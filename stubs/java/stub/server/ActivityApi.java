/*
 * Part of the server stand-in (see GameServer): the activity server's endpoint (ActivityModel): the
 * activities running on the player's server, each a page of this server.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

final class ActivityApi {
    private ActivityApi() {
    }

    static void register(GameServer s) {
        s.route("act_getActivityList.shtml", c -> activities(s, c));
    }

    private static String activities(GameServer s, GameServer.Call c) throws Exception {
        if (c.get("serverCode").isEmpty()) {
            return GameServer.answer("1001", "serverCode is empty");
        }
        String q = "?gameCode=" + c.get("gameCode") + "&serverCode=" + c.get("serverCode") + "&language=" + c.get("language");
        JSONArray result = new JSONArray()
                .put(new JSONObject().put("activityName", "儲值回饋").put("activityUrl", s.url() + "act/rebate.html" + q))
                .put(new JSONObject().put("activityName", "伺服器 " + c.get("serverCode") + " 排行賽")
                        .put("activityUrl", s.url() + "act/rank.html" + q));
        return GameServer.answer("1000", "", "result", result);
    }
}
