/*
 * Stand-in for ExoPlayer r2.4 (no version of it is served here): only what PlayerActivity and
 * HLSUtil call. See SimpleExoPlayer for what it plays.
 */
package com.google.android.exoplayer2;

public final class Format {
    public static final int NO_VALUE = -1;

    public final String id;
    public final String sampleMimeType;
    public final String language;
    public final int height;

    private Format(String id, String sampleMimeType, String language, int height) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.language = language;
        this.height = height;
    }

    public static Format createTextSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
            int selectionFlags, String language, Object drmInitData) {
        return new Format(id, sampleMimeType, language, NO_VALUE);
    }

    public static Format createTextSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
            int selectionFlags, String language, Object drmInitData, long subsampleOffsetUs) {
        return new Format(id, sampleMimeType, language, NO_VALUE);
    }
}
