/*
 * Drives the channel, theme and speaker list screens through the launch, click and wait helpers
 * inherited from PortalCase, then opens one item from each list and checks what that item's screen
 * shows. The two private helpers serve every test. shown reads how many items a grid holds.
 * openItem clicks a card by its text, takes the next started Intent, checks the target class and
 * launches that class with the same Intent, so the child screen gets exactly the extras the list
 * screen put there.
 */
package com.zallanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.app.VerticalGridFragment;

import com.zallanex.activities.CanalsActivity;
import com.zallanex.activities.Child_CanalsActivity;
import com.zallanex.activities.Child_SpeakersActivity;
import com.zallanex.activities.Child_ThemeActivity;
import com.zallanex.activities.DetailsActivity;
import com.zallanex.activities.SpeakersActivity;
import com.zallanex.activities.ThemesActivity;

import org.junit.Test;

/** Channels, themes and speakers: each list, then one item's screen of videos. */
public class BrowseTest extends PortalCase {

    /**
     * Returns -1 when the grid has no adapter yet, so an await on a count can tell a grid that has
     * not loaded from one that loaded zero items.
     */
    private static int shown(Activity screen, int fragment) {
        VerticalGridFragment grid = (VerticalGridFragment) screen.getFragmentManager().findFragmentById(fragment);
        return grid.getAdapter() == null ? -1 : grid.getAdapter().size();
    }

    private Activity openItem(Activity list, String name, Class<? extends Activity> screen) throws Exception {
        clickCard(list, name);
        Intent intent = nextStarted();
        // Comparing class names stops the test at the wrong click, before launch tries to start
        // the screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent);
    }

    @Test
    public void channelsListThePartnersAndAPartnerItsVideos() throws Exception {
        CanalsActivity channels = launch(CanalsActivity.class, new Intent());
        // The grid fills after launch, so await polls until the three partner cards are there; the
        // spinner check that follows holds only once loading has ended.
        await(() -> shown(channels, R.id.canels_fragment) == 3);
        assertEquals(View.GONE, CanalsActivity.canalsBinding.progressBar.getVisibility());
        Activity partner = openItem(channels, "Casa da Luz", Child_CanalsActivity.class);
        awaitText(partner, "Casa da Luz");
        await(() -> shown(partner, R.id.child_canels) == 5);
        clickCard(partner, "O consolador prometido");
        Intent details = nextStarted();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen is keyed by the string post id in the "id" extra, and 103 is the post
        // behind the clicked card.
        assertEquals("103", details.getStringExtra("id"));
    }

    @Test
    public void aChannelOpenedOverAnotherLeavesItsMenuToItOnReturn() throws Exception {
        // backFromAnother, a PortalCase helper, takes the screen class, two intents with different
        // slugs and the grid's fragment id, and returns the screen that the LEFT key below is sent
        // to.
        Activity first = backFromAnother(Child_CanalsActivity.class, new Intent().putExtra("slug", "casa-da-luz"),
                new Intent().putExtra("slug", "radio-fraternidade"), R.id.child_canels);
        // LEFT from the first column opens the first screen's own menu
        first.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(View.VISIBLE, first.findViewById(R.id.nav_bar_expanded).getVisibility());
    }

    @Test
    public void themesListTheThemesAndAThemeAllItsPages() throws Exception {
        ThemesActivity themes = launch(ThemesActivity.class, new Intent());
        awaitText(themes, "Reencarnação");
        // a theme card shows its name and no line for a category that themes do not have
        assertNull(text(themes.getWindow().getDecorView(), "null"));
        // LEFT from the first column opens the menu on its Themes item
        themes.getFragmentManager().findFragmentById(R.id.themes_fragment).getView().requestFocus();
        themes.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // Focus lands on the mask item, which navTarget maps to ThemesActivity, so the opened menu
        // points at the screen already shown.
        assertTrue(ThemesActivity.themesBinding.navBarExpanded.findViewById(R.id.mask).hasFocus());
        themes.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // RIGHT from the expanded menu hides it again.
        assertEquals(View.GONE, ThemesActivity.themesBinding.navBarExpanded.getVisibility());
        Activity theme = openItem(themes, "Vida futura", Child_ThemeActivity.class);
        awaitText(theme, "Vida futura");
        // page 1 is asked for by the slug, the later pages by the theme's name
        await(() -> shown(theme, R.id.child_theme) == 5);
        // The two checks tell the query forms apart: page 1 uses the hyphenated slug, and page 2
        // uses the name with its space percent-encoded as %20.
        assertTrue(portal.requests.stream().anyMatch(r -> r.contains("temas?tema=vida-futura&page=1")));
        assertTrue(portal.requests.stream().anyMatch(r -> r.contains("temas?tema=Vida%20futura&page=2")));
        awaitText(theme, "Vida no mundo espiritual");
    }

    @Test
    public void speakersListTheSpeakersAndASpeakerTheirVideos() throws Exception {
        // The login is stored before launch, so the collapsed menu is built with the star already
        // visible.
        signIn("joao@example.com");
        SpeakersActivity speakers = launch(SpeakersActivity.class, new Intent());
        // a stored login shows the favourites star of the collapsed menu, as on every screen
        assertEquals(View.VISIBLE, SpeakersActivity.speakersBinding.navBar.findViewById(R.id.star).getVisibility());
        Activity speaker = openItem(speakers, "Helena Duarte", Child_SpeakersActivity.class);
        awaitText(speaker, "Helena Duarte");
        // This speaker's screen must settle at four cards, and one of them must carry the title
        // awaited next.
        await(() -> shown(speaker, R.id.child_speakers) == 4);
        awaitText(speaker, "Canção da esperança");
    }
}
