/*
 * Stand-in for ExoPlayer r2.4 (no version of it is served here): only what PlayerActivity and
 * HLSUtil call. See SimpleExoPlayer for what it plays.
 */
package com.google.android.exoplayer2.trackselection;

/**
 * Keeps the preferred text language.
 */
public class DefaultTrackSelector {
    private Parameters parameters = new Parameters(null);

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public static final class Parameters {
        public final String preferredTextLanguage;

        Parameters(String preferredTextLanguage) {
            this.preferredTextLanguage = preferredTextLanguage;
        }

        public Parameters withPreferredTextLanguage(String language) {
            return new Parameters(language);
        }
    }
}
