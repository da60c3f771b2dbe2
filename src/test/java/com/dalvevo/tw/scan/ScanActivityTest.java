/*
 * Drives a QR login through ScanActivity under Robolectric. The test saves a session for a new
 * account and has the server issue an auth token. It then pushes a camera frame showing that token
 * as a QR code into the activity's preview callback. It waits for the confirm request to reach the
 * server, taps the confirm button of ConfirmFragment, and checks that the server records this
 * account as the one that confirmed the token.
 */
package com.dalvevo.tw.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.DataHelper;
import com.dalvevo.tw.scan.view.ConfirmFragment;
import com.dalvevo.util.ZxingUtil;
import com.unity3d.player.UnityHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import stub.server.Accounts;
import stub.server.GameServer;
import stub.server.QrApi;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private static final int W = 640;
    private static final int H = 480;

    @Test
    public void decodedLoginCodeIsConfirmedWithTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        GameServer server = UnityHost.boot();
        Accounts.Account account = Accounts.byThird("mac", "tw-scan-test");
        DataHelper.saveSessionToken(app, Accounts.newSession(account));
        String authToken = QrApi.issue();

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        // Gives camera 0 a W×H preview, the layout frameShowing writes its frame in.
        parameters.setPreviewSize(W, H);
        camera.setParameters(parameters);
        camera.release();

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.scan_preview)).getFakeSurfaceHolder();
        // Tells each registered callback that the surface exists, before the camera is read from
        // the activity.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera is private inside the activity's cameraManager, so it is reached through two
        // reflective field reads.
        Camera opened = ReflectionHelpers.getField(ReflectionHelpers.getField(scan, "cameraManager"), "camera");
        shadowOf(opened).invokePreviewCallback(frameShowing(authToken));

        // Waits for a confirm call that carries this very auth token, not merely for any confirm
        // call.
        Wait.until(() -> server.last("user/qrLoginConfirm.shtml") != null
                && authToken.equals(server.last("user/qrLoginConfirm.shtml").get("authToken")));
        assertEquals("20", server.last("user/qrLoginConfirm.shtml").get("status"));
        ConfirmFragment confirm = (ConfirmFragment) scan.getSupportFragmentManager().findFragmentByTag(ConfirmFragment.FLAG);
        Wait.until(() -> !confirm.hideLoading());
        confirm.getView().findViewById(R.id.confirm).performClick();
        Wait.until(scan::isFinishing);
        assertEquals(String.valueOf(account.userId), QrApi.confirmedBy(authToken));
    }

    /** A camera frame (NV21: its first W*H bytes are the luminance) with the QR code of {@code text}. */
    private static byte[] frameShowing(String text) {
        Bitmap qr = ZxingUtil.createImage(text, 300, 300, null);
        // W*H luminance bytes plus W*H/2 chroma bytes, 460800 in all; the chroma part is left at
        // zero.
        byte[] frame = new byte[W * H * 3 / 2];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // Offsets 170 and 90 centre the 300-pixel code in the frame: (640 − 300) / 2 = 170
                // and (480 − 300) / 2 = 90.
                int qx = x - 170;
                int qy = y - 90;
                // A pixel is dark when its red channel is below 128; everything outside the code's
                // square is written as white (255).
                boolean dark = qx >= 0 && qy >= 0 && qx < 300 && qy < 300 && Color.red(qr.getPixel(qx, qy)) < 128;
                frame[y * W + x] = (byte) (dark ? 0 : 255);
            }
        }
        assertTrue(qr.getWidth() == 300);
        return frame;
    }
}
