/*
 * Part of the server stand-in (see GameServer): the platform server's endpoints (PlatformModel, and
 * PayModel's point_surplus): menus, member info, phone and email codes and binds, head icon, guest
 * account bind, gifts and serials, customer-service questions with their replies and grades, red
 * points, login tips, platform points. Everything is kept in memory per user.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class PlatformApi {

    static final class Gift {
        final String goodsType, name, desc;
        int left;

        Gift(String goodsType, String name, String desc, int left) {
            this.goodsType = goodsType;
            this.name = name;
            this.desc = desc;
            this.left = left;
        }
    }

    static final class Reply {
        final int id;
        final String role, content;
        final long time = System.currentTimeMillis();
        String score = "0";
        boolean read;

        Reply(int id, String role, String content) {
            this.id = id;
            this.role = role;
            this.content = content;
        }
    }

    static final class Question {
        final String tgppid, userId, title, content;
        final long created = System.currentTimeMillis();
        long modified = created;
        final List<Reply> replies = new ArrayList<>();

        Question(String tgppid, String userId, String title, String content) {
            this.tgppid = tgppid;
            this.userId = userId;
            this.title = title;
            this.content = content;
        }
    }

    private static final long HALF_MONTH = 15L * 24 * 3600 * 1000;
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, List<Gift>> GIFTS = new HashMap<>();
    /** userId -> serials taken, each {goodsType, name, desc, serial} */
    private static final Map<String, List<String[]>> SERIALS = new HashMap<>();
    private static final Map<String, Integer> POINTS = new HashMap<>();
    private static final Set<String> BIND_GIFT_TAKEN = new HashSet<>();
    private static final Set<String> TIPS_CLOSED = new HashSet<>();
    private static final List<Question> QUESTIONS = new ArrayList<>();
    private static int sNextId = 1;
    private static final Random RANDOM = new Random();

    private PlatformApi() {
    }

    static void register(GameServer s) {
        s.route("area/listHotAndAllArea.shtml", c -> areas());
        s.route("cdkg/get.shtml", c -> cdkg(s, c));
        s.route("v2/member_getMemberInfo.shtml", PlatformApi::memberInfo);
        s.route("v2/member_updateIcon.shtml", PlatformApi::updateIcon);
        s.route("v2/user_sendVcodeToPhone.shtml", c -> sendCode(c, c.get("phone")));
        s.route("v2/user_sendVcodeToEmail.shtml", c -> sendCode(c, c.get("email")));
        s.route("v2/user_bindPhone.shtml", PlatformApi::bindPhone);
        s.route("v2/user_bindEmailByVcode.shtml", PlatformApi::bindEmail);
        s.route("v2/user_bindAccount.shtml", PlatformApi::bindAccount);
        s.route("v3/goods/award.shtml", PlatformApi::bindPhoneGift);
        s.route("v2/gift_appGetGifts.shtml", PlatformApi::gifts);
        s.route("v2/gift_getGiftSerial.shtml", PlatformApi::giftSerial);
        s.route("v2/gift_myGifts.shtml", PlatformApi::myGifts);
        s.route("v2/cs_create.shtml", PlatformApi::csCreate);
        s.route("v2/cs_getNewOldQuestionList.shtml", PlatformApi::questions);
        s.route("v2/cs_getDetailById.shtml", PlatformApi::detail);
        s.route("v2/csreply_create.shtml", PlatformApi::replyCreate);
        s.route("v2/csreply_csReplyScore.shtml", PlatformApi::replyScore);
        s.route("v3/redPoint/getRedPointBean.shtml", PlatformApi::redPoints);
        s.route("getTipsMessage.shtml", PlatformApi::tips);
        s.route("closeTipsMessage.shtml", PlatformApi::closeTips);
        s.route("point_surplus.shtml", PlatformApi::points);
    }

    /** The last verification code sent to a phone ("886-0912345678") or an email address. */
    public static synchronized String codeSentTo(String target) {
        for (Map.Entry<String, String> e : CODES.entrySet()) {
            if (e.getKey().endsWith("|" + target)) {
                return e.getValue();
            }
        }
        return null;
    }

    private static String areas() throws Exception {
        JSONArray hot = new JSONArray()
                .put(new JSONObject().put("areaKey", "886").put("areaCode", "886").put("areaName", "台灣 +886")
                        .put("pattern", "^0{0,1}9\\d{8}$"))
                .put(new JSONObject().put("areaKey", "852").put("areaCode", "852").put("areaName", "香港 +852")
                        .put("pattern", "^[5689]\\d{7}$"));
        return GameServer.answer("e1000", "", "data", new JSONObject().put("area", new JSONObject().put("hot", hot)));
    }

    /** The platform menus of the game; every page URL carries the game code asked for. */
    private static String cdkg(GameServer s, GameServer.Call c) throws Exception {
        String base = s.url() + "pf/";
        String q = "?gameCode=" + c.get("gameCode") + "&language=" + c.get("language");
        JSONArray menus = new JSONArray()
                .put(menu("1", "會員", "", menu("1-2", "系統公告", base + "notice.html" + q,
                        menu("1-2-1", "公告", base + "notice.html" + q + "&tab=1"),
                        menu("1-2-2", "維護", base + "notice.html" + q + "&tab=2"))))
                .put(menu("2", "新聞", "", menu("2-1", "最新消息", base + "news.html" + q),
                        menu("2-2", "攻略", base + "guide.html" + q)))
                .put(menu("3", "客服", "", menu("3-2", "我要提問", "", menu("3-2-1", "常見問題", base + "faq.html" + q))))
                .put(menu("4", "活動", base + "activity.html"))
                .put(menu("5", "禮包", base + "gift.html"))
                .put(menu("6", "儲值紀錄", base + "purchase.html" + q));
        return GameServer.answer("e1000", "", "data", new JSONObject().put("menuInfo", menus).put("dVis", true));
    }

    private static JSONObject menu(String id, String name, String url, JSONObject... sub) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject o : sub) {
            list.put(o);
        }
        return new JSONObject().put("id", id).put("name", name).put("url", url).put("vis", true)
                .put("process", false).put("subList", list);
    }

    private static synchronized String memberInfo(GameServer.Call c) throws Exception {
        Accounts.Account a = Accounts.byId(c.get("uid"));
        if (a == null || c.get("sign").isEmpty()) {
            return GameServer.answer("1001", "user not found");
        }
        GameApi.noteRole(c.get("uid"), c.get("serverCode"), c.get("roleId"), null);
        String uid = String.valueOf(a.userId);
        JSONObject user = new JSONObject().put("uid", uid).put("username", a.userName).put("icon", a.icon)
                .put("sex", "1").put("wechat", "")
                .put("emailInfo", new JSONObject().put("email", a.email).put("isAuthEmail", !a.email.isEmpty()))
                .put("phoneInfo", new JSONObject().put("phone", a.phone).put("areaCode", a.areaCode)
                        .put("isAuthPhone", !a.phone.isEmpty()))
                .put("statusInfo", new JSONObject().put("isBindEfunAccount", a.boundEfun || "efun".equals(a.loginType)));
        JSONObject result = new JSONObject().put("token", Accounts.newSession(a)).put("sign", c.get("sign"))
                .put("timestamp", c.get("timestamp")).put("userInfo", user)
                .put("memberInfo", new JSONObject().put("memberStatusInfo",
                        new JSONObject().put("isGetBindPhoneGift", BIND_GIFT_TAKEN.contains(uid))));
        return GameServer.answer("1000", "", "result", result);
    }

    private static final String BAD_TOKEN = GameServer.answer("1010", "登入已失效，請重新登入");

    private static synchronized String updateIcon(GameServer.Call c) {
        Accounts.Account a = Accounts.bySession(c.get("token"));
        if (a == null) {
            return BAD_TOKEN;
        }
        a.icon = c.get("icon");
        return GameServer.answer("1000", "頭像已更新");
    }

    /** A fresh 6-digit code for the user and the phone or address, valid until used. */
    private static synchronized String sendCode(GameServer.Call c, String target) {
        Accounts.Account a = Accounts.bySession(c.get("token"));
        if (a == null) {
            return BAD_TOKEN;
        }
        if (target.isEmpty()) {
            return GameServer.answer("1002", "請輸入手機或信箱");
        }
        CODES.put(a.userId + "|" + target, String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
        return GameServer.answer("1000", "驗證碼已發送");
    }

    /** True, and the code used up, when it is the one sent to that user and target. */
    private static boolean useCode(Accounts.Account a, String target, String code) {
        String key = a.userId + "|" + target;
        if (code.isEmpty() || !code.equals(CODES.get(key))) {
            return false;
        }
        CODES.remove(key);
        return true;
    }

    private static synchronized String bindPhone(GameServer.Call c) throws Exception {
        Accounts.Account a = Accounts.bySession(c.get("token"));
        if (a == null) {
            return BAD_TOKEN;
        }
        String phone = c.get("phone");
        if (!useCode(a, phone, c.get("vcode"))) {
            return GameServer.answer("1003", "驗證碼錯誤");
        }
        int dash = phone.indexOf('-');
        a.areaCode = dash < 0 ? "" : phone.substring(0, dash);
        a.phone = phone.substring(dash + 1);
        return GameServer.answer("1000", "手機綁定成功", "result", new JSONObject().put("phone", a.phone));
    }

    private static synchronized String bindEmail(GameServer.Call c) throws Exception {
        Accounts.Account a = Accounts.bySession(c.get("token"));
        if (a == null) {
            return BAD_TOKEN;
        }
        if (!useCode(a, c.get("email"), c.get("vcode"))) {
            return GameServer.answer("1003", "驗證碼錯誤");
        }
        a.email = c.get("email");
        return GameServer.answer("1000", "信箱綁定成功", "result", new JSONObject().put("email", a.email));
    }

    /** A guest or third-party account takes a free name and a password. */
    private static synchronized String bindAccount(GameServer.Call c) {
        Accounts.Account a = Accounts.byId(c.get("uid"));
        if (a == null) {
            return GameServer.answer("1001", "user not found");
        }
        if (a.boundEfun || "efun".equals(a.loginType)) {
            return GameServer.answer("1004", "已綁定帳號");
        }
        if (c.get("username").isEmpty() || c.get("password").isEmpty() || Accounts.byName(c.get("username")) != null) {
            return GameServer.answer("1005", "帳號已存在");
        }
        a.userName = c.get("username");
        a.passwordMd5 = GameServer.md5(c.get("password"));
        a.boundEfun = true;
        return GameServer.answer("1000", "帳號綁定成功");
    }

    /** The bind-phone reward: once per user, after a phone is bound; adds 100 platform points. */
    private static synchronized String bindPhoneGift(GameServer.Call c) {
        Accounts.Account a = Accounts.byId(c.get("uid"));
        if (a == null) {
            return GameServer.answer("e1001", "user not found");
        }
        String uid = String.valueOf(a.userId);
        GameApi.noteRole(uid, c.get("serverCode"), c.get("roleId"), c.get("roleName"));
        if (a.phone.isEmpty()) {
            return GameServer.answer("e1002", "請先綁定手機");
        }
        if (!BIND_GIFT_TAKEN.add(uid)) {
            return GameServer.answer("e1003", "已領取過綁定禮包");
        }
        POINTS.put(uid, points(uid) + 100);
        return GameServer.answer("e1000", "領取成功，獲得100平台點數");
    }

    private static int points(String uid) {
        Integer p = POINTS.get(uid);
        return p == null ? 0 : p;
    }

    private static synchronized String points(GameServer.Call c) {
        if (!c.signatureOk() || Accounts.byId(c.get("userId")) == null) {
            return GameServer.answer("1002", "signature error");
        }
        return GameServer.answer("1000", "", "sumPoint", String.valueOf(points(c.get("userId"))));
    }

    private static List<Gift> catalogue(String gameCode) {
        List<Gift> list = GIFTS.get(gameCode);
        if (list == null) {
            list = new ArrayList<>();
            list.add(new Gift("novice", "新手禮包", "金幣 x1000、體力 x50", 500));
            list.add(new Gift("daily", "每日禮包", "金幣 x200", 300));
            list.add(new Gift("limited", "限量禮包", "稀有坐騎 x1", 3));
            GIFTS.put(gameCode, list);
        }
        return list;
    }

    private static List<String[]> serials(String uid) {
        List<String[]> list = SERIALS.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            SERIALS.put(uid, list);
        }
        return list;
    }

    /** One page (0-based currentPage) of the list, with pageIndex 1-based and totalPage at least 1. */
    private static <T> List<T> page(GameServer.Call c, List<T> all, JSONObject into) throws Exception {
        int size = Math.max(1, parse(c.get("pageSize"), 10));
        int current = Math.max(0, parse(c.get("currentPage"), 0));
        into.put("pageIndex", current + 1).put("totalPage", Math.max(1, (all.size() + size - 1) / size));
        return all.subList(Math.min(all.size(), current * size), Math.min(all.size(), (current + 1) * size));
    }

    private static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static synchronized String gifts(GameServer.Call c) throws Exception {
        Accounts.Account a = Accounts.bySession(c.get("token"));
        if (a == null) {
            return BAD_TOKEN;
        }
        String gameCode = GameServer.gameCode;
        JSONObject answer = new JSONObject(GameServer.answer("1000", ""));
        JSONArray result = new JSONArray();
        for (Gift g : page(c, catalogue(gameCode), answer)) {
            result.put(new JSONObject().put("category", "gift").put("gameCode", gameCode).put("goodsType", g.goodsType)
                    .put("goodsTypeName", g.name).put("awardDesc", g.desc).put("remainGifts", String.valueOf(g.left))
                    .put("total", g.left).put("userHasGot", serial(a, g.goodsType) == null ? 0 : 1));
        }
        return answer.put("result", result).toString();
    }

    private static String[] serial(Accounts.Account a, String goodsType) {
        for (String[] s : serials(String.valueOf(a.userId))) {
            if (s[0].equals(goodsType)) {
                return s;
            }
        }
        return null;
    }

    /** Claims one gift: one per user and kind, while any are left. */
    private static synchronized String giftSerial(GameServer.Call c) throws Exception {
        Accounts.Account a = Accounts.bySession(c.get("token"));
        if (a == null) {
            return BAD_TOKEN;
        }
        Gift gift = null;
        for (Gift g : catalogue(c.get("gameCode"))) {
            if (g.goodsType.equals(c.get("goodsType"))) {
                gift = g;
            }
        }
        if (gift == null) {
            return GameServer.answer("1006", "禮包不存在");
        }
        if (serial(a, gift.goodsType) != null) {
            return GameServer.answer("1007", "已領取過此禮包", "serial", serial(a, gift.goodsType)[3]);
        }
        if (gift.left <= 0) {
            return GameServer.answer("1008", "禮包已領完");
        }
        gift.left--;
        String serial = GameServer.md5(a.userId + gift.goodsType + c.get("gameCode")).substring(0, 12).toUpperCase(Locale.US);
        serials(String.valueOf(a.userId)).add(new String[]{gift.goodsType, gift.name, gift.desc, serial});
        return GameServer.answer("1000", "領取成功", "serial", serial, "awardDesc", gift.desc, "hasGotGift", true,
                "lastCount", gift.left);
    }

    private static synchronized String myGifts(GameServer.Call c) throws Exception {
        Accounts.Account a = Accounts.bySession(c.get("token"));
        if (a == null) {
            return BAD_TOKEN;
        }
        JSONObject answer = new JSONObject(GameServer.answer("1000", ""));
        JSONArray result = new JSONArray();
        for (String[] s : page(c, serials(String.valueOf(a.userId)), answer)) {
            result.put(new JSONObject().put("goodsName", s[1]).put("awardDesc", s[2]).put("serial", s[3]));
        }
        return answer.put("result", result).toString();
    }

    /** The service's answer to a player's message, made from what was asked. */
    private static void autoReply(Question q, String asked) {
        q.replies.add(new Reply(sNextId++, "cs", "您好，關於「" + (asked.length() > 14 ? asked.substring(0, 14) : asked)
                + "」，我們已收到並會盡快為您處理。"));
        q.modified = System.currentTimeMillis();
    }

    private static synchronized String csCreate(GameServer.Call c) {
        Accounts.Account a = Accounts.bySession(c.get("token"));
        if (a == null) {
            return BAD_TOKEN;
        }
        if (c.get("theQuestions").isEmpty() || c.get("serverCode").isEmpty() || c.get("roleId").isEmpty()) {
            return GameServer.answer("1002", "問題內容不完整");
        }
        if (c.get("email").isEmpty() && c.get("phone").replaceAll("^[^-]*-", "").isEmpty()) {
            return GameServer.answer("1002", "請留下聯絡方式");
        }
        Question q = new Question(String.valueOf(sNextId++), String.valueOf(a.userId), c.get("questionTitle"), c.get("theQuestions"));
        QUESTIONS.add(q);
        autoReply(q, q.content);
        return GameServer.answer("1000", "提問成功");
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(t));
    }

    private static Question question(Accounts.Account a, String tgppid) {
        for (Question q : QUESTIONS) {
            if (q.tgppid.equals(tgppid) && q.userId.equals(String.valueOf(a.userId))) {
                return q;
            }
        }
        return null;
    }

    /** isOld "0": questions touched in the last half month, newest first; "1": the older ones. */
    private static synchronized String questions(GameServer.Call c) throws Exception {
        Accounts.Account a = Accounts.bySession(c.get("token"));
        if (a == null) {
            return BAD_TOKEN;
        }
        boolean old = "1".equals(c.get("isOld"));
        List<Question> mine = new ArrayList<>();
        for (int i = QUESTIONS.size() - 1; i >= 0; i--) {
            Question q = QUESTIONS.get(i);
            if (q.userId.equals(String.valueOf(a.userId)) && (System.currentTimeMillis() - q.modified > HALF_MONTH) == old) {
                mine.add(q);
            }
        }
        JSONObject answer = new JSONObject(GameServer.answer("1000", ""));
        JSONArray result = new JSONArray();
        for (Question q : page(c, mine, answer)) {
            result.put(new JSONObject().put("tgppid", q.tgppid).put("questionsTitle", q.title).put("theQuestions", q.content)
                    .put("createTime", time(q.created)).put("modifiedTime", time(q.modified)));
        }
        return answer.put("result", result).toString();
    }

    /** The replies of one question; reading them clears their red point. */
    private static synchronized String detail(GameServer.Call c) throws Exception {
        Accounts.Account a = Accounts.bySession(c.get("token"));
        if (a == null) {
            return BAD_TOKEN;
        }
        Question q = question(a, c.get("tgppid"));
        if (q == null) {
            return GameServer.answer("1009", "問題不存在");
        }
        JSONArray result = new JSONArray();
        for (Reply r : q.replies) {
            r.read = true;
            result.put(new JSONObject().put("id", r.id).put("content", r.content).put("icon", "")
                    .put("replyRole", r.role).put("replyTime", time(r.time)).put("score", r.score));
        }
        return GameServer.answer("1000", "", "result", result);
    }

    private static synchronized String replyCreate(GameServer.Call c) {
        Accounts.Account a = Accounts.bySession(c.get("token"));
        if (a == null) {
            return BAD_TOKEN;
        }
        Question q = question(a, c.get("tgppid"));
        if (q == null) {
            return GameServer.answer("1009", "問題不存在");
        }
        if (c.get("replyContent").trim().isEmpty()) {
            return GameServer.answer("1002", "請輸入內容");
        }
        Reply r = new Reply(sNextId++, "player", c.get("replyContent"));
        r.read = true;
        q.replies.add(r);
        autoReply(q, r.content);
        return GameServer.answer("1000", "提問成功");
    }

    /** A grade of 1 to 5 for one of the service's replies to this user, once. */
    private static synchronized String replyScore(GameServer.Call c) {
        Accounts.Account a = Accounts.bySession(c.get("token"));
        if (a == null) {
            return BAD_TOKEN;
        }
        int score = parse(c.get("score"), 0);
        for (Question q : QUESTIONS) {
            for (Reply r : q.replies) {
                if (q.userId.equals(String.valueOf(a.userId)) && "cs".equals(r.role) && c.get("tcspid").equals(String.valueOf(r.id))) {
                    if (score < 1 || score > 5 || !"0".equals(r.score)) {
                        return GameServer.answer("1011", "評分失敗");
                    }
                    r.score = String.valueOf(score);
                    return GameServer.answer("1000", "感謝您的評分");
                }
            }
        }
        return GameServer.answer("1009", "回覆不存在");
    }

    private static int unreadReplies(String uid) {
        int n = 0;
        for (Question q : QUESTIONS) {
            for (Reply r : q.replies) {
                n += q.userId.equals(uid) && !r.read ? 1 : 0;
            }
        }
        return n;
    }

    private static synchronized String redPoints(GameServer.Call c) throws Exception {
        Accounts.Account a = Accounts.byId(c.get("uid"));
        if (a == null) {
            return GameServer.answer("e1001", "user not found");
        }
        String uid = String.valueOf(a.userId);
        return GameServer.answer("e1000", "", "data", new JSONObject().put("isGetBindPhoneGift", BIND_GIFT_TAKEN.contains(uid))
                .put("countCSNewReply", unreadReplies(uid)).put("countUnreadMessage", 0));
    }

    /** After login: a tip while replies from customer service wait unread, until it is closed. */
    private static synchronized String tips(GameServer.Call c) throws Exception {
        Accounts.Account a = Accounts.byId(c.get("uid"));
        String uid = a == null ? "" : String.valueOf(a.userId);
        int unread = a == null ? 0 : unreadReplies(uid);
        String id = uid + "-" + unread;
        if (unread == 0 || TIPS_CLOSED.contains(id)) {
            return GameServer.answer("e1001", "no tips");
        }
        return GameServer.answer("e1000", "", "data", new JSONObject().put("id", id).put("imgFlag", false)
                .put("image", new JSONArray()).put("tips", new JSONArray().put("客服回覆了您的問題（" + unread + "則未讀）")));
    }

    private static synchronized String closeTips(GameServer.Call c) {
        if (Accounts.byId(c.get("uid")) == null || !c.get("id").startsWith(c.get("uid") + "-")) {
            return GameServer.answer("e1001", "no such tips");
        }
        TIPS_CLOSED.add(c.get("id"));
        return GameServer.answer("e1000", "");
    }
}
