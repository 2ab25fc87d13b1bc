/*
 * Checks the video details screens, which are launched with string extras id, duration and
 * paidcontent. The tests cover the text the screens show, what the play and trailer buttons do,
 * how membership and the stored login decide access, and how favourites are added and removed.
 * Several tests change portal.data or the stored session before launching. DetailsActivity and
 * DetailsFavActivity expose static bindings and static post flags that the tests read and reset,
 * so each launch replaces what an earlier one left there.
 */
package com.zallanex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.zallanex.activities.DetailsActivity;
import com.zallanex.activities.DetailsFavActivity;
import com.zallanex.activities.FavouriteActivity;
import com.zallanex.activities.LoginActivity;
import com.zallanex.activities.PlayerActivity;
import com.zallanex.utils.SessionManagement;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailsTest extends PortalCase {

    /**
     * All three extras are strings, the paid flag included.
     */
    private static DetailsActivity details(String id, String duration, String paid) {
        return launch(DetailsActivity.class, new Intent().putExtra("id", id).putExtra("duration", duration).putExtra("paidcontent", paid));
    }

    @Test
    public void detailsShowThePostAndAPlaylistItemReloadsTheScreen() throws Exception {
        DetailsActivity screen = details("101", "12:30", "false");
        awaitText(screen, "A lei de causa e efeito");
        awaitText(screen, "Como nossas escolhas voltam a nós.");
        // The duration extra is shown with an "L- " prefix.
        assertEquals("L- 12:30", DetailsActivity.detailsBinding.duration.getText().toString());
        assertEquals("ASSISTIR VÍDEO", DetailsActivity.detailsBinding.btnplay.getText().toString());
        assertEquals(View.VISIBLE, DetailsActivity.detailsBinding.btntrailer.getVisibility());
        DetailsActivity.detailsBinding.btnplay.performClick();
        Intent play = nextStarted();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("101", play.getStringExtra("postid"));
        // The play intent carries the post id as "postid" and passes the paid flag on unchanged.
        assertEquals("false", play.getStringExtra("paidcontent"));

        // the playlist item reloads the screen with its own id, duration and paid flag
        clickCard(screen, "Reencarnação e esquecimento do passado");
        awaitText(screen, "Por que não lembramos das vidas passadas.");
        // The 25:00 duration, the hidden trailer button and the subscribe label all come from the
        // clicked playlist item, not from the first launch's extras.
        assertEquals("L- 25:00", DetailsActivity.detailsBinding.duration.getText().toString());
        assertEquals(View.GONE, DetailsActivity.detailsBinding.btntrailer.getVisibility());
        assertEquals("INSCREVA-SE PARA ASSISTIR", DetailsActivity.detailsBinding.btnplay.getText().toString());
    }

    @Test
    public void aPaidVideoIsForMembersOnly() throws Exception {
        signIn("maria@example.com");
        // A stored login without an active membership still gets the subscribe label, and the
        // button then opens the login screen.
        details("102", "25:00", "true");
        await(() -> "INSCREVA-SE PARA ASSISTIR".equals(DetailsActivity.detailsBinding.btnplay.getText().toString()));
        DetailsActivity.detailsBinding.btnplay.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        JSONObject maria = portal.data.getJSONArray("users").getJSONObject(0);
        // Setting member_status to "ativa" on the first user in portal.data makes the next launch,
        // with unchanged extras, treat the same login as a member.
        maria.put("member_status", "ativa");
        details("102", "25:00", "true");
        await(() -> "ASSISTIR VÍDEO".equals(DetailsActivity.detailsBinding.btnplay.getText().toString()));
        DetailsActivity.detailsBinding.btnplay.performClick();
        Intent play = nextStarted();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("true", play.getStringExtra("paidcontent"));
    }

    @Test
    public void aRefusedTokenIsRenewedWithTheStoredCode() throws Exception {
        String token = signIn("maria@example.com");
        SessionManagement session = new SessionManagement(RuntimeEnvironment.getApplication());
        // The stored token is replaced by "stale" while the code saved by signIn is kept. The
        // screen is expected to get a fresh token with that code, and await checks this against
        // the token signIn returned.
        session.createLoginSession("stale", "maria@example.com", "maria", "Maria Souza", session.getCode(), null);
        details("102", "25:00", "true");
        await(() -> token.equals(session.getUserToken()));
        // After the renewal the user is still not a member, so the subscribe label is still
        // expected.
        await(() -> "INSCREVA-SE PARA ASSISTIR".equals(DetailsActivity.detailsBinding.btnplay.getText().toString()));
    }

    @Test
    public void aFavouriteAddedOnTheDetailsIsListedAndCanBeRemoved() throws Exception {
        signIn("maria@example.com");
        awaitText(details("101", "12:30", "false"), "A lei de causa e efeito");
        // Add, remove, add: the two buttons swap visibility each time, and the favourite ends up
        // added for the list screen below.
        DetailsActivity.detailsBinding.btnfavo.performClick();
        await(() -> DetailsActivity.detailsBinding.btnremovefavo.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, DetailsActivity.detailsBinding.btnfavo.getVisibility());
        DetailsActivity.detailsBinding.btnremovefavo.performClick();
        await(() -> DetailsActivity.detailsBinding.btnfavo.getVisibility() == View.VISIBLE);
        DetailsActivity.detailsBinding.btnfavo.performClick();
        await(() -> DetailsActivity.detailsBinding.btnremovefavo.getVisibility() == View.VISIBLE);

        FavouriteActivity favourites = launch(FavouriteActivity.class, new Intent());
        clickCard(favourites, "A lei de causa e efeito");
        Intent intent = nextStarted();
        assertEquals(DetailsFavActivity.class.getName(), intent.getComponent().getClassName());
        // Both static flags are cleared before launch, so the await below sees only what
        // DetailsFavActivity sets, and DetailsActivity's flag staying false shows that screen did
        // not react.
        DetailsFavActivity.post = false;
        DetailsActivity.post = false;
        DetailsFavActivity favourite = launch(DetailsFavActivity.class, intent);
        awaitText(favourite, "Um estudo sobre a lei de causa e efeito e o livre-arbítrio.");
        // its playlist marks the selected card on its own screen
        awaitText(favourite, "Reencarnação e esquecimento do passado");
        await(() -> DetailsFavActivity.post);
        assertEquals(false, DetailsActivity.post);

        DetailsFavActivity.favdetailsBinding.btnremovefavo.performClick();
        await(() -> DetailsFavActivity.favdetailsBinding.btnfavo.getVisibility() == View.VISIBLE);
        launch(FavouriteActivity.class, new Intent());
        // Removing the only favourite makes the list screen show its empty message.
        await(() -> FavouriteActivity.favouritesBinding.nofavitem.getVisibility() == View.VISIBLE);
        // The favourites details screen launched earlier still responds after the list screen was
        // launched over it.
        DetailsFavActivity.favdetailsBinding.btnfavo.performClick();
        await(() -> DetailsFavActivity.favdetailsBinding.btnremovefavo.getVisibility() == View.VISIBLE);
    }

    @Test
    public void favouritesRefusedToAStaleLoginStopTheSpinnerAndSaySo() throws Exception {
        // A stored session whose token and code are refused makes the favourites load fail, and
        // the test checks the toast and that the spinner is hidden.
        new SessionManagement(RuntimeEnvironment.getApplication())
                .createLoginSession("stale", "maria@example.com", "maria", "Maria Souza", "000000", null);
        launch(FavouriteActivity.class, new Intent());
        await(() -> "Não foi possível carregar os favoritos.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, FavouriteActivity.favouritesBinding.progressBar.getVisibility());
    }

    @Test
    public void aPostWithoutTrailerSaysSo() throws Exception {
        DetailsActivity screen = details("103", "45:00", "false");
        awaitText(screen, "O consolador prometido");
        // Post 103 has no trailer, so the button shows a dialog with the no_trailer string and
        // starts no screen.
        DetailsActivity.detailsBinding.btntrailer.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.no_trailer), shadowOf(dialog).getMessage().toString());
    }
}
