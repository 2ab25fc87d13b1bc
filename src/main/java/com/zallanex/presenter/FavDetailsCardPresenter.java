/*
 * Renders favourites rows on a leanback detail screen as EspiritismoCardView cards for two item
 * kinds, Videos and Cards. onCreateViewHolder reads the two theme colors and builds a card whose
 * setSelected override repaints it through updateCardBackgroundColor before the base class handles
 * the selection. That repaint also chooses which overlays show by reading the static
 * DetailsFavActivity.card and DetailsFavActivity.post flags, so those flags must be set before
 * cards are created or selected. onBindViewHolder fills the text, badge and Glide image for each
 * item, and onUnbindViewHolder resets the padding and the play icon for the next item.
 */
package com.zallanex.presenter;

import androidx.leanback.widget.Presenter;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zallanex.R;
import com.zallanex.activities.DetailsFavActivity;
import com.zallanex.model.Cards;
import com.zallanex.model.Videos;
import com.zallanex.utils.EspiritismoCardView;

public class FavDetailsCardPresenter extends Presenter {

    private static final int CARD_WIDTH = 330;
    private static final int CARD_HEIGHT = 200;
    /**
     * Both colors stay -1 until the first onCreateViewHolder call fills them from resources, and
     * updateCardBackgroundColor depends on that having run.
     */
    private int mSelectedBackgroundColor = -1;
    private int mDefaultBackgroundColor = -1;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        mDefaultBackgroundColor =  ContextCompat.getColor(parent.getContext(), R.color.base);
        mSelectedBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.colorPrimaryDark);
        EspiritismoCardView cardView = new EspiritismoCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                // The repaint runs first, so the new background and overlay state are already in
                // place when the base class processes the selection.
                updateCardBackgroundColor(this, selected);
                super.setSelected(selected);
            }
        };

        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        // The unselected state is painted once here, so a new card never appears before its first
        // selection event has styled it.
        updateCardBackgroundColor(cardView, false);
        cardView.setMainImageScaleType(ImageView.ScaleType.FIT_XY);
        cardView.getMainImageView().setPadding(0,0,0,0);
        return new ViewHolder(cardView);
    }

    private void updateCardBackgroundColor(EspiritismoCardView espiritismoCardView, boolean selected) {
        int color = selected ? mSelectedBackgroundColor : mDefaultBackgroundColor;

        int visibleOnSelected = selected ? View.VISIBLE : View.GONE;
        int hideOnSelected = selected ? View.GONE :  View.VISIBLE;
        int alwaysHide = View.GONE;

        espiritismoCardView.getRelativeLayoutbase().setBackgroundColor(color);

        espiritismoCardView.getRelativeLayoutbase().setPadding(2,2,1,1);
        espiritismoCardView.setLayoutfadeDimensions(CARD_WIDTH, CARD_HEIGHT);

        espiritismoCardView.getFadeoverlay().setPadding(2,2,1,1);
        espiritismoCardView.getMainImageView().setPadding(2,2,2,2);

        // In card mode the fade overlay shows and the play icon and fade layout stay hidden
        // whatever the selection. In post mode the fade layout appears only while the card is
        // selected and the play icon only while it is not. With neither flag set, only the color,
        // padding and size change.
        if(DetailsFavActivity.card){
            espiritismoCardView.getFadeoverlay().setVisibility(View.VISIBLE);
            espiritismoCardView.getmImgPlay().setVisibility(alwaysHide);
            espiritismoCardView.getLayoutfade().setVisibility(View.GONE);
            espiritismoCardView.setfadelayoutVisibility(View.GONE);

        }else if(DetailsFavActivity.post){
            espiritismoCardView.getLayoutfade().setVisibility(visibleOnSelected);
            espiritismoCardView.getFadeoverlay().setVisibility(View.GONE);
            espiritismoCardView.getmImgPlay().setVisibility(hideOnSelected);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        EspiritismoCardView espiritismoCardView = (EspiritismoCardView) viewHolder.view;

        // All three layers get the same 330x200 size, so the image, the fade layer and the overlay
        // line up.
        espiritismoCardView.setLayoutfadeDimensions(CARD_WIDTH, CARD_HEIGHT);
        espiritismoCardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
        espiritismoCardView.setLayoutFadeOverlayDimensions(CARD_WIDTH,CARD_HEIGHT);

        if (item instanceof Videos) {
            Videos videos = (Videos) item;
            // Concatenating with "" turns a null flag into the text "null". The badge call, which
            // unboxes the Boolean, therefore runs only when the flag is present.
            if (!("" + videos.getIsPaidContent()).equals("null")) {
                espiritismoCardView.ismUserType(videos.getIsPaidContent());
            }
            // Html.fromHtml removes markup such as <b> from the title, and toString drops the
            // styling, leaving plain text. A null title shows as "null".
            espiritismoCardView.setTitleText(Html.fromHtml("" + videos.getTitulo()).toString());
            espiritismoCardView.setcategoryText(""+videos.getCategoria());
            espiritismoCardView.setmDurationView("" + videos.getDuracao());
            espiritismoCardView.getLayoutfade().setVisibility(View.GONE);
            espiritismoCardView.setfadelayoutVisibility(View.GONE);
            espiritismoCardView.getmImgPlay().setVisibility(View.VISIBLE);
            if (videos.getImagem() != null) {
                Glide.with(espiritismoCardView.getContext())
                        .load(videos.getImagem())
                        .into(espiritismoCardView.getMainImageView());
            }
        }

        // This check does not depend on the Videos branch. An item of any other type only gets the
        // sizes set above.
        if (item instanceof Cards) {
            Cards cards = (Cards) item;
            espiritismoCardView.setAlpha(1f);

            // The title falls back to getNome when getTitulo is null, while the overlay title
            // below always comes from getTitle.
            if(cards.getTitulo() != null){
                Log.e("tag","cardtitle+"+cards.getTitle());
                espiritismoCardView.setTitleText(Html.fromHtml("" + cards.getTitulo()).toString());
            }else
            {
                Log.e("tag","card  nome+"+cards.getNome());
                espiritismoCardView.setTitleText(Html.fromHtml("" + cards.getNome()).toString());
            }

            espiritismoCardView.setfadeoverlaytitle(cards.getTitle());
            espiritismoCardView.getLayoutfade().setVisibility(View.GONE);
            espiritismoCardView.getFadeoverlay().setVisibility(View.VISIBLE);
            espiritismoCardView.setfadelayoutVisibility(View.GONE);
            espiritismoCardView.getmImgPlay().setVisibility(View.GONE);
            if (cards.getImagem() != null) {
                Glide.with(espiritismoCardView.getContext())
                        .load(cards.getImagem())
                        .into(espiritismoCardView.getMainImageView());
            }
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        EspiritismoCardView espiritismoCardView = (EspiritismoCardView) viewHolder.view;
        // The padding set during selection updates is undone and the play icon hidden, so the next
        // bound item starts from a neutral state.
        espiritismoCardView.getMainImageView().setPadding(0,0,0,0);
        espiritismoCardView.getmImgPlay().setVisibility(View.GONE);
    }

}
