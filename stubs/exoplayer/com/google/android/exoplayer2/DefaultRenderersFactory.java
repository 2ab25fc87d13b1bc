/*
 * Stand-in for ExoPlayer r2.4 (no version of it is served here): only what PlayerActivity and
 * HLSUtil call. See SimpleExoPlayer for what it plays.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context, Object drmSessionManager, int extensionRendererMode) {
    }
}
