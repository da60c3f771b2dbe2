/*
 * Part of the server stand-in (see GameServer): the accounts and sessions it holds in memory, shared by
 * the login, platform and pay endpoints.
 */
package stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Accounts {

    public static final class Account {
        public final long userId;
        /** "efun" for a name/password account, else the third-party type ("mac", "google", "fb", "hms"...). */
        public String loginType;
        public String userName = "";
        public String passwordMd5 = "";
        public String thirdId = "";
        public String email = "";
        public String phone = "";
        public String areaCode = "";
        public String icon = "";
        /** a guest or third-party account bound to a name/password */
        public boolean boundEfun;
        public final Map<String, String> extra = new HashMap<>();

        Account(long userId, String loginType) {
            this.userId = userId;
            this.loginType = loginType;
        }
    }

    private static final List<Account> ALL = new ArrayList<>();
    private static final Map<String, Account> SESSIONS = new HashMap<>();
    private static long sNextId = 10001;

    private Accounts() {
    }

    /** Clears every account and session (tests start from nothing). */
    public static synchronized void reset() {
        ALL.clear();
        SESSIONS.clear();
    }

    /** A new name/password account, or null when the name is taken. */
    public static synchronized Account register(String userName, String passwordMd5) {
        if (byName(userName) != null) {
            return null;
        }
        Account a = new Account(sNextId++, "efun");
        a.userName = userName;
        a.passwordMd5 = passwordMd5;
        ALL.add(a);
        return a;
    }

    public static synchronized Account byName(String userName) {
        for (Account a : ALL) {
            if (!a.userName.isEmpty() && a.userName.equalsIgnoreCase(userName)) {
                return a;
            }
        }
        return null;
    }

    /** The account of a third-party or guest id; made on first use. */
    public static synchronized Account byThird(String loginType, String thirdId) {
        for (Account a : ALL) {
            if (loginType.equals(a.loginType) && thirdId.equals(a.thirdId)) {
                return a;
            }
        }
        Account a = new Account(sNextId++, loginType);
        a.thirdId = thirdId;
        ALL.add(a);
        return a;
    }

    public static synchronized Account byId(String userId) {
        for (Account a : ALL) {
            if (String.valueOf(a.userId).equals(userId)) {
                return a;
            }
        }
        return null;
    }

    /** A new session token for the account. */
    public static synchronized String newSession(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(token, a);
        return token;
    }

    public static synchronized Account bySession(String token) {
        return SESSIONS.get(token);
    }
}
