/*
 * Part of the server stand-in (see GameServer): QR code login (LoginModel.qrLogin). Another device's
 * login page gets a one-time code ({@link #issue}); the phone, logged in, scans it ("20"), then
 * confirms ("30") or cancels ("23"); that device then reads who confirmed it ({@link #confirmedBy}).
 */
package stub.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class QrApi {

    private static final class Code {
        String state = "new";
        Accounts.Account account;
    }

    private static final Map<String, Code> CODES = new HashMap<>();

    private QrApi() {
    }

    static void register(GameServer s) {
        s.route("user/qrLoginConfirm.shtml", QrApi::confirm);
    }

    /** A new login code, as another device's login page shows it in its QR image. */
    public static synchronized String issue() {
        String token = UUID.randomUUID().toString().replace("-", "");
        CODES.put(token, new Code());
        return token;
    }

    /** The user id that confirmed the code, or null while it is not confirmed. */
    public static synchronized String confirmedBy(String authToken) {
        Code code = CODES.get(authToken);
        return code != null && "confirmed".equals(code.state) ? String.valueOf(code.account.userId) : null;
    }

    static synchronized String state(String authToken) {
        Code code = CODES.get(authToken);
        return code == null ? null : code.state;
    }

    private static synchronized String confirm(GameServer.Call c) {
        if (!c.signedForThisGame()) {
            return GameServer.answer("e1002", "signature error");
        }
        Accounts.Account account = Accounts.bySession(c.get("sessionToken"));
        Code code = CODES.get(c.get("authToken"));
        if (account == null || code == null || "confirmed".equals(code.state) || "cancelled".equals(code.state)) {
            return GameServer.answer("eaa092", "QR code expired");
        }
        if (code.account != null && code.account != account) {
            return GameServer.answer("eaa087", "QR code scanned by another account");
        }
        switch (c.get("status")) {
            case "20":
                code.state = "scanned";
                code.account = account;
                return GameServer.answer("eaa089", "scanned, please confirm the login");
            case "30":
                if (code.account == null) {
                    return GameServer.answer("eaa092", "QR code not scanned");
                }
                code.state = "confirmed";
                return GameServer.answer("eaa091", "login confirmed");
            case "23":
                code.state = "cancelled";
                return GameServer.answer("e1000", "login cancelled");
            default:
                return GameServer.answer("eaa092", "unknown status " + c.get("status"));
        }
    }
}
