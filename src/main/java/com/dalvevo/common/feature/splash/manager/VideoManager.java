/*
 * Plays a raw video resource on a SurfaceView inside the overlay and turns player events into
 * splash events. initView builds the player and the surface. The surface's creation callback then
 * loads and prepares the video, onPrepared starts playback, and completion or an error ends the
 * splash. Outside isActType mode the surface is animated in once playback starts and out after
 * completion. In that mode onStartSplash fires when the in animation ends.
 */
package com.dalvevo.common.feature.splash.manager;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvevo.common.feature.splash.SplashHelper;
import com.dalvevo.common.feature.splash.contract.AnimCallBack;
import com.dalvevo.common.feature.splash.contract.SplashCallBack;
import com.dalvevo.common.feature.splash.manager.util.AnimType;
import com.dalvevo.common.feature.splash.manager.util.UiHelper;

/**
 * <p>视频开屏</p>
 */
public class VideoManager implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    /**
     * Static, so the URI from the latest initView is shared by every instance.
     */
    private static String uri;
    private Activity activity;
    private SplashCallBack callBack;
    private FrameLayout frameLayout;
    private SurfaceView surfaceView;
    private MediaPlayer player;
    private AnimManager animManager;
    private SurfaceHolder holder;

    public VideoManager(Activity activity, FrameLayout frameLayout, SplashCallBack callBack) {
        this.activity = activity;
        this.frameLayout = frameLayout;
        this.callBack = callBack;
    }

    /**
     * A null animType returns before anything is built, so no player exists and no splash event
     * ever fires.
     */
    public void initView(AnimType animType) {
        if (animType == null)
            return;

        String uriName = UiHelper.getResName(activity, "video");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int id = UiHelper.getIdentifier(activity, uriName, "raw");
        uri = "android.resource://" + activity.getPackageName() + "/" + id;

        animManager = new AnimManager(activity, animType);

        surfaceView = new SurfaceView(activity);
        surfaceView.setBackgroundColor(Color.TRANSPARENT);
        // Draws the surface above the window, including above the overlay's own background.
        surfaceView.setZOrderOnTop(true);
        surfaceView.setKeepScreenOn(true);
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);

        holder = surfaceView.getHolder();
        // Loading waits for surfaceCreated, so the player gets a surface to draw on.
        holder.addCallback(this);

        // The black background fills whatever the wrap-content surface leaves uncovered.
        frameLayout.setBackgroundColor(Color.BLACK);
        frameLayout.addView(surfaceView, params);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // In isActType mode the player is released and the splash ends at once; otherwise the out
        // animation plays first, and release, overlay removal and onEndSplash follow when it ends.
        if (SplashHelper.getInstance().isActType()) {
            destroy();
            callBack.onEndSplash();
        } else {
            animManager.videoAnim(surfaceView, false, new AnimCallBack() {
                @Override
                public void onStartAnim() {
                }

                @Override
                public void onEndAnim() {
                    destroy();
                    SplashHelper.getInstance().removAllViews();
                    callBack.onEndSplash();
                }
            });
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts before the in animation, so the video is already running while the
        // surface animates in.
        player.start();
        if (!SplashHelper.getInstance().isActType()) {
            animManager.videoAnim(surfaceView, true, new AnimCallBack() {
                @Override
                public void onStartAnim() {
                }

                @Override
                public void onEndAnim() {
                    callBack.onStartSplash();
                }
            });
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion, which would end the splash a second time.
        callBack.onEndSplash();
        destroy();
        SplashHelper.getInstance().removAllViews();
        SplashHelper.getInstance().reportApm(activity, "endSplashException");
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // prepare is synchronous and the display is attached once it returns; a failure here ends
        // the splash and reports endSplashException.
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(activity, Uri.parse(uri));
            player.prepare();
            player.setDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onEndSplash();
            SplashHelper.getInstance().reportApm(activity, "endSplashException");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches this callback and releases the surface; the player itself is released only
        // through destroy.
        if (this.holder != null) {
            this.holder.removeCallback(this);
            this.holder.getSurface().release();
        }
    }

    private void destroy() {
        // Stops the player only if it is playing, then releases it.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
    }
}
