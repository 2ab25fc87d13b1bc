/*
 * Stand-in for ExoPlayer r2.4 (no version of it is served here): only what PlayerActivity and
 * HLSUtil call. See SimpleExoPlayer for what it plays.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

/**
 * A side-loaded file of one format, such as a subtitle.
 */
public final class SingleSampleMediaSource implements MediaSource {
    public final Uri uri;
    public final Format format;

    public SingleSampleMediaSource(Uri uri, DefaultHttpDataSourceFactory dataSourceFactory, Format format, long durationUs) {
        this.uri = uri;
        this.format = format;
    }
}
