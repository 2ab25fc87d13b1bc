/*
 * Checks the home screen and its rows fragment: the banner pager and the rows loaded at launch,
 * the handling of missing front page data, the end of the banner timer thread with the screen, a
 * reused card dropping the previous item's state, where cards and side menu items lead, and the
 * exit dialog on BACK. Most tests launch HomeActivity and wait for a known title before acting,
 * because the rows fill after launch. The static activityHomeBinding gives access to the screen's
 * views. The last test checks that the Testcls screen shows the same rows.
 */
package com.zallanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

import com.zallanex.activities.CanalsActivity;
import com.zallanex.activities.CardsActivity;
import com.zallanex.activities.DetailsActivity;
import com.zallanex.activities.HomeActivity;
import com.zallanex.activities.LoginActivity;
import com.zallanex.activities.RegisterActivity;
import com.zallanex.activities.Testcls;
import com.zallanex.fragment.Home_Fragment;
import com.zallanex.utils.EspiritismoCardView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.stream.Collectors;

public class HomeTest extends PortalCase {

    @Test
    public void launcherShowsBannersAndTheFrontPageRows() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        awaitText(home, "Vídeos Recentes");
        awaitText(home, "A lei de causa e efeito");
        assertEquals(View.GONE, HomeActivity.activityHomeBinding.progressBar.getVisibility());
        // Three banners are expected in the pager.
        assertEquals(3, HomeActivity.activityHomeBinding.pager.getAdapter().getCount());
        // the first row's cards come in the stand-in's order, newest first, with their badges
        assertNotNull(text(home.getWindow().getDecorView(), "Reencarnação e esquecimento do passado"));
        // The badge text ASSINANTES must appear on at least one card in the window.
        assertNotNull(text(home.getWindow().getDecorView(), "ASSINANTES"));
    }

    @Test
    public void aFrontPageThatFailsStopsTheSpinnerAndSaysSo() throws Exception {
        // With front_page removed from portal.data, the home request fails, and the toast and
        // hidden spinner confirm it.
        portal.data.remove("front_page");
        HomeActivity home = launch(HomeActivity.class, new Intent());
        await(() -> "Não foi possível carregar a página inicial.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, HomeActivity.activityHomeBinding.progressBar.getVisibility());
        // the rows' own request says so too
        ((Home_Fragment) home.getFragmentManager().findFragmentById(R.id.home_browse_fragment)).setRows();
        // Calling setRows again sends a second request that fails the same way, so a second toast
        // follows the first.
        await(() -> ShadowToast.shownToastCount() == 2);
    }

    /**
     * Lists live threads whose names start with "Timer-", the prefix java.util.Timer gives its
     * unnamed threads. Taking the set before and after launch isolates the timer the home screen
     * starts.
     */
    private static Set<Thread> timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && t.isAlive())
                .collect(Collectors.toSet());
    }

    @Test
    public void theBannersStopTurningWhenTheHomeScreenCloses() throws Exception {
        Set<Thread> before = timers();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        awaitText(home.get(), "A lei de causa e efeito");
        Set<Thread> turning = timers();
        turning.removeAll(before);
        // Exactly one new timer thread is expected for one home screen.
        assertEquals(1, turning.size());
        home.pause().stop().destroy();
        Thread timer = turning.iterator().next();
        // Waits up to 5 seconds for the thread to end after destroy; if it is still alive, the
        // banner timer was never cancelled.
        timer.join(5000);
        assertFalse(timer.isAlive());
    }

    @Test
    public void aRecycledCardShowsOnlyItsOwnItem() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        awaitText(home, "A lei de causa e efeito");
        Home_Fragment rows = (Home_Fragment) home.getFragmentManager().findFragmentById(R.id.home_browse_fragment);
        // Row 0 holds videos and row 4 holds speakers, and one presenter taken from the video row
        // is bound to items from both rows.
        ObjectAdapter videos = ((ListRow) rows.getAdapter().get(0)).getAdapter();
        ObjectAdapter speakers = ((ListRow) rows.getAdapter().get(4)).getAdapter();
        Presenter presenter = videos.getPresenter(videos.get(0));
        Presenter.ViewHolder holder = presenter.onCreateViewHolder((ViewGroup) rows.getView());
        EspiritismoCardView card = (EspiritismoCardView) holder.view;

        // a row's "see more" card, then a speaker card, where a post was shown
        for (Object other : new Object[] {videos.get(videos.size() - 1), speakers.get(0)}) {
            presenter.onBindViewHolder(holder, videos.get(0));
            presenter.onBindViewHolder(holder, other);
            assertEquals(View.VISIBLE, card.getFadeoverlay().getVisibility());
            assertEquals("", card.getcategoryText().toString());
            assertEquals("", card.getmDurationView().toString());
            // and the post again, where the overlay was shown
            presenter.onBindViewHolder(holder, videos.get(0));
            // Binding the post again must hide the overlay and restore the post's own 12:30
            // duration.
            assertEquals(View.GONE, card.getFadeoverlay().getVisibility());
            assertEquals("12:30", card.getmDurationView().toString());
        }
    }

    @Test
    public void aVideoOpensItsDetailsAndACardItsCollection() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        clickCard(home, "Reencarnação e esquecimento do passado");
        Intent details = nextStarted();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("102", details.getStringExtra("id"));
        assertEquals("25:00", details.getStringExtra("duration"));
        assertEquals("true", details.getStringExtra("paidcontent"));

        ((Home_Fragment) home.getFragmentManager().findFragmentById(R.id.home_browse_fragment)).setSelectedPosition(4);
        clickCard(home, "Carlos Menezes");
        Intent collection = nextStarted();
        assertEquals(CardsActivity.class.getName(), collection.getComponent().getClassName());
        assertEquals("carlos-menezes", collection.getStringExtra("slug"));
        assertEquals("Carlos Menezes", collection.getStringExtra("title"));
        // A speaker card opens CardsActivity with parent "palestrante", the speaker's slug, and
        // the display name as the title.
        assertEquals("palestrante", collection.getStringExtra("parent"));
    }

    @Test
    public void theSideMenuOpensFromTheFirstCardAndStartsItsScreens() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        awaitText(home, "A lei de causa e efeito");
        // DOWN from the banners: the rows take focus, on their first card
        home.getFragmentManager().findFragmentById(R.id.home_browse_fragment).getView().requestFocus();
        // LEFT with the rows focused opens the expanded menu, with focus on its home item.
        home.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        View expanded = HomeActivity.activityHomeBinding.navBarExpanded;
        assertEquals(View.VISIBLE, expanded.getVisibility());
        assertTrue(expanded.findViewById(R.id.home).hasFocus());
        // the favourites star is for a stored login only
        assertEquals(View.GONE, expanded.findViewById(R.id.layoutstarexpanded).getVisibility());

        // Each click starts one screen. channel maps through navTarget to CanalsActivity, while
        // account, for which navTarget gives null, leads to the login screen when no login is
        // stored.
        expanded.findViewById(R.id.channel).performClick();
        assertEquals(CanalsActivity.class.getName(), nextStarted().getComponent().getClassName());
        expanded.findViewById(R.id.account).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        expanded.findViewById(R.id.register).performClick();
        Intent register = nextStarted();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The started register intent is launched as well, to check that the screen opens with its
        // heading.
        awaitText(launch(RegisterActivity.class, register), "Cadastre-se");

        // RIGHT closes the expanded menu and brings back the collapsed bar.
        home.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(View.GONE, expanded.getVisibility());
        assertEquals(View.VISIBLE, HomeActivity.activityHomeBinding.navBar.getVisibility());
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        // BACK is sent as both DOWN and UP, as a real key press would be.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Deseja sair do aplicativo?", shadowOf(dialog).getMessage().toString());
        assertFalse(home.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the finishAffinity call behind the positive button take
        // effect before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theTestScreenShowsTheFrontPageRows() throws Exception {
        Testcls screen = launch(Testcls.class, new Intent());
        awaitText(screen, "Vídeos Recentes");
        // 12:30 is the first post's duration, so the cards on this screen show durations as well
        // as the row title.
        awaitText(screen, "12:30");
    }
}
