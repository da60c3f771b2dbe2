/*
 * Part of the server stand-in (see GameServer): the ads server's role event report (AdsModel.roleEvent):
 * checks the report names its user and event; and the install report (AdsModel.attributionInstall).
 */
package stub.server;

final class AdsApi {

    private AdsApi() {
    }

    static void register(GameServer s) {
        s.route("role/event", AdsApi::roleEvent);
        s.route("attribution/install", AdsApi::install);
    }

    /** The install report sent at the first start (AdsTask.s2s): the game and the package installed. */
    private static String install(GameServer.Call c) {
        if (!GameServer.gameCode.equals(c.get("gameCode"))) {
            return GameServer.answer("1002", "gameCode error");
        }
        return c.get("packageName").isEmpty() ? GameServer.answer("1001", "packageName is empty")
                : GameServer.answer("1000", "success");
    }

    private static String roleEvent(GameServer.Call c) {
        if (!GameServer.gameCode.equals(c.get("gameCode"))) {
            return GameServer.answer("1002", "gameCode error");
        }
        if (c.get("userid").isEmpty() || c.get("childEvent").isEmpty()) {
            return GameServer.answer("1001", "userid or childEvent is empty");
        }
        return GameServer.answer("1000", "success");
    }
}
