/*
 * Stand-in for ExoPlayer r2.4 (no version of it is served here): only what PlayerActivity and
 * HLSUtil call. It renders nothing. It keeps what the code sets (source, position, play/pause,
 * speed, text language), fetches the HLS playlist with the source's user agent, reports the text
 * track groups (the playlist's subtitle renditions, then a merged side-loaded subtitle) and the
 * player states to the listeners on the main thread, and ends playback when the position passes
 * the playlist's length, the sum of its #EXTINF.
 */
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Nothing here ever calls onTimelineChanged, onLoadingChanged or onPositionDiscontinuity, whereas
 * ExoPlayer calls them while it prepares and plays a source.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private static final Pattern LANGUAGE = Pattern.compile("LANGUAGE=\"([^\"]*)\"");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            checkEnded();
        }
    };
    private boolean playWhenReady;
    private boolean released;
    private int state = STATE_IDLE;
    private PlaybackParameters parameters = new PlaybackParameters(1f, 1f);
    private long durationMs = C.TIME_UNSET;
    private long positionMs;
    private long clockStart;

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        HlsMediaSource hls = null;
        Format sideLoaded = null;
        if (mediaSource instanceof MergingMediaSource) {
            for (MediaSource part : ((MergingMediaSource) mediaSource).sources) {
                if (part instanceof HlsMediaSource) {
                    hls = (HlsMediaSource) part;
                } else if (part instanceof SingleSampleMediaSource) {
                    sideLoaded = ((SingleSampleMediaSource) part).format;
                }
            }
        } else {
            // A source that is neither an HlsMediaSource nor a MergingMediaSource throws
            // ClassCastException here, whereas ExoPlayer prepares any MediaSource.
            hls = (HlsMediaSource) mediaSource;
        }
        setState(STATE_BUFFERING);
        final HlsMediaSource stream = hls;
        final Format subtitle = sideLoaded;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<Format> texts = new ArrayList<>();
                    final long length = load(stream, texts);
                    if (subtitle != null) {
                        texts.add(subtitle);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onLoaded(length, texts);
                        }
                    });
                } catch (final IOException e) {
                    // After a failed load the state stays STATE_BUFFERING, whereas ExoPlayer moves
                    // to STATE_IDLE when it reports a player error.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (EventListener listener : new ArrayList<>(listeners)) {
                                listener.onPlayerError(new ExoPlaybackException(e));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Reads the playlist: a master playlist gives its subtitle renditions and leads to its first
     * variant, whose #EXTINF durations add up to the length in ms.
     */
    private static long load(HlsMediaSource stream, List<Format> texts) throws IOException {
        Uri uri = stream.uri;
        String playlist = fetch(uri, stream.dataSourceFactory.userAgent);
        String[] lines = playlist.split("\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("#EXT-X-MEDIA:") && line.contains("TYPE=SUBTITLES")) {
                Matcher m = LANGUAGE.matcher(line);
                texts.add(Format.createTextSampleFormat(null, MimeTypes.TEXT_VTT, null, Format.NO_VALUE,
                        Format.NO_VALUE, m.find() ? m.group(1) : null, null));
            } else if (line.startsWith("#EXT-X-STREAM-INF") && i + 1 < lines.length) {
                Uri variant = Uri.parse(new URL(new URL(uri.toString()), lines[i + 1].trim()).toString());
                playlist = fetch(variant, stream.dataSourceFactory.userAgent);
                break;
            }
        }
        double seconds = 0;
        for (String line : playlist.split("\n")) {
            if (line.startsWith("#EXTINF:")) {
                seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
            }
        }
        return Math.round(seconds * 1000);
    }

    private static String fetch(Uri uri, String userAgent) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private void onLoaded(long length, List<Format> texts) {
        if (released) {
            return;
        }
        durationMs = length;
        TrackGroup[] groups = new TrackGroup[texts.size()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = new TrackGroup(texts.get(i));
        }
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onTracksChanged(new TrackGroupArray(groups), new TrackSelectionArray());
        }
        clockStart = SystemClock.uptimeMillis();
        setState(STATE_READY);
        checkEnded();
    }

    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady) {
            long now = SystemClock.uptimeMillis();
            positionMs += (long) ((now - clockStart) * parameters.speed);
            clockStart = now;
        }
        return durationMs == C.TIME_UNSET ? positionMs : Math.min(positionMs, durationMs);
    }

    /**
     * Once the state is STATE_ENDED, a seek back leaves it ended, because checkEnded acts only in
     * STATE_READY; ExoPlayer goes back through buffering to ready after such a seek.
     */
    public void seekTo(long positionMs) {
        getCurrentPosition();
        this.positionMs = Math.max(0, positionMs);
        checkEnded();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        getCurrentPosition();
        clockStart = SystemClock.uptimeMillis();
        this.playWhenReady = playWhenReady;
        checkEnded();
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        getCurrentPosition();
        parameters = playbackParameters;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackParametersChanged(playbackParameters);
        }
        checkEnded();
    }

    public PlaybackParameters getPlaybackParameters() {
        return parameters;
    }

    public int getPlaybackState() {
        return state;
    }


    public void stop() {
        handler.removeCallbacks(endCheck);
        setState(STATE_IDLE);
    }

    public void release() {
        released = true;
        handler.removeCallbacks(endCheck);
        listeners.clear();
    }

    /**
     * Ends playback at the end of the stream, or checks again when it should be reached.
     */
    private void checkEnded() {
        handler.removeCallbacks(endCheck);
        if (state != STATE_READY || durationMs == C.TIME_UNSET) {
            return;
        }
        long left = durationMs - getCurrentPosition();
        if (left <= 0) {
            setState(STATE_ENDED);
        } else if (playWhenReady && parameters.speed > 0) {
            handler.postDelayed(endCheck, (long) Math.ceil(left / parameters.speed));
        }
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }
}
