/*
 * Ties the camera to both the activity lifecycle and the preview surface. initCamera opens the
 * camera only when a surface exists, permission is granted and no confirm page is showing; the
 * camera is released on pause and when a code decodes. hasSurface follows the surface callbacks,
 * so onResume either opens the camera at once or waits for surfaceCreated. CaptureActivityHandler
 * is created once the driver opens and delivers the decoded text to handleDecode. handleDecode
 * hides the preview and adds ConfirmFragment under a fixed tag, which isConfirming checks to keep
 * the camera closed from then on.
 */
package com.dalvevo.tw.scan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvevo.tw.R;
import com.dalvevo.tw.scan.client.CaptureActivityHandler;
import com.dalvevo.tw.scan.client.camera.CameraManager;
import com.dalvevo.tw.scan.contract.HandlerApi;
import com.dalvevo.tw.scan.view.ConfirmFragment;
import com.dalvevo.util.LogUtil;

import java.io.IOException;

/**
 * 扫一扫: shows the camera preview until a QR code decodes, then asks the user to confirm the
 * login with the decoded text as "authToken".
 */
public class ScanActivity extends FragmentActivity implements HandlerApi, SurfaceHolder.Callback {

    private static final String TAG = ScanActivity.class.getSimpleName();
    /**
     * Request code that onRequestPermissionsResult matches to pick out this camera request.
     */
    private static final int REQUEST_CAMERA = 0x5CA;

    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private SurfaceView surfaceView;
    /**
     * True between surfaceCreated and surfaceDestroyed; decides whether onResume can open the
     * camera directly.
     */
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_twui4_activity_scan);
        surfaceView = findViewById(R.id.scan_preview);

        // On API 23 and above the permission is asked at runtime. The answer arrives later in
        // onRequestPermissionsResult, and until then initCamera returns without opening anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a code has decoded, the confirm page stays in front, so resuming does not restart
        // the camera.
        if (isConfirming()) {
            return;
        }
        // A new CameraManager is made on each resume; onPause closed the previous one.
        cameraManager = new CameraManager();
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        releaseCamera();
        // The callback is removed only if the surface never came up, so a late surfaceCreated
        // cannot open the camera while paused.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // On grant, the camera opens here only if the surface exists and onResume has already
        // built a manager; otherwise surfaceCreated opens it later. A denial, or an empty result
        // as with a cancelled request, shows a toast and closes the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (hasSurface && cameraManager != null) {
                initCamera(surfaceView.getHolder());
            }
        } else {
            noCamera();
        }
    }

    @Override
    public void onBackPressed() {
        // The confirm page is told about the back press first, and then the default back handling
        // runs as well.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ConfirmFragment.FLAG);
        if (fragment instanceof ConfirmFragment) {
            ((ConfirmFragment) fragment).onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void handleDecode(String ret, Bitmap barcode, float scaleFactor) {
        LogUtil.i(TAG, "handleDecode: Called!");
        // The camera is released before the confirm page goes up. The hidden preview and the
        // tagged fragment then keep onResume and initCamera from reopening it.
        releaseCamera();
        surfaceView.setVisibility(View.GONE);

        ConfirmFragment fragment = new ConfirmFragment();
        Bundle bundle = new Bundle();
        // The decoded text is passed unchanged under the key "authToken".
        bundle.putString("authToken", ret);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.scan_container, fragment, ConfirmFragment.FLAG)
                .commitAllowingStateLoss();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }


    private void initCamera(SurfaceHolder surfaceHolder) {
        // Returns early when the driver is already open or the confirm page is up, so calls from
        // onResume, surfaceCreated and the permission result open the camera at most once.
        if (cameraManager.isOpen() || isConfirming()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // opened from onRequestPermissionsResult once granted
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // The handler is built only when none exists. Its constructor starts the decode thread
            // and the preview and requests the first frame.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, cameraManager);
            }
        } catch (IOException | RuntimeException e) {
            // Any failure to open, checked or runtime, is logged and ends the activity through
            // noCamera.
            LogUtil.w(TAG, "initCamera: " + e);
            noCamera();
        }
    }

    private void releaseCamera() {
        // The handler is stopped first, so the decode thread is told to quit before the driver
        // closes. It is nulled so that the next initCamera builds a fresh one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
    }

    private boolean isConfirming() {
        return getSupportFragmentManager().findFragmentByTag(ConfirmFragment.FLAG) != null;
    }

    private void noCamera() {
        Toast.makeText(this, R.string.e_twui4_scan_no_camera, Toast.LENGTH_SHORT).show();
        // Finishing here means a denied or failed camera always leaves the scan screen.
        finish();
    }
}
