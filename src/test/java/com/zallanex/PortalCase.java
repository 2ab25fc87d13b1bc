/*
 * Base class for the Robolectric screen tests: every test gets a new PortalServer, started before
 * it and stopped after it, in the portal field. Subclasses use its helpers to launch screens, wait
 * for asynchronous answers, find text on screen, click cards, read started intents and sign in
 * over HTTP. Nothing on the main thread advances by itself; await idles the main looper in a
 * real-time polling loop with a 20 s deadline, so any check on posted or network-driven work must
 * go through it. The qualifiers run every test on a 960×540 dp landscape television screen.
 */
package com.zallanex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.app.VerticalGridFragment;

import com.zallanex.utils.SessionManagement;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/**
 * Each test runs the app's screens under Robolectric against a fresh back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public abstract class PortalCase {
    /**
     * Each test has its own server; subclasses read its request log and change its data.
     */
    protected PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        // Starting before every test gives each one fresh data and an empty request log.
        portal = PortalServer.start();
    }

    @After
    public void stopPortal() {
        // @After runs after failed tests too, so the server is stopped whatever the outcome.
        portal.stop();
    }

    /** Runs the main looper until the condition holds, as the app's answers arrive. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // The 20 s deadline is real time, not looper time, so a condition that never holds fails
        // with "timed out" instead of hanging.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            // Idling runs the tasks answers have posted; the short sleep gives background threads
            // time to deliver more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views are laid out when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The first screen again, with the grid in front, after a second screen of its kind opened
     * over it, loaded its grid and closed.
     */
    protected static <T extends Activity> T backFromAnother(Class<T> type, Intent first, Intent second, int grid)
            throws InterruptedException {
        // The first screen must have grid items before it is stopped, so the return shows a filled
        // grid.
        ActivityController<T> under = Robolectric.buildActivity(type, first).setup();
        awaitGrid(under.get(), grid);
        under.pause().stop();
        ActivityController<T> over = Robolectric.buildActivity(type, second).setup();
        awaitGrid(over.get(), grid);
        // The second screen is taken all the way to destroy before the first comes back, as
        // happens when it closes.
        over.pause().stop().destroy();
        // restart then resume brings the first screen forward again, and focus is put back on its
        // grid.
        under.restart().resume();
        under.get().getFragmentManager().findFragmentById(grid).getView().requestFocus();
        return under.get();
    }

    private static void awaitGrid(Activity screen, int grid) throws InterruptedException {
        // The cast expects a VerticalGridFragment at that id; any other fragment type fails with
        // ClassCastException.
        VerticalGridFragment fragment = (VerticalGridFragment) screen.getFragmentManager().findFragmentById(grid);
        // A grid counts as loaded once its adapter exists and holds at least one item.
        await(() -> fragment.getAdapter() != null && fragment.getAdapter().size() > 0);
    }

    /** The shown view whose text, trimmed, is exactly this, or null. */
    protected static TextView text(View root, String text) {
        // A hidden view's whole subtree is skipped, so text in hidden views is never returned.
        if (!root.isShown()) {
            return null;
        }
        // Only a whole match after trimming counts, so "Maria" does not match "Maria Souza".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first over children in order; the first match found wins.
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView awaitText(Activity activity, String text) throws InterruptedException {
        await(() -> text(activity.getWindow().getDecorView(), text) != null);
        // The supplier can only answer yes or no, so the view is looked up again after the wait.
        return text(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the card that shows this title, as the remote's centre key does. */
    protected static void clickCard(Activity activity, String title) throws InterruptedException {
        View view = awaitText(activity, title);
        // The text must sit inside a card; otherwise the climb reaches the view root, whose parent
        // is not a View, and the cast fails.
        while (!(view instanceof androidx.leanback.widget.BaseCardView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling runs whatever the click posted, such as starting the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // started screens in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** A form POST to the stand-in; the JSON it answers. */
    protected static JSONObject post(String url, String form, String authorization) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // A null authorization sends the request without that header.
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Status 400 and above are read from the error stream, so error bodies such as a
        // rest_forbidden answer are still parsed.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        // The body must be a JSON object; anything else throws JSONException.
        return new JSONObject(body.toString("UTF-8"));
    }

    /** Signs the TV in as that user the way LoginActivity does, and stores the session. */
    protected static String signIn(String email) throws Exception {
        String api = "https://www.tvportal.example/wp-json/nb8/v1/";
        // Registers a device and takes its pairing code from the answer's data object.
        String code = post(api + "devices", "name=tv&secret_key=zallanex-tv-app", null).getJSONObject("data").getString("code");
        // Activates that code on the site for the given email.
        post("https://www.videoportal.example/ativar", "code=" + code + "&email=" + email, null);
        // Exchanging the now-activated code returns the user with the token.
        JSONObject user = post(api + "devices/get-token", "code=" + code + "&secret_key=zallanex-tv-app", null)
                .getJSONObject("data").getJSONObject("user");
        // Stores the session as the app keeps it, so screens launched afterwards see a signed-in
        // user.
        new SessionManagement(RuntimeEnvironment.getApplication()).createLoginSession(user.getString("token"),
                user.getString("user_email"), user.getString("user_nicename"), user.getString("user_display_name"), code, null);
        return user.getString("token");
    }
}
