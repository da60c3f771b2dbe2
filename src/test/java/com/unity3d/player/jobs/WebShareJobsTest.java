/*
 * Covers web pages, sharing, QR login scanning, in-app review and customer service by sending
 * engine messages through UnityHost. The checks cover what the game's callbacks log, which
 * activity or dialog opens, and what GameServer and QrApi recorded. A handler attached to the
 * "SDKDebug" logger before each test and removed after it collects the logged messages into said,
 * which the tests search or read from the end. login returns the id of a freshly registered
 * account logged in through the screens; webView and loaded find the WebView inside an activity or
 * dialog and read the URL it last loaded.
 */
package com.unity3d.player.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalvevo.common.web.BaseWebActivity;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.tw.R;
import com.dalvevo.tw.pf.CustomerServiceActivity;
import com.dalvevo.tw.scan.ScanActivity;
import com.dalvevo.util.ZxingUtil;
import com.unity3d.player.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import stub.server.Accounts;
import stub.server.GameServer;
import stub.server.QrApi;

/** Jobs 10, 14, 15, 16 and 18 of the README, run from the start. */
@RunWith(RobolectricTestRunner.class)
public class WebShareJobsTest {

    /** What the game's callbacks log (MainActivity's "SDKDebug" logger): they only log. */
    private final List<String> said = new ArrayList<>();
    /**
     * Appends each record's message as logged; flush and close do nothing because nothing is
     * buffered.
     */
    private final Handler listener = new Handler() {
        @Override
        public void publish(LogRecord r) {
            said.add(r.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    private final Logger sdkLog = Logger.getLogger("SDKDebug"); // held: the log manager keeps loggers weakly

    @Before
    public void listen() {
        // JUnit builds a new instance for each test, but the logger is shared by name, so removing
        // the handler in stop keeps a later test from also filling this instance's list.
        sdkLog.addHandler(listener);
    }

    @After
    public void stop() {
        sdkLog.removeHandler(listener);
    }

    /** An account login on the login screen, then its verification; the account's user id. */
    private static long login(UnityHost host) throws Exception {
        // The name is made unique per run, and the account is registered with the md5 of the
        // password that is typed on the login screen.
        String name = "ws" + System.nanoTime() % 100000000L;
        Accounts.Account a = Accounts.register(name, GameServer.md5("secret1"));
        for (String line : new String[]{"SDK_Login", "@click 同意並登入", "@click home_check_box", "@click 帳號登入",
                "@type login_account/account " + name, "@type login_password/password secret1", "@click login_confirm"}) {
            host.run(line);
        }
        // The session in the login reply must belong to exactly this registered account.
        assertSame(a, Accounts.bySession(UnityHost.lastMessage("OnSDKLoginCallback").split("\\|")[0]));
        // The sign is "sign-" plus the id, which the customer service test then looks for in the
        // page URL.
        host.run("SDK_LoginVertify\t{\"userId\":" + a.userId + ",\"event\":\"login\",\"expired\":\"0\",\"accessToken\":\"tok\","
                + "\"sign\":\"sign-" + a.userId + "\",\"timestamp\":\"1700000000000\"}");
        return a.userId;
    }

    /**
     * Searches depth first in child order and returns the first WebView found, or null; the loop
     * checks for a ViewGroup on each pass, so a plain view ends at once.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String loaded(Activity a) {
        return shadowOf(webView(a.getWindow().getDecorView())).getLastLoadedUrl();
    }

    @Test
    public void webPageOpensOnTheUrlAndClosingItCallsOnFinish() throws Exception {
        UnityHost host = UnityHost.launch();
        host.run("SDK_OpenWebViewByURL\t\tunused"); // no URL: nothing opens, and it closes at once
        assertSame(host.game(), host.top());
        // Removing the message means the later contains checks can only match a close from the
        // page opened next.
        assertTrue(said.remove("close WebView"));
        host.run("SDK_OpenWebViewByURL\thttps://127.0.0.1/notice.html\tunused");
        assertEquals(BaseWebActivity.class, host.top().getClass());
        assertEquals("https://127.0.0.1/notice.html", loaded(host.top()));
        assertFalse(said.contains("close WebView"));
        host.run("@back");
        assertSame(host.game(), host.top());
        assertTrue(said.contains("close WebView"));

        host.run("SDK_OpenWebPage\tunused"); // the app comment page the server's config names
        Dialog page = ShadowDialog.getLatestDialog();
        // The comment page loads from the server's own address with appcomment.html at the start
        // of its path.
        assertTrue(shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl()
                .startsWith(host.server().url() + "appcomment.html"));
        host.run("@click common_commend_close");
        assertFalse(page.isShowing());
    }

    @Test
    public void shareStartsTheAppWithThePictureAndItsResultReachesTheCallback() throws Exception {
        UnityHost host = UnityHost.launch();
        host.run("SDK_InstagramShare"); // not installed
        // The last logged message is read, so it must be the reply to this share.
        assertEquals("Instagram Share Fail", said.get(said.size() - 1));

        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(host.game().getPackageManager()).installPackage(instagram);
        host.run("SDK_InstagramShare");
        Intent sent = null;
        // Drains every started activity and keeps the last one, which is the share intent sent to
        // Instagram.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            sent = i;
        }
        assertEquals("com.instagram.android", sent.getPackage());
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.unity3d.player.ShareProvider", picture.getAuthority());
        assertTrue(new File(host.game().getExternalCacheDir(), picture.getPath()).length() > 0); // root "share" = <external cache>/share
        // Feeding RESULT_OK back for that intent is what makes the game log the share success.
        shadowOf(host.game()).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals("Instagram Share Success", said.get(said.size() - 1));

        host.run("SDK_FacebookOnLineShare\tunused"); // the Facebook SDK's share dialog (host); the player leaves it
        assertEquals("com.facebook.FacebookActivity", host.top().getClass().getName());
        host.run("@back");
        assertEquals("onShareFail", said.get(said.size() - 1));
    }

    @Test
    public void scannedLoginCodeIsConfirmedForTheLoggedInUser() throws Exception {
        UnityHost host = UnityHost.launch();
        long userId = login(host);
        String authToken = QrApi.issue(); // another device's login page shows it

        // Registering a back-facing camera 0 lets the scan screen open a camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        host.run("SDK_ScanQRCode");
        ScanActivity scan = (ScanActivity) host.top();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.scan_preview)).getFakeSurfaceHolder();
        // Calling each surfaceCreated as a real surface would is what starts the preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera is read reflectively through the scan activity's cameraManager field and then
        // that object's camera field.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(scan, "cameraManager"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is built at the camera's preview size, so its luminance plane matches what the
        // decoder expects.
        shadowOf(camera).invokePreviewCallback(frameShowing(authToken, size.width, size.height));
        host.settle();
        // The scan alone posts qrLoginConfirm with status "20"; the login is confirmed for the
        // user only after the confirm click.
        assertEquals("20", host.server().last("user/qrLoginConfirm.shtml").get("status"));
        host.run("@click confirm");
        assertEquals(String.valueOf(userId), QrApi.confirmedBy(authToken));
    }

    /** A camera frame (NV21: its first w*h bytes are the luminance) with the QR code of {@code text}. */
    private static byte[] frameShowing(String text, int w, int h) {
        // The code fills three quarters of the shorter side and is centred; for example, 640 by
        // 480 gives a side of 360 and offsets of 140 and 60.
        int side = Math.min(w, h) * 3 / 4;
        Bitmap qr = ZxingUtil.createImage(text, side, side, null);
        // The NV21 size is w*h*3/2, for example 460800 bytes at 640 by 480; the chroma bytes after
        // the luminance plane stay zero.
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int qx = x - (w - side) / 2;
                int qy = y - (h - side) / 2;
                // Pixels outside the code are white, which leaves a light margin around it;
                // inside, a red value below 128 counts as dark.
                boolean dark = qx >= 0 && qy >= 0 && qx < side && qy < side && Color.red(qr.getPixel(qx, qy)) < 128;
                frame[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void inAppReviewCallsComplete() throws Exception {
        UnityHost host = UnityHost.launch();
        host.run("SDK_GetSCoreInAppStore");
        // The call returns true, and the review callback logs its message.
        assertEquals(true, host.lastReturn());
        assertTrue(said.contains("商店评论回调"));
    }

    @Test
    public void customerServicePageOpensWithTheUsersAndRolesParameters() throws Exception {
        UnityHost host = UnityHost.launch();
        long userId = login(host);
        // The role is logged in on server s7 as r42 so that these ids can be found in the page
        // URL.
        host.run("SDK_RoleLogin\t{\"userId\":\"" + userId + "\",\"serverId\":\"s7\",\"serverName\":\"Seven\","
                + "\"roleId\":\"r42\",\"roleName\":\"Hero\",\"roleLevel\":\"12\"}");
        // The "3" passed here is expected in the URL as viplvl=3.
        ESDK.feature().customerService(host.game(), "3");
        host.settle();
        assertEquals(CustomerServiceActivity.class, host.top().getClass());
        String url = loaded(host.top());
        assertTrue(url, url.startsWith(host.server().url() + "cs_gameService.shtml?"));
        // Each parameter is checked only as a substring of the URL, so their order does not
        // matter.
        for (String p : new String[]{"uid=" + userId, "sign=sign-" + userId, "timestamp=1700000000000", "serverCode=s7",
                "roleid=r42", "roleName=Hero", "viplvl=3", "loginType=efun"}) {
            assertTrue(p + " in " + url, url.contains(p));
        }
    }
}
