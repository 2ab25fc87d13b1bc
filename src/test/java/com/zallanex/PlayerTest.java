/*
 * Exercises PlayerActivity under Robolectric against the per-test PortalServer from PortalCase.
 * Each test launches the player with intent extras, waits until the ExoPlayer held in its private
 * exoPlayer field is ready, and then checks the server's request log, tracker log lines, dialogs
 * and private fields read by reflection. Picking a subtitle through the picker dialog rebuilds the
 * player, so awaitReady has to be called again and returns the new instance. Playback time moves
 * only when the main looper is idled for simulated seconds or minutes. The expected paths, labels
 * and ids all come from the posts the server is seeded with.
 */
package com.zallanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.zallanex.activities.PlayerActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

public class PlayerTest extends PortalCase {
    /**
     * Base of every player link; request-log entries are compared as paths under it, such as "GET
     * /hls/101/index.m3u8 exoplayer_video".
     */
    private static final String SITE = "https://www.videoportal.example";

    /**
     * The activity receives paidcontent as a string extra while trailer is a boolean, so the free
     * case passes the text "false", not a boolean.
     */
    private static PlayerActivity play(String postid, String link, boolean trailer) {
        return play(postid, link, trailer, "false");
    }

    /**
     * Title, description and duration are fixed for every launch, so only the post id, link,
     * trailer flag and paid flag vary between tests.
     */
    private static PlayerActivity play(String postid, String link, boolean trailer, String paid) {
        return launch(PlayerActivity.class, new Intent().putExtra("postid", postid).putExtra("link", link)
                .putExtra("title", "A lei de causa e efeito").putExtra("description", "Um estudo")
                .putExtra("duration", "L- 12:30").putExtra("trailer", trailer).putExtra("paidcontent", paid));
    }

