/*
 * Stand-in for ExoPlayer r2.4 (no version of it is served here): only what PlayerActivity and
 * HLSUtil call. See SimpleExoPlayer for what it plays.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain focusable bar that keeps the seek step the code sets.
 */
public class DefaultTimeBar extends View {
    private long keyTimeIncrement;

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setBackgroundColor(0xFF90A4AE);
    }

    public void setKeyTimeIncrement(long time) {
        keyTimeIncrement = time;
    }
}
