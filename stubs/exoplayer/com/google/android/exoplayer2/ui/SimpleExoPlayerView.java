/*
 * Stand-in for ExoPlayer r2.4 (no version of it is served here): only what PlayerActivity calls.
 * A plain view that shows no video. It holds the app's controller layout,
 * exo_playback_control_view, which it shows and hides as the code asks, hiding it again after the
 * timeout. It takes focus, and while a player is set and the controller is in use it takes the
 * remote's media keys: play/pause toggles playback, fast-forward and rewind seek by their
 * increments (15 s and 5 s until the app sets them) within the video's length, and each shows the
 * controller. Every other key goes on as before.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {
    private final FrameLayout controller;
    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hideController();
        }
    };
    private SimpleExoPlayer player;
    private boolean useController = true;
    private int showTimeoutMs = 5000;
    private int fastForwardMs = 15000;
    private int rewindMs = 5000;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new FrameLayout(context);
        controller.setVisibility(GONE);
        int layout = getResources().getIdentifier("exo_playback_control_view", "layout", context.getPackageName());
        LayoutInflater.from(context).inflate(layout, controller);
        addView(controller);
        setFocusable(true);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        showController();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();
        if (player == null || !useController || (key != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                && key != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD && key != KeyEvent.KEYCODE_MEDIA_REWIND)) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            long position = player.getCurrentPosition();
            if (key == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
            } else {
                // the player keeps a seek within the video's length
                player.seekTo(position + (key == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ? fastForwardMs : -rewindMs));
            }
            showController();
        }
        return true;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) {
            hideController();
        }
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        showTimeoutMs = controllerShowTimeoutMs;
    }

    public void showController() {
        if (!useController) {
            return;
        }
        controller.setVisibility(VISIBLE);
        removeCallbacks(hideAction);
        if (showTimeoutMs > 0) {
            postDelayed(hideAction, showTimeoutMs);
        }
    }

    public void hideController() {
        removeCallbacks(hideAction);
        controller.setVisibility(GONE);
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
    }

    public void setRewindIncrementMs(int rewindMs) {
        this.rewindMs = rewindMs;
    }
}