    /**
     * Reads a private field of PlayerActivity by reflection so tests can inspect state the
     * activity does not expose; because the cast is unchecked, a wrong type parameter fails only
     * where the value is used, with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(PlayerActivity player, String name) throws Exception {
        // getDeclaredField finds only fields declared on PlayerActivity itself; a misspelt name
        // throws NoSuchFieldException.
        Field field = PlayerActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(player);
    }

    /**
     * The field is read afresh on every poll because a subtitle pick replaces the player, so a
     * reference taken earlier would stay on the discarded instance.
     */
    private static SimpleExoPlayer awaitReady(PlayerActivity player) throws Exception {
        await(() -> {
            try {
                SimpleExoPlayer exo = field(player, "exoPlayer");
                return exo != null && exo.getPlaybackState() == ExoPlayer.STATE_READY;
            } catch (Exception e) {
                // await takes a BooleanSupplier, which cannot throw checked exceptions, so a
                // reflection failure is rethrown as an AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });
        // Returns the instance that was just seen ready, read once more after the wait.
        return field(player, "exoPlayer");
    }

    /**
     * The "event: " prefix and trailing comma bound the name, so "Play" matches "event: Play," but
     * not "event: Seconds Play,".
     */
    private static boolean reported(String event) {
        return ShadowLog.getLogsForTag("Tracker").stream().anyMatch(log -> log.msg.contains("event: " + event + ","));
    }

    /** Picks a subtitle in the open picker, as the remote does. */
    private static void pick(String label) {
        // Children that are not buttons, such as the picker's heading, are skipped by the
        // instanceof check below.
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.layoutmain);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof Button && label.equals(((Button) child).getText().toString())) {
                child.performClick();
                // Idling runs the work the click posted, so the player rebuild is under way before
                // the caller waits for it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing label fails here rather than as a later timeout in awaitReady.
        throw new AssertionError("no subtitle " + label);
    }

    @Test
    public void aFreeVideoPlaysItsStreamOffersItsSubtitlesAndReportsPlay() throws Exception {
        PlayerActivity player = play("101", SITE + "/a-lei-de-causa-e-efeito/", false);
        SimpleExoPlayer first = awaitReady(player);
        // The logged HLS playlist request for post 101 shows the post link was resolved to its
        // stream.
        assertTrue(portal.requests.contains("GET /hls/101/index.m3u8 exoplayer_video"));
        assertEquals(View.GONE, player.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(reported("Play"));
        // Five simulated seconds of playback must pass before the "Seconds Play" event is logged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(reported("Seconds Play"));

        // free content opens the picker at once, on the default subtitle
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        pick("Português");
        SimpleExoPlayer withSubtitle = awaitReady(player);
        // A different instance shows the pick built a new player instead of adding a track to the
        // old one.
        assertNotSame(first, withSubtitle);
        // defaultsubs holds the full VTT address of the chosen subtitle, built from the site, the
        // post id and the language.
        assertEquals(SITE + "/vtt/101/pt.vtt", field(player, "defaultsubs"));
        assertFalse(picker.isShowing());
    }

    @Test
    public void aPaidVideoStreamsForAMemberOnlyWithItsDefaultSubtitle() throws Exception {
        // The account exists but is not yet active, so the first paid launch must be refused.
        signIn("maria@example.com");
        PlayerActivity refused = play("102", SITE + "/reencarnacao-e-esquecimento/", false, "true");
        await(() -> "Desculpe, não posso carregar este vídeo".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, refused.findViewById(R.id.progress_bar).getVisibility());
        // No player is created for refused content, which the key press below relies on.
        assertNull(field(refused, "exoPlayer"));
        // with nothing to play, the remote's keys change nothing
        refused.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));

        // Changes the server's data in place, so the next launch's request sees the first user as
        // an active member.
        portal.data.getJSONArray("users").getJSONObject(0).put("member_status", "ativa");
        PlayerActivity player = play("102", SITE + "/reencarnacao-e-esquecimento/", false, "true");
        awaitReady(player);
        // Paid content that plays is given its Portuguese subtitle as the default.
        assertEquals(SITE + "/vtt/102/pt.vtt", field(player, "defaultsubs"));
        assertTrue(portal.requests.contains("GET /hls/102/index.m3u8 exoplayer_video"));
    }

    @Test
    public void anotherSubtitleRebuildsThePlayerWhereItWas() throws Exception {
        PlayerActivity player = play("101", SITE + "/a-lei-de-causa-e-efeito/", false);
        awaitReady(player);
        pick("Português");
        awaitReady(player);
        // Twenty simulated seconds give a nonzero position to carry into the rebuilt player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        long position = ((SimpleExoPlayer) field(player, "exoPlayer")).getCurrentPosition();

        // btn_legends reopens the picker after the first choice has closed it.
        player.findViewById(R.id.btn_legends).performClick();
        pick("English");
        SimpleExoPlayer english = awaitReady(player);
        assertEquals(SITE + "/vtt/101/en.vtt", field(player, "defaultsubs"));
        // The rebuilt player resumes within two seconds after the old position: with position
        // 20000 ms, any value from 20000 to 21999 passes.
        assertTrue(english.getCurrentPosition() >= position && english.getCurrentPosition() < position + 2000);
    }

    @Test
    public void aStreamWithoutTextTracksStillTakesASubtitle() throws Exception {
        // Post 110's stream has no text tracks of its own, yet a picked subtitle must still cause
        // a rebuild.
        PlayerActivity player = play("110", SITE + "/vida-no-mundo-espiritual/", false);
        SimpleExoPlayer first = awaitReady(player);
        pick("Português");
        assertNotSame(first, awaitReady(player));
        assertEquals(SITE + "/vtt/110/pt.vtt", field(player, "defaultsubs"));
    }

    /**
     * The trailing space ends the id, so counting "110" does not also count a request for "1100".
     */
    private long requested(String id) {
        return portal.requests.stream().filter(r -> r.contains("get-extra-post-data/" + id + " ")).count();
    }

    @Test
    public void theNextVideoFollowsTwiceWithOnlyItsOwnSubtitles() throws Exception {
        // No title, description or duration is passed here; nextid names the post that follows
        // this one.
        PlayerActivity player = launch(PlayerActivity.class, new Intent().putExtra("postid", "101")
                .putExtra("link", SITE + "/a-lei-de-causa-e-efeito/").putExtra("trailer", false)
                .putExtra("paidcontent", "false").putExtra("nextid", "110"));
        awaitReady(player);
        pick("Português");
        awaitReady(player);
        // the 12:30 video ends and the next one comes, offering its one subtitle and playing none
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(13));
        // Moving to the next video fetches post 110's extra data exactly once.
        await(() -> requested("110") == 1);
        awaitReady(player);
        // The next video starts with no subtitle chosen.
        assertNull(field(player, "defaultsubs"));
        // the picker: its heading and one subtitle
        assertEquals(2, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layoutmain)).getChildCount());
        // the 19:00 video follows once more, and then playback stops
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        // The second follow fetches post 110's data again.
        await(() -> requested("110") == 2);
        awaitReady(player);
        // Twenty more minutes pass the end of the 19:00 video, and a real second of polling gives
        // any further request time to arrive before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        long until = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > until);
        // Still two requests, so following stops after the second video.
        assertEquals(2, requested("110"));
    }

    @Test
    public void theSpeedDialogSetsTheSpeed() throws Exception {
        PlayerActivity player = play("101", SITE + "/a-lei-de-causa-e-efeito/", false);
        SimpleExoPlayer exo = awaitReady(player);
        player.findViewById(R.id.exo_speed).performClick();
        // btn2 in the speed dialog is the 1.5× choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        assertEquals(1.5f, exo.getPlaybackParameters().speed, 0f);
        // The speed button's label shows the chosen speed as "1.5X".
        assertEquals("1.5X", ((TextView) player.findViewById(R.id.exo_speed)).getText().toString());
    }

    @Test
    public void aTrailerPlaysItsLinkWithoutAskingForThePost() throws Exception {
        // For a trailer the link is the playlist itself, not a post page.
        PlayerActivity player = play("101", SITE + "/hls/trailer/101.m3u8", true);
        SimpleExoPlayer exo = awaitReady(player);
        assertTrue(portal.requests.contains("GET /hls/trailer/101.m3u8 exoplayer_video"));
        // A trailer never asks for post data, so no get-extra-post-data request appears.
        assertFalse(portal.requests.stream().anyMatch(r -> r.contains("get-extra-post-data")));
        // the 30 s trailer ends at the end of its playlist
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // With no next video the player stays ENDED once the 30 s playlist is over.
        assertEquals(ExoPlayer.STATE_ENDED, exo.getPlaybackState());
        assertTrue(reported("Ended"));
    }

    /**
     * Sends a complete press, down then up, as a remote does, then idles so posted reactions run
     * before any checks.
     */
    private static void press(PlayerActivity player, int key) {
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRemotePausesResumesAndFastForwards() throws Exception {
        // Leaving touch mode puts focus handling in the state a remote-driven screen has.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        PlayerActivity player = play("101", SITE + "/hls/trailer/101.m3u8", true);
        SimpleExoPlayer exo = awaitReady(player);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        press(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        long paused = exo.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three simulated seconds while paused leave the position unchanged.
        assertEquals(paused, exo.getCurrentPosition());
        press(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After resuming, exactly 3000 ms of simulated time adds exactly 3000 ms of position.
        assertEquals(paused + 3000, exo.getCurrentPosition());

        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The position is read after the D-pad press, so only the fast-forward's jump is measured.
        long before = exo.getCurrentPosition();
        press(player, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        // Fast-forward jumps exactly ten seconds and leaves playback running.
        assertEquals(before + 10000, exo.getCurrentPosition());
        assertTrue(exo.getPlayWhenReady());
    }

    @Test
    public void aPostWithoutVideoSaysSoAndPlaysNothing() throws Exception {
        // Post 109 has no video, so the player shows the error toast instead of starting.
        PlayerActivity player = play("109", SITE + "/mediunidade-com-jesus/", false);
        await(() -> "Desculpe, não posso carregar este vídeo".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(field(player, "exoPlayer"));
        // No HLS path is ever requested for it.
        assertFalse(portal.requests.stream().anyMatch(r -> r.contains("/hls/")));
    }
}
