/*
 * Stand-in for ExoPlayer r2.4 (no version of it is served here): only what PlayerActivity and
 * HLSUtil call. See SimpleExoPlayer for what it plays.
 */
package com.google.android.exoplayer2.source;

/**
 * Plays its sources together, such as a video and a side-loaded subtitle.
 */
public final class MergingMediaSource implements MediaSource {
    public final MediaSource[] sources;

    public MergingMediaSource(MediaSource... sources) {
        this.sources = sources;
    }
}
