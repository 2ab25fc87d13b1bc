/*
 * Drives the title search and subtitle search screens through the static binding fields that
 * SearchActivity and SubtitlesearchActivity expose, so each test reaches the widgets of the most
 * recently created screen directly. Title searches type words, press the keyboard's done action
 * and click the search button; results arrive asynchronously in a VerticalGridFragment, and
 * clicking one must start DetailsActivity. Subtitle searches fill the same kind of form, may pick
 * a theme from the TEMA dialog, and show rows in a BrowseFragment plus a page strip. Results are
 * checked against the server's seeded posts and the query strings in its request log.
 */
package com.zallanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.leanback.app.BrowseFragment;
import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ListRow;

import com.zallanex.activities.DetailsActivity;
import com.zallanex.activities.SearchActivity;
import com.zallanex.activities.SearchResultActivity;
import com.zallanex.activities.SubtitlesearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchTest extends PortalCase {

    private static SearchActivity search(String words) {
        SearchActivity screen = launch(SearchActivity.class, new Intent());
        // The binding is static, so it belongs to the screen launched just above.
        SearchActivity.searchBinding.edtsearch.setText(words);
        SearchActivity.searchBinding.edtsearch.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The done action must hand focus to the search button, as a remote user would expect.
        assertTrue(SearchActivity.searchBinding.btnsearch.hasFocus());
        SearchActivity.searchBinding.btnsearch.performClick();
        return screen;
    }

    @Test
    public void aWordFoundInTitlesListsThePostsAndAResultOpensItsDetails() throws Exception {
        SearchActivity screen = search("gênesis");
        VerticalGridFragment results = (VerticalGridFragment) screen.getFragmentManager().findFragmentById(R.id.Search_fragment);
        // "gênesis" matches two seeded post titles.
        await(() -> results.getAdapter() != null && results.getAdapter().size() == 2);
        assertEquals(View.VISIBLE, SearchActivity.searchBinding.resultLayout.getVisibility());
        clickCard(screen, "Gênesis, capítulo 2");
        Intent details = nextStarted();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("107", details.getStringExtra("id"));
        // Duration and paid flag travel to DetailsActivity as strings, the paid flag as "true".
        assertEquals("31:00", details.getStringExtra("duration"));
        assertEquals("true", details.getStringExtra("paidcontent"));

        // BACK from the results returns to an empty form
        results.getView().requestFocus();
        screen.onBackPressed();
        assertEquals(View.VISIBLE, SearchActivity.searchBinding.searchLayout.getVisibility());
        // Going back also clears the typed words.
        assertEquals("", SearchActivity.searchBinding.edtsearch.getText().toString());
    }

    @Test
    public void aWordFoundNowhereSaysSo() throws Exception {
        search("xyzzy");
        await(() -> "Nenhum resultado encontrado!".equals(SearchActivity.searchBinding.resulttext.getText().toString()));
        // The spinner is hidden once the empty answer is shown.
        assertEquals(View.GONE, SearchActivity.searchBinding.progressBar.getVisibility());

        // SearchResultActivity takes its words from the "text" extra; the trailing space in the
        // match ends the query at "amor".
        launch(SearchResultActivity.class, new Intent().putExtra("text", "amor"));
        await(() -> portal.requests.stream().anyMatch(r -> r.contains("/wp-json/wp/v2/posts?search=amor ")));
    }

    @Test
    public void eachSearchShowsOnlyItsOwnResults() throws Exception {
        SearchActivity screen = search("gênesis");
        VerticalGridFragment results = (VerticalGridFragment) screen.getFragmentManager().findFragmentById(R.id.Search_fragment);
        // another search before the first one's answer has come
        SearchActivity.searchBinding.edtsearch.setText("esperança");
        SearchActivity.searchBinding.btnsearch.performClick();
        // The grid ends with the single match for "esperança".
        await(() -> results.getAdapter() != null && results.getAdapter().size() == 1);
        long until = System.currentTimeMillis() + 1000;
        // A real second of polling gives the first search's late answer time to arrive; the size
        // must still be one, so it was not added.
        await(() -> System.currentTimeMillis() > until);
        assertEquals(1, results.getAdapter().size());
        awaitText(screen, "Canção da esperança");

        // a word found nowhere leaves none of them
        SearchActivity.searchBinding.edtsearch.setText("xyzzy");
        SearchActivity.searchBinding.btnsearch.performClick();
        // A word found nowhere empties the grid instead of leaving the earlier results.
        await(() -> results.getAdapter().size() == 0);
        awaitText(screen, "Nenhum resultado encontrado!");
    }

    @Test
    public void aSubtitleSearchOfSeveralWordsFindsTheLinesAndPages() throws Exception {
        SubtitlesearchActivity screen = launch(SubtitlesearchActivity.class, new Intent());
        SubtitlesearchActivity.searchSubtitleBinding.edtsearch.setText("amor e paz");
        // Same form flow as title search: the done action, then the button.
        SubtitlesearchActivity.searchSubtitleBinding.edtsearch.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SubtitlesearchActivity.searchSubtitleBinding.btnsearch.performClick();
        awaitText(screen, "O amor e a paz começam no lar.");
        // Each matching line shows where in its video it occurs.
        awaitText(screen, "EM: 1 minuto");
        // The result heading repeats the searched words.
        assertEquals("amor e paz", SubtitlesearchActivity.searchSubtitleBinding.resulttext.getText().toString());
        // Spaces in the words are encoded as %20 in the query.
        assertTrue(portal.requests.stream().anyMatch(r -> r.contains("subtitle-search?s=amor%20e%20paz&")));

        // the page strip has one item a page; the second page holds the fifth line
        await(() -> SubtitlesearchActivity.searchSubtitleBinding.gridView.getChildCount() == 2);
        // Clicking the second item of the strip loads that page's lines.
        SubtitlesearchActivity.searchSubtitleBinding.gridView.getChildAt(1).performClick();
        clickCard(screen, "Lá também há amor e paz.");
        Intent details = nextStarted();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("110", details.getStringExtra("id"));
    }

    /**
     * Returns the header name of each row in order; an empty list while the adapter is still null.
     */
    private static List<String> subtitleRows(SubtitlesearchActivity screen) {
        BrowseFragment rows = (BrowseFragment) screen.getFragmentManager().findFragmentById(R.id.subtitlesearch_Fragment);
        List<String> titles = new ArrayList<>();
        // The null check runs on every pass, so a screen with no adapter yet gives an empty list
        // instead of throwing.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().size(); i++) {
            titles.add(((ListRow) rows.getAdapter().get(i)).getHeaderItem().getName());
        }
        return titles;
    }

    /** Picks an item of the TEMA list, as the remote does. */
    private static void pickTheme(int item) {
        // Clicking TEMA opens the theme list as an alert dialog; its item is then chosen by index.
        SubtitlesearchActivity.searchSubtitleBinding.tema.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void aPickedThemeNarrowsTheSubtitleSearchAndThePromptWidensItAgain() throws Exception {
        SubtitlesearchActivity screen = launch(SubtitlesearchActivity.class, new Intent());
        // Item 10 of the list is "Vida futura".
        pickTheme(10);
        assertEquals("Vida futura", SubtitlesearchActivity.searchSubtitleBinding.tema.getText().toString());
        SubtitlesearchActivity.searchSubtitleBinding.edtsearch.setText("o tempo");
        SubtitlesearchActivity.searchSubtitleBinding.btnsearch.performClick();
        await(() -> subtitleRows(screen).size() > 0);
        assertEquals(Arrays.asList("A lei de causa e efeito", "A FAMÍLIA NO EVANGELHO"), subtitleRows(screen));
        // The theme goes into the tema parameter; parceiro and video stay empty and the first page
        // is asked for.
        assertTrue(portal.requests.stream().anyMatch(r -> r.contains("subtitle-search?s=o%20tempo&tema=Vida%20futura&parceiro=&video=&page=1")));

        // Item 0 is the prompt, which clears the theme so the next search covers every theme.
        pickTheme(0);
        SubtitlesearchActivity.searchSubtitleBinding.btnsearch.performClick();
        // Without the theme the same words match three videos.
        await(() -> subtitleRows(screen).size() == 3);
        assertTrue(subtitleRows(screen).contains("Reencarnação e esquecimento do passado"));
    }
}
