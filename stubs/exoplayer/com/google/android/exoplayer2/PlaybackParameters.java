/*
 * Stand-in for ExoPlayer r2.4 (no version of it is served here): only what PlayerActivity and
 * HLSUtil call. See SimpleExoPlayer for what it plays.
 */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
