/*
 * Part of the server stand-in (see GameServer): the login server's phone endpoints the game's own bind
 * calls use (LoginModel.assistValidateUserMessage, getVerifyCodeForBehavior "authPhone", bindPhone and
 * bindPhoneWithUid): whether a user has a phone, a code sent to a phone number, and binding that number
 * with the code to the logged-in user (or to an account by name and password).
 */
package stub.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class PhoneApi {
    /** phone number as sent -> the code sent to it, valid until used */
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private PhoneApi() {
    }

    static void register(GameServer s) {
        s.route("assist_validateUserMessage.shtml", PhoneApi::validate);
        s.route("verifyCode/V2/authPhone/get.shtml", PhoneApi::sendCode);
        s.route("userAssist/bindPhone.shtml", PhoneApi::bind);
    }

    /** The code last sent to this phone number, as the phone's message shows it. */
    public static synchronized String codeSentTo(String phone) {
        return CODES.get(phone);
    }

    /** Signed md5(appKey + timestamp + userId + gameCode); isAuthPhone "1" when the user has a phone. */
    private static synchronized String validate(GameServer.Call c) {
        String expected = GameServer.md5(GameServer.appKey + c.get("timestamp") + c.get("userId") + GameServer.gameCode);
        Accounts.Account a = Accounts.byId(c.get("userId"));
        if (!expected.equalsIgnoreCase(c.get("signature")) || a == null) {
            return GameServer.answer("e1001", "user not found");
        }
        return GameServer.answer("e1000", "", "isAuthPhone", a.phone.isEmpty() ? "0" : "1");
    }

    private static synchronized String sendCode(GameServer.Call c) {
        String phone = c.get("sendNum");
        if (!phone.matches("(\\d{1,4}-)?\\d{6,15}")) {
            return GameServer.answer("e1002", "手機號碼格式錯誤");
        }
        CODES.put(phone, String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
        return GameServer.answer("e1000", "驗證碼已發送");
    }

    /** The user by session (userId + accessToken) or by name and password; the code must be the one sent. */
    private static synchronized String bind(GameServer.Call c) {
        if (!c.signatureOk()) {
            return GameServer.answer("e1002", "signature error");
        }
        Accounts.Account a = c.get("userName").isEmpty() ? Accounts.byId(c.get("userId")) : Accounts.byName(c.get("userName"));
        boolean ok = a != null && (c.get("userName").isEmpty() ? Accounts.bySession(c.get("accessToken")) == a
                : a.passwordMd5.equalsIgnoreCase(c.get("userPass")));
        if (!ok) {
            return GameServer.answer("e1001", "登入已失效，請重新登入");
        }
        String phone = c.get("phone");
        if (c.get("verifyCode").isEmpty() || !c.get("verifyCode").equals(CODES.get(phone))) {
            return GameServer.answer("e1003", "驗證碼錯誤");
        }
        CODES.remove(phone);
        int dash = phone.indexOf('-');
        a.areaCode = dash < 0 ? "" : phone.substring(0, dash);
        a.phone = phone.substring(dash + 1);
        return GameServer.answer("e1000", "手機綁定成功");
    }
}
