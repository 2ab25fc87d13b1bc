/*
 * Stand-in for ExoPlayer r2.4 (no version of it is served here): only what PlayerActivity calls.
 * A plain view that shows no video. It holds the app's controller layout,
 * exo_playback_control_view, which it shows and hides as the code asks, hiding it again after the
 * timeout.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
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
    private boolean useController = true;
    private int showTimeoutMs = 5000;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new FrameLayout(context);
        controller.setVisibility(GONE);
        int layout = getResources().getIdentifier("exo_playback_control_view", "layout", context.getPackageName());
        LayoutInflater.from(context).inflate(layout, controller);
        addView(controller);
    }

    public void setPlayer(SimpleExoPlayer player) {
        showController();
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
    }

    public void setRewindIncrementMs(int rewindMs) {
    }
}
