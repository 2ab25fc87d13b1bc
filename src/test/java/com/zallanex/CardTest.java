/*
 * Exercises the card views and their presenters directly, without launching any screen. Each
 * presenter creates a view holder inside a bare FrameLayout and binds model objects, and the card
 * is then checked through its badges, title, overlay text and image. The recycling test binds one
 * item, unbinds it and binds another into the same holder, so that any state left over from the
 * first item would show up in the assertions.
 */
package com.zallanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import com.zallanex.model.Cards;
import com.zallanex.model.Videos;
import com.zallanex.presenter.ChildCanalPresenter;
import com.zallanex.presenter.ChildCardPresenter;
import com.zallanex.presenter.DetailsCardPresenter;
import com.zallanex.presenter.FavDetailsCardPresenter;
import com.zallanex.presenter.SubtitlesearchCardPresenter;
import com.zallanex.presenter.ThemeCardPresenter;
import com.zallanex.utils.EspiritismoCardView;
import com.zallanex.utils.SubtitlesearchCardView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The card views and the presenters that bind the lists' items to them. */
public class CardTest extends PortalCase {

    /**
     * A FrameLayout on the application context is enough of a parent for onCreateViewHolder, so no
     * activity is needed.
     */
    private static Presenter.ViewHolder holder(Presenter presenter) {
        return presenter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    /**
     * locked and unlocked are View visibility constants, such as VISIBLE or GONE, expected for the
     * two badge views.
     */
    private static void assertBadges(View card, int locked, int unlocked) {
        assertEquals(locked, card.findViewById(R.id.locked).getVisibility());
        assertEquals(unlocked, card.findViewById(R.id.unlocked).getVisibility());
    }

    @Test
    public void theCardsLockUnlockAndShowTheirOverlayCategory() {
        EspiritismoCardView card = new EspiritismoCardView(RuntimeEnvironment.getApplication());
        card.setItemTypelock(true);
        assertBadges(card, View.VISIBLE, View.GONE);
        // Unlock after lock must also hide the lock badge, so each of the two setters switches the
        // other badge off as well as showing its own.
        card.setItemTypeunlock(true);
        assertBadges(card, View.GONE, View.VISIBLE);
        card.setfadeoverlayCategory("VEJA MAIS SOBRE");
        // The overlay category text is set but stays hidden while isVMS is false; isVMS(true) then
        // shows that same text.
        card.isVMS(false);
        assertEquals(View.GONE, card.getFadecategory().getVisibility());
        card.isVMS(true);
        assertEquals("VEJA MAIS SOBRE", card.getFadecategory().getText().toString());

        // The subtitle search card view is held to the same badge and overlay rules as the main
        // card view.
        SubtitlesearchCardView line = new SubtitlesearchCardView(RuntimeEnvironment.getApplication());
        line.setItemTypelock(true);
        assertBadges(line, View.VISIBLE, View.GONE);
        line.setItemTypeunlock(true);
        assertBadges(line, View.GONE, View.VISIBLE);
        line.setfadeoverlayCategory("VEJA MAIS SOBRE");
        line.isVMS(true);
        assertEquals("VEJA MAIS SOBRE", line.getFadecategory().getText().toString());
    }

    @Test
    public void aCollectionCardShowsItsTitleOrElseItsName() {
        Cards named = new Cards();
        named.setNome("Casa da Luz");
        Cards titled = new Cards();
        titled.setNome("casa-da-luz");
        titled.setTitulo("Casa da Luz");
        // Every one of the four presenters must show the title when one is set and fall back to
        // the name otherwise, so both cards read the same.
        for (Presenter presenter : new Presenter[] {new ChildCanalPresenter(), new ChildCardPresenter(),
                new DetailsCardPresenter(), new FavDetailsCardPresenter()}) {
            Presenter.ViewHolder holder = holder(presenter);
            for (Cards item : new Cards[] {named, titled}) {
                presenter.onBindViewHolder(holder, item);
                assertEquals("Casa da Luz", ((EspiritismoCardView) holder.view).getTitleText().toString());
            }
        }
    }

    @Test
    public void aRecycledCardKeepsNothingOfItsLastItem() throws Exception {
        Videos paid = new Videos();
        paid.setTitulo("Reencarnação e esquecimento do passado");
        paid.setIsPaidContent(true);
        paid.setImagem("https://www.videoportal.example/media/reencarnacao.png");
        Videos plain = new Videos();
        plain.setTitulo("Vida futura");

        SubtitlesearchCardPresenter lines = new SubtitlesearchCardPresenter();
        Presenter.ViewHolder line = holder(lines);
        // A paid video shows the lock badge. After unbind, a video whose paid flag was never set
        // must show neither badge.
        lines.onBindViewHolder(line, paid);
        assertBadges(line.view, View.VISIBLE, View.GONE);
        lines.onUnbindViewHolder(line);
        lines.onBindViewHolder(line, plain);
        assertBadges(line.view, View.GONE, View.GONE);

        ThemeCardPresenter themes = new ThemeCardPresenter();
        Presenter.ViewHolder theme = holder(themes);
        ImageView image = ((BaseCardView) theme.view).findViewById(R.id.imageviewmain);
        themes.onBindViewHolder(theme, paid);
        // The image loads after binding, so the test waits for a drawable before unbinding. The
        // assertNull after rebinding a video with no image shows that the old picture does not
        // stay.
        await(() -> image.getDrawable() != null);
        themes.onUnbindViewHolder(theme);
        themes.onBindViewHolder(theme, plain);
        assertNull(image.getDrawable());
    }
}
