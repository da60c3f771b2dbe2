/*
 * Part of the server stand-in (see GameServer): the login server's endpoints of the TW login flow
 * (LoginModel: account login and register with the image verify code, third-party and guest login,
 * bind check and bind, user expand and info, password change, announcement, startup codes).
 * Accounts and sessions live in Accounts; passwords come and are kept as the SDK's MD5.
 */
package stub.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoginApi {

    /** Image codes issued, by device (advertising id) and purpose; each is good for one try. */
    private static final Map<String, String> CODES = new HashMap<>();
    /** Devices that entered a startup code. */
    private static final Set<String> STARTED = new HashSet<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginApi() {
    }

    static void register(GameServer s) {
        s.route("user/login.shtml", LoginApi::login);
        s.route("user/register.shtml", LoginApi::register);
        s.route("user/thirdPlateLogin.shtml", LoginApi::thirdLogin);
        s.route("thirdPlate/thirdHasBindEfun.shtml", LoginApi::checkBind);
        s.route("thirdPlate/thirdAccountBindEfun.shtml", LoginApi::bind);
        s.route("verifyCode/imageVerifyCode/get.shtml", LoginApi::imageCode);
        s.route("user/password/change.shtml", LoginApi::changePassword);
        s.route("user/expand.shtml", LoginApi::expand);
        s.route("user/userInfo.shtml", LoginApi::userInfo);
        s.route("user/announcement.shtml", LoginApi::announcement);
        s.route("startupCode/switchState.shtml", LoginApi::switchState);
        s.route("startupCode/bind.shtml", LoginApi::startupBind);
    }

    /** The image code last issued to this device for {@code purpose} ("REGISTER", "LOGIN"...), as its image shows it. */
    public static synchronized String issuedCode(String advertisingId, String purpose) {
        return CODES.get(advertisingId + "|" + purpose);
    }

    private static String denied() {
        return GameServer.answer("e1002", "signature error");
    }

    /** A login answer: a new session of the account. */
    private static String session(Accounts.Account a) throws Exception {
        JSONObject user = new JSONObject().put("userId", String.valueOf(a.userId)).put("userName", a.userName)
                .put("loginType", a.loginType);
        JSONObject data = new JSONObject().put("sessionToken", Accounts.newSession(a))
                .put("status", "").put("eUserInfo", user);
        if (!a.thirdId.isEmpty()) {
            data.put("thirdUserInfo", new JSONObject().put("thirdId", a.thirdId).put("thirdPlatform", a.loginType));
        }
        return GameServer.answer("e1000", "success", "data", data);
    }

    private static synchronized String login(GameServer.Call c) throws Exception {
        if (!c.signedForThisGame()) {
            return denied();
        }
        Accounts.Account a = Accounts.byName(c.get("userName"));
        if (a == null) {
            return GameServer.answer("eaa013", "account does not exist");
        }
        // The password decides; with none, a session of this account (auto login) does.
        boolean ok = c.get("userPass").isEmpty()
                ? Accounts.bySession(c.get("accessToken")) == a
                : a.passwordMd5.equalsIgnoreCase(c.get("userPass"));
        if (!ok) {
            return GameServer.answer("eaa046", "wrong password");
        }
        return session(a);
    }

    private static synchronized String register(GameServer.Call c) throws Exception {
        if (!c.signedForThisGame()) {
            return denied();
        }
        String code = CODES.remove(c.get("advertisingId") + "|REGISTER");
        if (code == null || !code.equalsIgnoreCase(c.get("picVCode"))) {
            return GameServer.answer("eaa058", "wrong verify code");
        }
        String name = c.get("userName");
        if (name.isEmpty() || c.get("userPass").isEmpty()) {
            return GameServer.answer("eaa001", "account or password is empty");
        }
        Accounts.Account a = Accounts.register(name, c.get("userPass"));
        if (a == null) {
            return GameServer.answer("eaa022", "account already exists");
        }
        return session(a);
    }

    private static synchronized String thirdLogin(GameServer.Call c) throws Exception {
        if (!c.signedForThisGame()) {
            return denied();
        }
        String id = c.get("thirdId");
        if (id.isEmpty() || c.get("thirdPlatform").isEmpty()) {
            return GameServer.answer("eaa001", "thirdId or thirdPlatform is empty");
        }
        return session(Accounts.byThird(c.get("thirdPlatform"), id));
    }

    private static synchronized String checkBind(GameServer.Call c) throws Exception {
        if (!c.signedForThisGame()) {
            return denied();
        }
        Accounts.Account a = Accounts.byThird(c.get("thirdPlatform"), c.get("thirdId"));
        JSONObject data = new JSONObject().put("bind", a.boundEfun).put("userName", a.userName);
        return GameServer.answer("e1000", "success", "data", data);
    }

    private static synchronized String bind(GameServer.Call c) {
        if (!c.signedForThisGame()) {
            return denied();
        }
        String name = c.get("userName");
        if (name.isEmpty() || c.get("userPass").isEmpty()) {
            return GameServer.answer("eaa001", "account or password is empty");
        }
        Accounts.Account a = Accounts.byThird(c.get("thirdPlatform"), c.get("thirdId"));
        if (a.boundEfun) {
            return GameServer.answer("eaa024", "already bound to " + a.userName);
        }
        if (Accounts.byName(name) != null) {
            return GameServer.answer("eaa022", "account already exists");
        }
        a.userName = name;
        a.passwordMd5 = c.get("userPass");
        a.boundEfun = true;
        return GameServer.answer("e1000", "bound to " + name);
    }

    /** A new 4-digit code for the device and purpose, answered as a PNG that shows it. */
    private static synchronized String imageCode(GameServer.Call c) throws Exception {
        if (!GameServer.gameCode.equals(c.get("gameCode"))) {
            return GameServer.answer("e1002", "unknown game");
        }
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        CODES.put(c.get("advertisingId") + "|" + c.get("verifyCodePurpose"), code);
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(code, 16, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        c.image = out.toByteArray();
        return "";
    }

    private static synchronized String changePassword(GameServer.Call c) {
        if (!c.signedForThisGame()) {
            return denied();
        }
        Accounts.Account a = Accounts.byName(c.get("userName"));
        if (a == null) {
            return GameServer.answer("eaa013", "account does not exist");
        }
        if (!a.passwordMd5.equalsIgnoreCase(c.get("userPass"))) {
            return GameServer.answer("eaa046", "wrong password");
        }
        a.passwordMd5 = c.get("newUserPass");
        return GameServer.answer("e1000", "password changed");
    }

    /** The account of a request's userId, when its accessToken is a session of it. */
    private static Accounts.Account owner(GameServer.Call c) {
        Accounts.Account a = Accounts.byId(c.get("userId"));
        return a != null && Accounts.bySession(c.get("accessToken")) == a ? a : null;
    }

    private static synchronized String expand(GameServer.Call c) throws Exception {
        if (!c.signedForThisGame()) {
            return denied();
        }
        Accounts.Account a = owner(c);
        if (a == null) {
            return GameServer.answer("eaa017", "session expired");
        }
        return GameServer.answer("e1000", "success", "data", new JSONObject().put("icon", a.icon));
    }

    private static synchronized String userInfo(GameServer.Call c) throws Exception {
        if (!c.signedForThisGame()) {
            return denied();
        }
        Accounts.Account a = owner(c);
        if (a == null) {
            return GameServer.answer("eaa017", "session expired");
        }
        JSONArray platforms = new JSONArray();
        if (!a.thirdId.isEmpty()) {
            platforms.put(a.loginType);
        }
        JSONObject data = new JSONObject().put("isBindEfun", a.thirdId.isEmpty() || a.boundEfun)
                .put("email", a.email).put("telephone", a.phone).put("thirdPlatform", a.loginType)
                .put("userThirdPlatforms", platforms);
        return GameServer.answer("e1000", "success", "data", data);
    }

    /** Login is open: no maintenance is held here. */
    private static String announcement(GameServer.Call c) throws Exception {
        if (!c.signedForThisGame()) {
            return denied();
        }
        return GameServer.answer("e1000", "success", "data", new JSONObject().put("allowLogin", 1));
    }

    /** eaa082: the device entered a startup code; eaa084: nothing known of it. */
    private static synchronized String switchState(GameServer.Call c) {
        if (!GameServer.gameCode.equals(c.get("gameCode"))) {
            return GameServer.answer("e1002", "unknown game");
        }
        return GameServer.answer(STARTED.contains(c.get("deviceId")) ? "eaa082" : "eaa084", "");
    }

    private static synchronized String startupBind(GameServer.Call c) {
        if (!c.signedForThisGame()) {
            return denied();
        }
        if (c.get("code").isEmpty() || c.get("deviceId").isEmpty()) {
            return GameServer.answer("eaa001", "code is empty");
        }
        STARTED.add(c.get("deviceId"));
        return GameServer.answer("e1000", "activated");
    }
}
