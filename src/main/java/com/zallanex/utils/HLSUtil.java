/*
 * Maps an ExoPlayer Format's height to an HLSQuality and checks whether that height is within the
 * player's 1080 limit.
 */
package com.zallanex.utils;

import android.support.annotation.NonNull;

import com.google.android.exoplayer2.Format;

class HLSUtil {

    private HLSUtil() {
    }

    @NonNull
    static HLSQuality getQuality(@NonNull Format format) {
        switch (format.height) {
            case 1080:
                return HLSQuality.Quality1080;

            case 720:
                return HLSQuality.Quality720;

            case 480: {
                return HLSQuality.Quality480;
            }

            // A height of 486 also maps to Quality480, so both standard-definition heights give
            // the same quality. Any other height, such as 1440 or 360, gives NoValue.
            case 486:
                return HLSQuality.Quality480;

            default: {
                return HLSQuality.NoValue;
            }
        }
    }

    static boolean isQualityPlayable(@NonNull Format format) {
        // Heights up to 1080 pass, so a 720 stream is playable and a 1440 stream is not.
        return format.height <= 1080;
    }
}
