package com.zallanex.utils;

/**
 * The available qualities of HLS streams which the player is able to play.
 */
public enum HLSQuality {
    /**
     * HLSUtil.getQuality never returns Auto; it maps only from a format height.
     */
    Auto,

    /**
     * 1920x1080 pixels
     */
    Quality1080,

    /**
     * 1280x720 pixels
     */
    Quality720,

    /**
     * 640x480 or 720x486 pixels
     */
    Quality480,

    /**
     * Value of {@link HLSQuality} when a format of an unknown height was passed to {@link HLSUtil#getQuality}.
     */
    NoValue,
}
