/*
 * Drives the game platform pages in Robolectric against a local stub game server, checking what a
 * logged-in role sees and what each action sends back to the server. Each test starts from a fresh
 * server, a newly registered account and a plain host activity, with a PlatformEntity that carries
 * that account's uid and sign. Most tests go through open, which starts the platform and waits for
 * the member info before building a PlatformActivity for one page type. Views are then reached by
 * id or by class through find, and each asynchronous result is awaited with Wait.until before
 * anything is asserted.
 */
package com.dalvevo.tw.pf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.tw.R;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.tw.pf.floating.FloatingButton;
import com.dalvevo.tw.pf.view.cs.ReplyDetailView;
import com.dalvevo.tw.pf.webview.EsdkJs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stub.server.Accounts;
import stub.server.GameServer;
import stub.server.PlatformApi;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    private FragmentActivity game;
    private Accounts.Account account;
    /**
     * Shared by open and the tests; setUp fills it in again for each test, so its uid and sign
     * always match that test's account.
     */
    private final PlatformEntity entity = new PlatformEntity();

    @Before
    public void setUp() {
        GameServer.start(RuntimeEnvironment.getApplication());
        // The name takes the last eight digits of nanoTime, so each run registers a new account;
        // for example, 123456789012 % 100000000 gives "pf56789012".
        account = Accounts.register("pf" + System.nanoTime() % 100000000, GameServer.md5("secret1"));
        game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        entity.setGameCode("tngame");
        entity.setUid(String.valueOf(account.userId));
        // The sign is derived from the new userId, so the bridge test can compare it directly with
        // entity.getSign().
        entity.setSign(GameServer.md5("sign" + account.userId));
        entity.setTimestamp(String.valueOf(System.currentTimeMillis()));
        entity.setLoginType("efun");
        entity.setServerCode("s1");
        entity.setRoleId("r7");
        entity.setRoleName("hero");
        entity.setEfunLevel("10");
    }

    /** As the floating button does: the platform is started for the role, then a page opens. */
    private PlatformActivity open(String type) {
        TwEntrance.startPlatform(game, entity);
        // Waiting for member info that carries this uid means a page is built only after the
        // platform holds this role's data, not data left from an earlier role.
        Wait.until(() -> PlatformManager.getInstance().getMemberInfo() != null && entity.getUid().equals(
                PlatformManager.getInstance().getMemberInfo().getResult().getUserInfo().getUid()));
        Intent intent = new Intent(game, PlatformActivity.class).putExtra("type", type).putExtra("PlatformEntity", entity);
        return Robolectric.buildActivity(PlatformActivity.class, intent).setup().get();
    }

    /**
     * Returns null when the id is absent, so wait conditions can poll it before the view exists; a
     * view found under that id is cast to TextView.
     */
    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /**
     * Searches depth first, testing a view before its children, and returns the first match or
     * null; rows inside an AdapterView are not searched, so tests reach list rows through
     * getChildAt.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup && !(root instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void floatingButtonShowsForLoggedInRole() {
        TwEntrance.initPlatform(game);
        TwEntrance.startPlatform(game, entity);
        // Robolectric's window manager shadow records the views added to the activity's window
        // manager, which is where the floating button is expected to appear.
        ShadowWindowManagerImpl windows = Shadow.extract(game.getWindowManager());
        Wait.until(() -> windows.getViews().stream().anyMatch(v -> v instanceof FloatingButton));
        assertEquals(String.valueOf(account.userId), PlatformManager.getInstance().getMemberInfo().getResult().getUserInfo().getUid());
    }

    @Test
    public void personCenterShowsMemberInfo() {
        // Set on the stub account before the page opens, so the person page must load them from
        // the server.
        account.phone = "0912000111";
        account.areaCode = "886";
        View root = open("person").getWindow().getDecorView();
        Wait.until(() -> String.valueOf(account.userId).equals(text(root, R.id.person_uid)));
        assertEquals(account.userName, text(root, R.id.person_nick_name));
        assertEquals("0912000111", text(root, R.id.person_has_bind_phone_1));
        assertEquals(View.VISIBLE, root.findViewById(R.id.person_has_single_bind_phone_body).getVisibility());
    }

    @Test
    public void bindPhoneTakesOnlyTheCodeSent() {
        View root = open("person").getWindow().getDecorView();
        // The area code is filled in asynchronously; getting a code before then would send a
        // number without its area.
        Wait.until(() -> !"".equals(text(root, R.id.person_area_code)) && text(root, R.id.person_area_code) != null);
        ((TextView) root.findViewById(R.id.person_ed_phone)).setText("0912345678");
        root.findViewById(R.id.person_btn_phone_get_vcode).performClick();
        // The stub keys sent codes by area code and number joined with a dash.
        Wait.until(() -> PlatformApi.codeSentTo("886-0912345678") != null);

        ((TextView) root.findViewById(R.id.person_ed_phone_vcode)).setText("x" + PlatformApi.codeSentTo("886-0912345678"));
        root.findViewById(R.id.person_btn_phone_confirm_bind).performClick();
        Wait.until(() -> "驗證碼錯誤".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("", account.phone);

        ((TextView) root.findViewById(R.id.person_ed_phone_vcode)).setText(PlatformApi.codeSentTo("886-0912345678"));
        root.findViewById(R.id.person_btn_phone_confirm_bind).performClick();
        Wait.until(() -> "0912345678".equals(text(root, R.id.person_has_bind_phone_1)));
        assertEquals("0912345678", account.phone);
        assertEquals("886", account.areaCode);
    }

    @Test
    public void turnedPhonePageKeepsOneScreenAndReportsItsCloseWhenClosed() {
        // Opening and then finishing a page starts the platform for this role before the person
        // page is launched on its own.
        open("person").finish();
        int[] closed = new int[1];
        TwEntrance.startPersonPage(game, () -> closed[0]++);
        Intent started = null;
        // Drains every intent the host started and keeps the last one, which is the person page.
        for (Intent i; (i = shadowOf(game).getNextStartedActivity()) != null; ) {
            started = i;
        }
        ActivityController<PlatformActivity> page = Robolectric.buildActivity(PlatformActivity.class, started).setup();
        // recreate stands for a screen rotation; the close callback must not run and the container
        // must still hold exactly one fragment.
        page.recreate();
        assertEquals(0, closed[0]);
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.container).count());
        page.get().finish();
        // Only the full teardown after finish counts as a close, so the counter goes from 0 to 1
        // here.
        page.pause().stop().destroy();
        assertEquals(1, closed[0]);
    }

    @Test
    public void giftPageBridgeGivesTheUsersSignOnlyToPagesOnItsHost() {
        // Built directly with a gift URL on pf.example.com and without open, so the bridge is
        // tested on its own.
        Intent intent = new Intent(game, PlatformActivity.class).putExtra("type", "gift").putExtra("PlatformEntity", entity)
                .putExtra(PlatformActivity.GIFT_URL, "https://pf.example.com/gift.shtml");
        EsdkWebView web = find(Robolectric.buildActivity(PlatformActivity.class, intent).setup().get().getWindow().getDecorView(), EsdkWebView.class);
        EsdkJs bridge = (EsdkJs) shadowOf(web).getJavascriptInterface("ESDK");
        // The same host as the gift URL, so the bridge gives out the sign.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://pf.example.com/gift2.shtml", null); // a link on the platform
        assertEquals(entity.getSign(), bridge.getSign());
        // After a page on another host starts, the bridge returns empty strings for the sign and
        // for platformInfo.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example.org/", null); // a link away from it
        assertEquals("", bridge.getSign());
        assertEquals("", bridge.getCommonString("platformInfo"));
    }

    @Test
    public void claimingAGiftLowersWhatIsLeft() {
        View root = open("person").getWindow().getDecorView();
        // The second tab shows the gift grid, whose rows load asynchronously.
        root.findViewById(R.id.tabs_nav_1).performClick();
        Wait.until(() -> find(root, com.dalvevo.tw.pf.widget.GridListView.class) != null
                && find(root, com.dalvevo.tw.pf.widget.GridListView.class).getChildCount() > 0);
        View card = find(root, com.dalvevo.tw.pf.widget.GridListView.class).getChildAt(0);
        String before = text(card, R.id.game_gift_remain);
        // Strips every non-digit, so a label such as "left 12" yields 12.
        int left = Integer.parseInt(before.replaceAll("\\D", ""));
        card.findViewById(R.id.game_gift_reward_btn).performClick();
        // The expected label is the original text with the count lowered by one, such as "left 12"
        // becoming "left 11".
        Wait.until(() -> text(find(root, com.dalvevo.tw.pf.widget.GridListView.class).getChildAt(0), R.id.game_gift_remain)
                .equals(before.replace(String.valueOf(left), String.valueOf(left - 1))));
        View after = find(root, com.dalvevo.tw.pf.widget.GridListView.class).getChildAt(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.m_twpf_gift_gift_has_get), text(after, R.id.game_gift_reward_btn));
    }

    @Test
    public void askWithNoAreaListSendsAnEmailTicket() {
        // Keeps the server handle so this test can reroute one endpoint and read what was sent.
        GameServer server = GameServer.start(RuntimeEnvironment.getApplication());
        // The area list answers with an error code, so the form gets no phone areas.
        GameServer.Handler own = server.route("area/listHotAndAllArea.shtml", c -> GameServer.answer("e9999", "down"));
        try {
            View root = open("cs").getWindow().getDecorView();
            // Unlike ask, this waits only for the role, because the phone area never loads here.
            Wait.until(() -> "r7".equals(text(root, R.id.cs_ask_qs_role)));
            ((TextView) root.findViewById(R.id.cs_ask_ed_content)).setText("登入時閃退");
            ((TextView) root.findViewById(R.id.cs_ask_ed_email)).setText("noarea@example.com");
            root.findViewById(R.id.cs_ask_confirm_btn).performClick();
            Wait.until(() -> server.last("v2/cs_create.shtml") != null
                    && "noarea@example.com".equals(server.last("v2/cs_create.shtml").get("email")));
        } finally {
            // Puts back the handler that route returned, so later tests get a working area list.
            server.route("area/listHotAndAllArea.shtml", own);
        }
    }

    /** Sends a question from the ask form once it has the role and the phone areas. */
    private static void ask(View root, String question) {
        // The question is sent only once both the role and the phone area are filled in.
        Wait.until(() -> "r7".equals(text(root, R.id.cs_ask_qs_role)) && !"".equals(text(root, R.id.cs_ask_phone_area)));
        ((TextView) root.findViewById(R.id.cs_ask_ed_content)).setText(question);
        ((TextView) root.findViewById(R.id.cs_ask_ed_email)).setText("player@example.com");
        root.findViewById(R.id.cs_ask_confirm_btn).performClick();
    }

    @Test
    public void askCustomerServiceReadItsReplyAndAskAgainInTheThreadShown() {
        View root = open("cs").getWindow().getDecorView();
        ask(root, "儲值的鑽石沒有到帳");

        // The new question appears as the first row of the list.
        Wait.until(() -> find(root, com.dalvevo.tw.pf.widget.PagingListView.class) != null
                && find(root, com.dalvevo.tw.pf.widget.PagingListView.class).getChildCount() > 0);
        View row = find(root, com.dalvevo.tw.pf.widget.PagingListView.class).getChildAt(0);
        assertEquals("儲值的鑽石沒有到帳", text(row, R.id.cs_reply_content));
        row.performClick();
        Wait.until(() -> find(root, ReplyDetailView.class) != null && find(root, ReplyDetailView.class).isShown()
                && String.valueOf(text(find(root, ReplyDetailView.class), R.id.cs_detail_content)).length() > 0
                && find(root, ReplyDetailView.class).findViewById(R.id.cs_detail_grade) != null);
        // The detail view's first child holds the thread items; the question is the second of the
        // two items.
        ViewGroup items = (ViewGroup) ((ViewGroup) find(root, ReplyDetailView.class).getChildAt(0)).getChildAt(0);
        assertEquals(2, items.getChildCount());
        assertTrue(text(items.getChildAt(1), R.id.cs_detail_content).contains("儲值的鑽石沒有到帳"));

        // a second question; after its thread, re-asking goes to the thread shown, not to the first
        GameServer server = GameServer.start(RuntimeEnvironment.getApplication());
        root.findViewById(R.id.tabs_nav_0).performClick();
        ask(root, "活動獎勵沒有收到");
        // With two questions the list has more than one row; the test opens row 0 and records its
        // content.
        Wait.until(() -> find(root, com.dalvevo.tw.pf.widget.PagingListView.class) != null
                && find(root, com.dalvevo.tw.pf.widget.PagingListView.class).getChildCount() > 1);
        find(root, com.dalvevo.tw.pf.widget.PagingListView.class).getChildAt(0).performClick();
        Wait.until(() -> find(root, ReplyDetailView.class) != null && find(root, ReplyDetailView.class).isShown()
                && text(find(root, ReplyDetailView.class), R.id.cs_detail_content) != null);
        String first = text(find(root, ReplyDetailView.class), R.id.cs_detail_content);
        // Goes back to the list and opens the other thread, waiting until the content shown
        // changes.
        root.findViewById(R.id.sub_tab_0).performClick();
        find(root, com.dalvevo.tw.pf.widget.PagingListView.class).getChildAt(1).performClick();
        Wait.until(() -> find(root, ReplyDetailView.class).isShown() && !first.equals(text(find(root, ReplyDetailView.class), R.id.cs_detail_content)));
        // The id of the thread most recently fetched is the one now on screen.
        String shown = server.last("v2/cs_getDetailById.shtml").get("tgppid");
        ((ViewGroup) find(root, ReplyDetailView.class).getChildAt(0)).getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.common_dialog_edit).setText("還是沒有");
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Wait.until(() -> server.last("v2/csreply_create.shtml") != null);
        // The reply must carry the shown thread's id, not the first one opened.
        assertEquals(shown, server.last("v2/csreply_create.shtml").get("tgppid"));
    }
}
