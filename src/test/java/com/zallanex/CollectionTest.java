/*
 * Checks the collection screen CardsActivity, launched with the slug, title and parent extras that
 * collection builds. The tests cover how a category's posts are paged into the grid, which screen
 * a card opens for each parent kind, how the side menu behaves on return from a second collection,
 * and what an empty collection shows. shown counts the grid's items, with -1 for a grid that has
 * no adapter yet, so waits can tell "not loaded" from "loaded empty".
 */
package com.zallanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.app.VerticalGridFragment;

import com.zallanex.activities.CardsActivity;
import com.zallanex.activities.Child_CanalsActivity;
import com.zallanex.activities.Child_CardActivity;
import com.zallanex.activities.DetailsActivity;

import org.junit.Test;

public class CollectionTest extends PortalCase {

    /** CardsActivity as the home screen opens it. */
    private static CardsActivity open(String slug, String title, String parent) {
        return launch(CardsActivity.class, collection(slug, title, parent));
    }

    private static Intent collection(String slug, String title, String parent) {
        // The parent extra picks the kind of collection; these tests use "category" and
        // "parceiro", and the slug may be empty.
        return new Intent().putExtra("slug", slug).putExtra("title", title).putExtra("parent", parent);
    }

    private static int shown(Activity screen, int fragment) {
        VerticalGridFragment grid = (VerticalGridFragment) screen.getFragmentManager().findFragmentById(fragment);
        return grid.getAdapter() == null ? -1 : grid.getAdapter().size();
    }

    @Test
    public void aCategoryFillsItsGridPageByPageUpToItsLastPost() throws Exception {
        CardsActivity screen = open("estudos", "Estudos", "category");
        // Five posts fill the grid, and the banner shows the title extra rather than the slug.
        await(() -> shown(screen, R.id.cards_fragment) == 5);
        assertEquals("Estudos", CardsActivity.binding.banner.getText().toString());
        assertEquals(View.GONE, CardsActivity.binding.progressBar.getVisibility());
        awaitText(screen, "Perdão e caridade");
        // The counter is set after loading, so await polls until it reads 1 out of the five loaded
        // posts.
        await(() -> "1/5".equals(CardsActivity.binding.count.getText().toString()));
        // Page 2 is asked for by the category's title. No request ever names page 3, so paging
        // stops once the last post is loaded.
        assertTrue(portal.requests.stream().anyMatch(r -> r.contains("categorias?categoria=Estudos&page=2")));
        assertFalse(portal.requests.stream().anyMatch(r -> r.contains("page=3")));
    }

    @Test
    public void aPartnerCardOpensThePartnerScreenAndACategoryCardTheCategoryScreen() throws Exception {
        // A "parceiro" card opens Child_CanalsActivity with the partner's slug and display name,
        // while a "category" card below opens Child_CardActivity with the sub-category's slug.
        CardsActivity partners = open("", "Parceiros", "parceiro");
        clickCard(partners, "Casa da Luz");
        Intent partner = nextStarted();
        assertEquals(Child_CanalsActivity.class.getName(), partner.getComponent().getClassName());
        assertEquals("casa-da-luz", partner.getStringExtra("slug"));
        assertEquals("Casa da Luz", partner.getStringExtra("name"));

        CardsActivity series = open("", "Séries", "category");
        clickCard(series, "Estudo do Gênesis");
        Intent category = nextStarted();
        assertEquals(Child_CardActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("estudo-de-genesis", category.getStringExtra("slug"));
        // the sub-category's second card, after its header card, opens it too
        VerticalGridFragment grid = (VerticalGridFragment) series.getFragmentManager().findFragmentById(R.id.cards_fragment);
        // The click listener is called with null views and row, so the click handling needs only
        // the item at index 1.
        grid.getOnItemViewClickedListener().onItemClicked(null, grid.getAdapter().get(1), null, null);
        assertEquals("estudo-de-genesis", nextStarted().getStringExtra("slug"));

        Child_CardActivity videos = launch(Child_CardActivity.class, category);
        awaitText(videos, "Estudo do Gênesis");
        clickCard(videos, "Gênesis, capítulo 2");
        Intent details = nextStarted();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("107", details.getStringExtra("id"));
        // The paid flag travels as the string "true", not as a boolean extra.
        assertEquals("true", details.getStringExtra("paidcontent"));
        // Only two cards belong to this sub-category's grid.
        assertEquals(2, shown(videos, R.id.child_card));
    }

    @Test
    public void aCollectionOpenedOverAnotherLeavesItsMenuToItOnReturn() throws Exception {
        Activity first = backFromAnother(CardsActivity.class, collection("estudos", "Estudos", "category"),
                collection("palestras", "Palestras", "category"), R.id.cards_fragment);
        // LEFT from the first column opens the first screen's own menu
        first.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(View.VISIBLE, first.findViewById(R.id.nav_bar_expanded).getVisibility());
    }

    @Test
    public void aCollectionWithoutPostsShowsAnEmptyGrid() throws Exception {
        CardsActivity screen = open("entrevistas", "Entrevistas", "category");
        // An empty result never changes the item count, so the test waits for the spinner to hide
        // instead. The grid must then have an adapter with 0 items, not -1.
        await(() -> CardsActivity.binding.progressBar.getVisibility() == View.GONE);
        assertEquals(0, shown(screen, R.id.cards_fragment));
    }
}
