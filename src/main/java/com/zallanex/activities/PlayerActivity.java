/*
 * Plays one HLS video full screen with ExoPlayer, driven by remote keys, and may chain to a
 * follow-up post when it ends. onCreate reads the intent extras and, only if audio focus is
 * granted at once, plays the given link directly (trailer) or calls GetPlay. GetPlay fetches the
 * post's data, fills sublist and defaultsubs and hands the video URL to playVideo. playVideo swaps
 * in a new player whose listener drives the spinner, analytics events and, on STATE_ENDED, another
 * GetPlay for nextid. Keys and both dialogs act on the shared exoPlayer field, which onStop,
 * onDestroy and onBackPressed release and null.
 */
package com.zallanex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zallanex.R;
import com.zallanex.application.MyApplication;
import com.zallanex.databinding.ActivityPlayerBinding;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Data;
import com.zallanex.model.Subtitle;
import com.zallanex.utils.SessionManagement;
import com.zallanex.utils.Utils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends Activity implements AudioManager.OnAudioFocusChangeListener, View.OnClickListener {
    /**
     * Base address for the post-data request; GetPlay appends the post id to it for both the paid
     * and the free request.
     */
    private static final String EXTRA_USER_DATA = "https://www.videoportal.example/wp-json/nb8/v1/get-extra-post-data/";

    ActivityPlayerBinding playerBinding;
    /**
     * Main-thread handler that SecondsCount posts to; onStop, onDestroy and the STATE_ENDED branch
     * remove myRunnable from it.
     */
    Handler handler = new Handler();
    /**
     * Holds the runnable most recently built by SecondsCount, which is the reference every
     * removeCallbacks call uses.
     */
    Runnable myRunnable;
    String postid,dimensionValue;
    String nextid;
    String playurl;
    String title;
    String description;
    String duration;
    String defaultsubs;
    TextView tvtitle, tvduration, tvdescription;
    /**
     * True for a trailer, in which case onCreate plays the "link" extra straight away instead of
     * fetching post data.
     */
    boolean trailerurl;
    public ProgressBar progressBar;

    private SimpleExoPlayerView simple_exo_player;
    private SimpleExoPlayer exoPlayer;
    VollyHelper vollyHelper;
    public static String TAG = "Player Screen";

    SessionManagement sessionManagement;

    /**
     * Number of GetPlay calls in this chain: each call stores the passed count plus one, and
     * STATE_ENDED only fetches again while it is 2 or less. Started from onCreate, it goes from 0
     * to 1 on the first fetch, then to 2 and 3 on the next two ended videos, and the video that
     * ends at 3 starts nothing more.
     */
    int count = 0;
    /**
     * "Paid" or "Free", set by GetPlay and sent with every analytics event.
     */
    String contentType;
    /**
     * Start position in milliseconds that GetPlay passes to playVideo; no assignment in this class
     * changes it, so fetched videos start at 0.
     */
    long position = 0;
    Button btn_speed, btn_legends, btn_info;
    RelativeLayout layout_speedup, layout_info;
    ConstraintLayout my_controller;
    DefaultTimeBar defaultTimeBar;
    /**
     * Rebuilt by every playVideo call; the subtitle dialog sets its preferred text language just
     * before asking playVideo for a new player.
     */
    DefaultTrackSelector defaultTrackSelector;
    Format textFormat;
    /**
     * Holds the subtitle dialog built by showLegendsDlg; showNotificationDlg uses a local of the
     * same name, so the speed dialog never replaces it.
     */
    Dialog notificationDlg;
    boolean paidcontent;
    TrackGroupArray trackGroups;
    boolean subtitle = false;
    /**
     * Subtitle entries of the current video in response order; GetPlay replaces the list and the
     * subtitle dialog makes one button per entry.
     */
    ArrayList<Subtitle> sublist = new ArrayList<>();
    /**
     * Languages of the WebVTT track groups, rebuilt on every onTracksChanged and read by index
     * alongside sublist when a subtitle is picked.
     */
    ArrayList<String> caption = new ArrayList<>();
    VollyHelper volleyHelper;
    /**
     * The button most recently added by showLegendsDlg, shared by all of that dialog's click
     * listeners.
     */
    Button btn;
    Data data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        playerBinding = DataBindingUtil.setContentView(this, R.layout.activity_player);
        // The binding gets a fresh Data object so the layout's bound expressions have a non-null
        // source.
        data = new Data();
        playerBinding.setData(data);
        sessionManagement = new SessionManagement(getApplicationContext());

        postid = getIntent().getStringExtra("postid");
        playurl = getIntent().getStringExtra("link");
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");
        duration = getIntent().getStringExtra("duration");
        // Read as a boolean extra, while paidcontent arrives as a string and is parsed: only
        // "true", in any letter case, counts, and a missing paidcontent extra gives false.
        trailerurl = getIntent().getExtras().getBoolean("trailer");
        paidcontent = Boolean.parseBoolean(getIntent().getStringExtra("paidcontent"));
        dimensionValue = title;
        MyApplication.getInstance().ScreenTracker(TAG);
        Utils.LogError(this, "trailer1:" + trailerurl);
        Utils.LogError(this, "playurl1:" + playurl);
        Utils.LogError(this, "trailerurl:" + trailerurl);
        volleyHelper = new VollyHelper(this);
        playerBinding.progressBar.setVisibility(View.VISIBLE);

        simple_exo_player = findViewById(R.id.simple_exo_player);
        progressBar = findViewById(R.id.progress_bar);
        btn_speed = findViewById(R.id.exo_speed);

        btn_info = findViewById(R.id.btn_info);
        btn_legends = findViewById(R.id.btn_legends);
        nextid = getIntent().getStringExtra("nextid");
        layout_info = findViewById(R.id.layout_info);
        my_controller = findViewById(R.id.my_controller);
        tvtitle = findViewById(R.id.title);
        tvduration = findViewById(R.id.duration);
        tvdescription = findViewById(R.id.description);
        defaultTimeBar = findViewById(R.id.exo_progress);

        btn_speed.setOnClickListener(this);
        btn_info.setOnClickListener(this);
        btn_legends.setOnClickListener(this);

        tvtitle.setText(title);
        tvdescription.setText(description);
        tvduration.setText(duration);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested for the music stream; if it is not granted at once, nothing is played
        // or fetched and the screen stays on the spinner.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (exoPlayer == null && result == AudioManager.AUDIOFOCUS_GAIN) {
            if (trailerurl) {
                // Trailers start at 0 ms, and defaultsubs is still null at this point, so the
                // trailer plays with no merged subtitle track even though the legends button is
                // shown.
                long position = 0;
                btn_legends.setVisibility(View.VISIBLE);
                // if caption not available , it will handle already
                playVideo(playurl, position, defaultsubs);
            } else if (!trailerurl) {
                // Starts the fetch chain with count 0 and the field position of 0; the legends
                // button stays hidden unless a response lists subtitles.
                GetPlay(postid, count, position, sessionManagement.getUserToken());
                btn_legends.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the post's extra data and starts playback from it. Paid content sends the user token
     * with an authenticated request, free content a plain one; both end in playVideo with the
     * video_hls URL, and any Volley or connectivity failure goes to showLoadError. A body that is
     * the literal text "null" is ignored, so nothing plays and the spinner stays. The count
     * argument is the count so far; the field becomes count + 1.
     */
    private void GetPlay(String postid, int count, long position, String userToken) {
        this.count = count + 1;
        // A new video brings its own subtitles; none of the last one's stay or play.
        sublist = new ArrayList<>();
        defaultsubs = null;
        if (exoPlayer != null) {
            // Stops the old video while the request is pending; playVideo releases the field again
            // and replaces it once data arrives.
            exoPlayer.release();

        }

        vollyHelper = new VollyHelper(this);
        Log.e("PLAYER", "paidcontent>>>" + paidcontent);
        if (paidcontent) {
            contentType = "Paid";
            Log.e("PLAYER", "EXTRA_USER_DATA + postid>>>" + EXTRA_USER_DATA + postid);
            vollyHelper.getAuthRequest(EXTRA_USER_DATA + postid, userToken, new VolleyResponse() {
                @Override
                public void onSuccess(String response) throws JSONException {

                    if (!response.equals("null")) {
                        JSONObject jo = new JSONObject(response);
                        // In the paid branch acf must be an object: if it is not, or video_hls is
                        // missing, org.json throws JSONException, which onSuccess passes up
                        // instead of playing.
                        JSONObject joacf = jo.getJSONObject("acf");
                        String videohls = joacf.getString("video_hls");
                        playurl = videohls;
                        // Without a video_subtitles key the legends button keeps whatever
                        // visibility it had before.
                        if (joacf.has("video_subtitles")) {
                            JSONArray jasubtitle = joacf.getJSONArray("video_subtitles");
                            if (jasubtitle != null && jasubtitle.length() > 0) {
                                btn_legends.setVisibility(View.VISIBLE);
                                for (int g = 0; g < jasubtitle.length(); g++) {
                                    JSONObject joelement = jasubtitle.getJSONObject(g);
                                    Subtitle subtitle = new Subtitle();
                                    // Each entry needs default, label and src keys; a missing one
                                    // throws JSONException before playback starts.
                                    subtitle.setDefaultsub(joelement.getBoolean("default"));
                                    subtitle.setLabel(joelement.getString("label"));
                                    subtitle.setSrc(joelement.getString("src"));
                                    sublist.add(subtitle);
                                }
                            } else {
                                // Sets the boolean field; inside the loop above, the same name
                                // refers to the Subtitle local instead.
                                subtitle = false;
                                btn_legends.setVisibility(View.GONE);
                            }
                        }
                        // When several entries are flagged default, the last one in the array
                        // wins. When none is, defaultsubs stays null.
                        for (int q = 0; q < sublist.size(); q++) {
                            if (sublist.get(q).getDefaultsub()) {
                                defaultsubs = sublist.get(q).getSrc();
                            }
                        }
                        // playurl keeps a copy of this URL so a later subtitle change can rebuild
                        // the same stream.
                        playVideo(videohls, position, defaultsubs);
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    showLoadError();
                }

                @Override
                public void onInternetFailure() {
                    showLoadError();
                }
            });

        } else {
            contentType = "Free";
            vollyHelper.getRequest(EXTRA_USER_DATA + postid, new VolleyResponse() {
                @Override
                public void onSuccess(String response) throws JSONException {

                    if (!response.equals("null")) {

                        JSONObject jo = new JSONObject(response);

                        // acf is read untyped because it can come back as an object or an array;
                        // only an object leads to playback, while an array shows the same message
                        // as showLoadError but leaves the spinner visible.
                        Object acf = jo.get("acf");
                        if (acf instanceof JSONObject) {

                            JSONObject joacf = jo.getJSONObject("acf");
                            String videohls = joacf.getString("video_hls");
                            Utils.LogError(PlayerActivity.this, "playurl1:" + playurl + "\n" + "videohls-->" + videohls
                                    + "\n" + "default subs>>>" + defaultsubs
                            );
                            playurl = videohls;
                            if (joacf.has("video_subtitles")) {
                                JSONArray jasubtitle = joacf.getJSONArray("video_subtitles");

                                if (jasubtitle != null && jasubtitle.length() > 0) {
                                    btn_legends.setVisibility(View.VISIBLE);
                                    for (int g = 0; g < jasubtitle.length(); g++) {
                                        JSONObject joelement = jasubtitle.getJSONObject(g);
                                        Subtitle subtitle = new Subtitle();
                                        subtitle.setDefaultsub(joelement.getBoolean("default"));
                                        subtitle.setLabel(joelement.getString("label"));
                                        subtitle.setSrc(joelement.getString("src"));
                                        sublist.add(subtitle);
                                    }
                                    // The free branch opens the subtitle chooser as soon as the
                                    // list is filled and has no default-entry scan, so defaultsubs
                                    // stays null from the reset above and playback starts without
                                    // subtitles until the user picks one.
                                    showLegendsDlg(sublist);
                                    notificationDlg.show();

                                } else {
                                    subtitle = false;
                                    btn_legends.setVisibility(View.GONE);
                                }
                            }
                            // Runs right after the dialog is shown; picking an entry later calls
                            // playVideo again at the then-current position.
                            playVideo(videohls, position, defaultsubs);
                        } else if (acf instanceof JSONArray) {
                            Toast.makeText(PlayerActivity.this, "Desculpe, não posso carregar este vídeo", Toast.LENGTH_SHORT).show();

                        }

                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    showLoadError();
                }

                @Override
                public void onInternetFailure() {
                    showLoadError();
                }
            });

        }
    }

    /**
     * The video's data could not be had: the spinner stops and the user is told.
     */
    private void showLoadError() {
        playerBinding.progressBar.setVisibility(View.GONE);
        Toast.makeText(PlayerActivity.this, "Desculpe, não posso carregar este vídeo", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a new player for videohls and starts it at position milliseconds, releasing any
     * current one first. When defaultsubs is non-null, that file is merged in as an extra text
     * track; otherwise only the HLS stream is prepared. onCreate, GetPlay and the subtitle dialog
     * all go through here, so defaultTrackSelector, textFormat and the listener are replaced on
     * every call, and a speed set on the old player is not carried over.
     */
    private void playVideo(final String videohls, long position, String defaultsubs) {
        if (exoPlayer != null) {
            exoPlayer.release();
        }

        // One bandwidth meter feeds both the adaptive track selection and the HTTP data source, so
        // measured download speed steers the chosen quality.
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(defaultBandwidthMeter);

        defaultTrackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);                //DefaultTrackSelector provide by default by exoPlayer
        LoadControl loadControl = new DefaultLoadControl();
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video", defaultBandwidthMeter);
        DefaultRenderersFactory rf = new DefaultRenderersFactory(getApplicationContext(), null, 2);
        exoPlayer = ExoPlayerFactory.newSimpleInstance(rf, defaultTrackSelector, loadControl);

        // The two nulls mean no event handler or listener is attached to the HLS source.
        HlsMediaSource videoSource = new HlsMediaSource(Uri.parse(videohls), dataSourceFactory, 1, null, null);
        // The subtitle file is always described as WebVTT here, with no id or language, whatever
        // the file holds.
        textFormat = Format.createTextSampleFormat(null,
                MimeTypes.TEXT_VTT, null, Format.NO_VALUE,
                Format.NO_VALUE, null,
                null, Long.MAX_VALUE);


        // Merging adds the subtitle file as one more track group next to the HLS tracks, which is
        // what onTracksChanged then finds.
        if (defaultsubs != null) {
            MediaSource subtitleSource = new SingleSampleMediaSource(Uri.parse(defaultsubs), new DefaultHttpDataSourceFactory("Espritsmo"),
                    textFormat, C.TIME_UNSET);
            MergingMediaSource mergedSource = new MergingMediaSource(videoSource, subtitleSource);
            exoPlayer.prepare(mergedSource);
        } else {
            exoPlayer.prepare(videoSource);
        }
        simple_exo_player.setUseController(true);
        // Controls stay up 20 s after this start; the key handlers later use 10 s.
        simple_exo_player.setControllerShowTimeoutMs(20000);
        simple_exo_player.requestFocus();
        simple_exo_player.setPlayer(exoPlayer);

        // Seeking before setPlayWhenReady lets a subtitle change resume near where it left off,
        // e.g. at 95,300 ms, instead of from 0.
        exoPlayer.seekTo(position);

        exoPlayer.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                // Each group is judged by its first format only; a group whose MIME type contains
                // the WebVTT type adds that format's language, possibly null, in group order.
                caption = new ArrayList<>();
                for (int i = 0; i < trackGroups.length; i++) {
                        if (trackGroups.get(i).getFormat(0).sampleMimeType.contains(MimeTypes.TEXT_VTT)) {
                            caption.add(trackGroups.get(i).getFormat(0).language);
                            Log.e("tag", "language>>>>>" + trackGroups.get(i).getFormat(0).language);
                        }
                    }
                }
            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // States not listed, such as idle, leave the spinner as it is.
                switch (playbackState) {
                    case ExoPlayer.STATE_BUFFERING:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case ExoPlayer.STATE_READY:
                        progressBar.setVisibility(View.GONE);
                        // Every entry into READY, including after a rebuffer, schedules another
                        // one-shot position report.
                        SecondsCount();
                        // Without a user token trackEvent is used, otherwise trackUserEvent; the
                        // value is whole seconds, so 65,432 ms gives "65", and the fifth argument
                        // is 1 here, 2 on end and 3 for the timed report.
                        if (sessionManagement.getUserToken() == null) {
                            MyApplication.getInstance().trackEvent("Play", String.valueOf(exoPlayer.getCurrentPosition() / 1000), "Video", postid, String.valueOf(1), contentType, title);
                        } else {
                            MyApplication.getInstance().trackUserEvent("Play", String.valueOf(exoPlayer.getCurrentPosition() / 1000), "Video", postid,  String.valueOf(1), contentType, title);
                        }

                        break;
                    case ExoPlayer.STATE_ENDED:
                        Log.e("ended", "video finished");
                        handler.removeCallbacks(myRunnable);
                        if (sessionManagement.getUserToken() == null) {
                            MyApplication.getInstance().trackEvent("Ended", String.valueOf(exoPlayer.getCurrentPosition() / 1000), "Video", postid, String.valueOf(2), contentType, title);
                        } else {
                            MyApplication.getInstance().trackUserEvent("Ended", String.valueOf(exoPlayer.getCurrentPosition() / 1000), "Video", postid, String.valueOf(2), contentType, title);
                        }
                        // Chains to nextid with the current count; see the count field for how
                        // many follow-ups this allows.
                        if (count <= 2) {
                            postid = nextid;
                            GetPlay(postid, count, PlayerActivity.this.position, sessionManagement.getUserToken());
                        }
                        break;
                }

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // On a playback error the player is stopped but kept; no message is shown and the
                // spinner is not touched.
                exoPlayer.stop();
            }

            @Override
            public void onPositionDiscontinuity() {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }
        });
        // Playback begins as soon as enough is buffered, without a key press.
        exoPlayer.setPlayWhenReady(true);
    }

    /**
     * Schedules one report of the playback position, in whole seconds, 5 s after the player
     * becomes ready. The runnable does not repost itself, and it sends nothing if exoPlayer has
     * been nulled by then.
     */
    private void SecondsCount() {
        myRunnable = new Runnable() {
            @Override
            public void run() {
                if (exoPlayer != null) {
                    long time = exoPlayer.getCurrentPosition();

                    Log.e(TAG, "seconds send on server");
                    if (sessionManagement.getUserToken() == null) {

                        MyApplication.getInstance().trackEvent("Seconds Play", String.valueOf(time / 1000), "Video", postid, String.valueOf(3), contentType, title);
                    } else {
                        MyApplication.getInstance().trackUserEvent("Seconds Play", String.valueOf(time / 1000), "Video", postid, String.valueOf(3), contentType, title);
                    }
                }
            }
        };

        handler.postDelayed(myRunnable, 5000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Media keys set handled and are consumed; D-pad keys are not marked handled, so the super
        // call still runs for them after the player work.
        boolean handled = false;
        // Until the video's data has come there is no player for the keys to act on.
        if (exoPlayer == null) {
            return super.onKeyDown(keyCode, event);
        }

        // UP with controls showing moves focus to the time bar, and the LEFT and RIGHT branches
        // need that focus before they seek.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (my_controller.getVisibility() == View.VISIBLE) {
                defaultTimeBar.requestFocus();

            } else {
                simple_exo_player.showController();
                my_controller.setVisibility(View.VISIBLE);
                simple_exo_player.setUseController(true);
                exoPlayer.setPlayWhenReady(true);
                simple_exo_player.setControllerShowTimeoutMs(10000);
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            simple_exo_player.showController();
            my_controller.setVisibility(View.VISIBLE);
            simple_exo_player.setUseController(true);
            exoPlayer.setPlayWhenReady(true);
            simple_exo_player.setControllerShowTimeoutMs(10000);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Seeks back 10 s only while the time bar has focus and playback is past 0, e.g. from
            // 30,000 ms to 20,000 ms; the controls are shown and the rewind step set either way.
            if (defaultTimeBar.hasFocus() && exoPlayer.getCurrentPosition() > 0) {
                exoPlayer.seekTo(exoPlayer.getCurrentPosition() - 10000);
            }
            my_controller.setVisibility(View.VISIBLE);
            startContinualRewind();

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

            if (defaultTimeBar.hasFocus() && exoPlayer.getCurrentPosition() > 0) {
                exoPlayer.seekTo(exoPlayer.getCurrentPosition() + 10000);
            }

            // Also gives the time bar's own key handling a 10 s step.
            defaultTimeBar.setKeyTimeIncrement(10000);
            my_controller.setVisibility(View.VISIBLE);
            startContinualFastForward();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            simple_exo_player.showController();
            my_controller.setVisibility(View.VISIBLE);
            simple_exo_player.setUseController(true);
            exoPlayer.setPlayWhenReady(true);
            simple_exo_player.setControllerShowTimeoutMs(10000);
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            startContinualFastForward();
            handled = true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            startContinualRewind();
            handled = true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {

            simple_exo_player.showController();
            simple_exo_player.setUseController(true);
            exoPlayer.setPlayWhenReady(true);
            simple_exo_player.setControllerShowTimeoutMs(10000);
            handled = true;
        }
        return handled || super.onKeyDown(keyCode, event);
    }

    /**
     * Makes no seek itself: it shows the controls, sets the view's fast-forward button step to 10
     * s and keeps playing.
     */
    private void startContinualFastForward() {
        simple_exo_player.showController();
        simple_exo_player.setUseController(true);
        simple_exo_player.setFastForwardIncrementMs(10000);
        exoPlayer.setPlayWhenReady(true);
        simple_exo_player.setControllerShowTimeoutMs(10000);
    }

    /**
     * Same as startContinualFastForward, but sets the step of the rewind button.
     */
    private void startContinualRewind() {
        simple_exo_player.showController();
        simple_exo_player.setUseController(true);
        simple_exo_player.setRewindIncrementMs(10000);
        exoPlayer.setPlayWhenReady(true);
        simple_exo_player.setControllerShowTimeoutMs(10000);
    }


    /**
     * Opens the speed picker: each of the four buttons sets speed and pitch to one factor on the
     * current player, updates btn_speed's label and dismisses. The dialog is held in a local that
     * shadows the notificationDlg field, so the subtitle dialog is left in place.
     */
    private void showNotificationDlg() {
        final Dialog notificationDlg = new Dialog(this);
        notificationDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notificationDlg.setContentView(R.layout.dialog_playback);
        notificationDlg.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btn1, btn2, btn3, btn4;

        btn1 = notificationDlg.findViewById(R.id.btn1);
        btn2 = notificationDlg.findViewById(R.id.btn2);
        btn3 = notificationDlg.findViewById(R.id.btn3);
        btn4 = notificationDlg.findViewById(R.id.btn4);

        btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Equal speed and pitch values, so 2x playback also raises the pitch.
                exoPlayer.setPlaybackParameters(new PlaybackParameters(2f, 2f));
                btn_speed.setText("2X");

                notificationDlg.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exoPlayer.setPlaybackParameters(new PlaybackParameters(1.5f, 1.5f));
                btn_speed.setText("1.5X");
                notificationDlg.dismiss();
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exoPlayer.setPlaybackParameters(new PlaybackParameters(1f, 1f));
                btn_speed.setText("1X");
                notificationDlg.dismiss();

            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exoPlayer.setPlaybackParameters(new PlaybackParameters(.5f, .5f));
                btn_speed.setText("0.5X");
                notificationDlg.dismiss();

            }
        });
        notificationDlg.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing and nulling here makes onKeyDown, onResume and onBackPressed skip their player
        // work until a new player is built.
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        // Drops a position report still waiting, so it does not fire after the player is gone.
        handler.removeCallbacks(myRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops but keeps the player, unlike onStop; onResume only sets playWhenReady on whatever
        // instance is still held.
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.setPlayWhenReady(false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        Log.e("log", "destroy");
        // Drops any pending position report; the next line gives back the audio focus requested in
        // onCreate.
        handler.removeCallbacks(myRunnable);
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen is kept awake while the activity is visible; the flag is added in both
        // onStart and onResume.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a permanent loss acts; transient losses and ducking changes are ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            if (exoPlayer != null) {
                exoPlayer.stop();
                exoPlayer.release();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Routes the three control buttons by view id.
        switch (v.getId()) {
            case R.id.exo_speed:
                showNotificationDlg();
                break;
            case R.id.btn_info:
                layout_info.setVisibility(View.VISIBLE);
                // The info panel shows for 15 s, and the controller timeout is set to the same 15
                // s to match it.
                simple_exo_player.setControllerShowTimeoutMs(15000);
                layout_info.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout_info.setVisibility(View.GONE);
                    }
                }, 15000);
                break;
            case R.id.btn_legends:
                // The dialog is rebuilt from the current sublist on each press; an empty list
                // yields a dialog with no buttons.
                if (sublist != null) {
                    showLegendsDlg(sublist);
                    if (notificationDlg != null) {
                        notificationDlg.show();
                    }
                } else {
                    Toast.makeText(this, "dialog not ready", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds a new subtitle dialog into the notificationDlg field, with one button per sublist
     * entry labelled with its label and tagged with its source; callers show it. Choosing an entry
     * pauses, sets the preferred text language, stores the entry's source as defaultsubs and calls
     * playVideo at the current position, so the stream restarts with that file merged in.
     */
    private void showLegendsDlg(final ArrayList<Subtitle> sublist) {
        notificationDlg = new Dialog(this);
        notificationDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notificationDlg.setContentView(R.layout.layout_subtitle);
        notificationDlg.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ldialog = notificationDlg.findViewById(R.id.layoutmain);

        if (caption != null) {
            for (int i = 0; i < sublist.size(); i++) {
                btn = new Button(PlayerActivity.this);
                // Button ids are the list indexes 0, 1, 2 and so on.
                btn.setId(i);
                btn.setText(sublist.get(i).getLabel());
                btn.setTag(sublist.get(i).getSrc());
                btn.setBackground(getResources().getDrawable(R.drawable.button_sair_conta_selecter));
                if (sublist.get(i).getDefaultsub()) {
                    // The default entry asks for focus so the remote starts on it.
                    btn.requestFocus();
                }
                ldialog.addView(btn);

                // The same index reads sublist and caption.
                final int finalI = i;
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The position is read before playVideo releases this player, e.g. 95,300
                        // ms, and passed back as the start.
                        long seektiming = exoPlayer.getCurrentPosition();
                        exoPlayer.setPlayWhenReady(false);
                        // Prefers the text language taken from caption at the same index as this
                        // subtitle entry, passed as a string; a null entry becomes "null". A stream
                        // with fewer text tracks than subtitles has no language to prefer there.
                        if (finalI < caption.size()) {
                            defaultTrackSelector.setParameters(
                                    defaultTrackSelector.getParameters().withPreferredTextLanguage("" + caption.get(finalI)));
                        }
                        textFormat = Format.createTextSampleFormat(null,
                                MimeTypes.APPLICATION_SUBRIP, null, Format.NO_VALUE,
                                Format.NO_VALUE, "" + btn.getText(),
                                null);
                        defaultsubs = sublist.get(finalI).getSrc();
                        playVideo(playurl, seektiming, defaultsubs);
                        notificationDlg.dismiss();
                        // After a choice the controls are hidden so the video plays without them.
                        hideController();
                    }
                });
            }
        }
    }

    /**
     * Turns the player view's controller off and hides the custom overlay; a later UP, DOWN or
     * CENTER key turns both back on.
     */
    public void hideController() {
        simple_exo_player.setUseController(false);
        simple_exo_player.hideController();
        my_controller.setVisibility(View.GONE);
    }

    /**
     * Back works in stages: first it closes the info panel, then it hides the controls, and only
     * when neither is showing does it release the player and leave.
     */
    @Override
    public void onBackPressed() {
        if (layout_info.getVisibility() == View.VISIBLE) {
            layout_info.setVisibility(View.GONE);
            simple_exo_player.setUseController(false);
            simple_exo_player.hideController();
        } else if (my_controller.getVisibility() == View.VISIBLE) {
            simple_exo_player.setUseController(false);
            simple_exo_player.hideController();
            my_controller.setVisibility(View.GONE);

        } else {
            if (exoPlayer != null) {
                // Activity.releaseInstance exists from API 21, which is why it sits behind the
                // version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    releaseInstance();
                exoPlayer.release();
                exoPlayer = null;
            }

            super.onBackPressed();
        }
    }


}
