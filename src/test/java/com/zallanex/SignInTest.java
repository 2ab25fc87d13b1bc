/*
 * Covers device sign-in and the account screen. LoginActivity shows a code and checks the server's
 * get-token endpoint every 30 simulated seconds; once the code has been activated on the site it
 * stores the session, finishes and starts AccountActivity, and after five unanswered checks it
 * offers a new code. nextCheck moves the looper clock on to the next check, waits until the server
 * has logged it, then gives its answer half a real second to arrive. The account tests cover
 * logout, which clears the session and opens LoginActivity above a cleared stack, and a token the
 * server refuses, which leaves the account texts empty.
 */
package com.zallanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zallanex.activities.AccountActivity;
import com.zallanex.activities.LoginActivity;
import com.zallanex.databinding.ActivityAccountBinding;
import com.zallanex.utils.SessionManagement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SignInTest extends PortalCase {

    private static String awaitCode(LoginActivity login, String previous) throws InterruptedException {
        // The code fills in asynchronously from the device registration answer.
        TextView code = login.findViewById(R.id.txtcode);
        // A previous value of null accepts any non-empty code; otherwise the wait lasts until the
        // code has changed.
        await(() -> code.getText().length() > 0 && !code.getText().toString().equals(previous));
        return code.getText().toString();
    }

    private long served(String path) {
        // Counts request-log entries containing the path, so the count grows by one for each check
        // served.
        return portal.requests.stream().filter(r -> r.contains(path)).count();
    }

    /** Moves the clock on to the next token check, 30 s later, and lets its answer arrive. */
    private void nextCheck(long checks) throws InterruptedException {
        // Thirty simulated seconds bring the next scheduled check due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // checks is the total number of token checks the server should have received so far.
        await(() -> served("devices/get-token") == checks);
        // Half a real second lets the answer of that check reach the screen before anything is
        // asserted.
        long until = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void theCodeOnScreenActivatedOnTheSiteSignsTheTvIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        String code = awaitCode(login, null);
        awaitText(login, "Faça login no app da TV");
        awaitText(login, "Entre na sua conta e digite este código:");

        nextCheck(1);
        // A check before activation leaves the screen open.
        assertFalse(login.isFinishing());
        // Activates the code shown on screen, as the user would on the site.
        post("https://www.videoportal.example/ativar", "code=" + code + "&email=maria@example.com", null);
        nextCheck(2);
        await(() -> login.isFinishing());
        SessionManagement session = new SessionManagement(RuntimeEnvironment.getApplication());
        assertTrue(session.isLoggedIn());
        // The session stores the code it was signed in with.
        assertEquals(code, session.getloginCode());

        // the pending checks are dropped: one sign-in, one account screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        // Two minutes more bring no further checks once sign-in has happened.
        assertEquals(2, served("devices/get-token"));
        Intent account = nextStarted();
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        // Only the account screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Launches the account screen with the exact intent sign-in started.
        AccountActivity screen = launch(AccountActivity.class, account);
        // The double spaces are part of the greeting's expected text.
        awaitText(screen, "Olá,  Maria Souza !");
        awaitText(screen, "maria@example.com");
        awaitText(screen, "Seu plano é: Plano Mensal");
        awaitText(screen, "Assine um plano para assistir a todos os vídeos.");
        awaitText(screen, "Atendimento de segunda a sexta, das 9h às 18h.");
    }

    @Test
    public void aCodeNotYetActivatedOffersANewOneAfterTheFifthCheck() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        String code = awaitCode(login, null);
        // Checks one to four go by without the retry dialog.
        for (int check = 1; check <= 4; check++) {
            nextCheck(check);
            assertNull(ShadowDialog.getLatestDialog());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The fifth unanswered check opens the retry dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, served("devices/get-token"));
        Dialog retry = ShadowDialog.getLatestDialog();
        assertFalse(new SessionManagement(RuntimeEnvironment.getApplication()).isLoggedIn());

        // The dialog's login button closes it and asks for a new code.
        retry.findViewById(R.id.login).performClick();
        assertFalse(retry.isShowing());
        // The new code must differ from the one that expired.
        assertNotEquals(code, awaitCode(login, code));
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheLoginScreen() throws Exception {
        // The token is kept to prove below that logout revokes it on the server.
        String token = signIn("maria@example.com");
        AccountActivity account = launch(AccountActivity.class, new Intent());
        awaitText(account, "Olá,  Maria Souza !");
        // The account screen's binding is found from one of its views.
        ActivityAccountBinding binding = (ActivityAccountBinding) android.databinding.DataBindingUtil
                .findBinding(account.findViewById(R.id.btnsairconta));
        binding.btnsairconta.performClick();
        SessionManagement session = new SessionManagement(RuntimeEnvironment.getApplication());
        await(() -> !session.isLoggedIn());
        // Logout clears the stored token as well as the logged-in flag.
        assertNull(session.getUserToken());
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // over the screens that led here, which close
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // the token no longer opens the user's data
        assertEquals("rest_forbidden", post("https://www.videoportal.example/wp-json/nb8/v1/favoritos/inserir",
                "post_id=101", "Bearer " + token).getString("code"));
    }

    @Test
    public void aRefusedTokenLeavesTheAccountTextsAsTheyAre() throws Exception {
        // A session holding a token the server will refuse.
        new SessionManagement(RuntimeEnvironment.getApplication())
                .createLoginSession("not-a-token", "maria@example.com", "maria", "Maria Souza", "000000", null);
        AccountActivity account = launch(AccountActivity.class, new Intent());
        // The account screen asks for the user's data with that token.
        await(() -> served("get-extra-user-data") > 0);
        // One simulated second lets the refusal be handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView username = account.findViewById(R.id.username);
        // The username text stays empty instead of being filled.
        assertEquals("", username.getText().toString());
        // After the refusal the global options are never requested.
        assertEquals(0, served("get-global-options-data"));
    }
}
