/*
 * Stand-in for ExoPlayer r2.4 (no version of it is served here): only what PlayerActivity and
 * HLSUtil call. See SimpleExoPlayer for what it plays.
 */
package com.google.android.exoplayer2;

public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
}
