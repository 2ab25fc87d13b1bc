/*
 * Builds and fills fixed-size EspiritismoCardView tiles for a leanback row. A Videos item shows
 * its title, category, duration and play icon, and a Cards item shows its title on the fade
 * overlay. onCreateViewHolder caches two resource colors in fields that every card shares. The
 * card's setSelected override then calls updateCardBackgroundColor on each focus change, and that
 * method reads the static card and post flags of Child_CanalsActivity to decide which overlays
 * show. onBindViewHolder fills the content, and onUnbindViewHolder resets the image padding and
 * the play icon.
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
import com.zallanex.activities.Child_CanalsActivity;
import com.zallanex.model.Cards;
import com.zallanex.model.Videos;
import com.zallanex.utils.EspiritismoCardView;

public class ChildCanalPresenter extends Presenter {
    private static final int CARD_WIDTH = 330;
    private static final int CARD_HEIGHT = 200;
    /**
     * Both fields stay -1 until the first onCreateViewHolder. Every later call reloads them from
     * the parent's resources, so all cards use the last colors read.
     */
    private int mSelectedBackgroundColor = -1;
    private int mDefaultBackgroundColor = -1;

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent) {
        mDefaultBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.base);
        mSelectedBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.colorPrimaryDark);

        // The anonymous subclass restyles the card before the base class records the new selected
        // state.
        EspiritismoCardView cardView = new EspiritismoCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                updateCardBackgroundColor(this, selected);
                super.setSelected(selected);
            }
        };

        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        updateCardBackgroundColor(cardView, false);
        cardView.setMainImageScaleType(ImageView.ScaleType.FIT_XY);
        cardView.getMainImageView().setPadding(0, 0, 0, 0);


        return new ViewHolder(cardView);
    }

    /**
     * Post mode example: selected=true gives the primary-dark color, the fade layout VISIBLE and
     * the play icon GONE; selected=false gives the base color, fade GONE and play VISIBLE. In card
     * mode the overlay shows and play and fade stay hidden whatever the selection.
     */
    private void updateCardBackgroundColor(EspiritismoCardView cardView, boolean selected) {
        int color = selected ? mSelectedBackgroundColor : mDefaultBackgroundColor;
        int selectedfadeviews = selected ? View.VISIBLE : View.GONE;
        int selectedplayviews = selected ? View.GONE : View.VISIBLE;

        int defaultfadeviews = View.GONE;
        int defaultplayviews = View.GONE;

        cardView.getRelativeLayoutbase().setBackgroundColor(color);


        cardView.getRelativeLayoutbase().setPadding(2, 2, 1, 1);

        cardView.setLayoutfadeDimensions(CARD_WIDTH, CARD_HEIGHT);
        cardView.getFadeoverlay().setPadding(2, 2, 1, 1);

        // Selection sets a 2-pixel image padding that onUnbindViewHolder resets to 0. Binding
        // leaves it alone, so a rebound card keeps 0 until its next selection change.
        cardView.getMainImageView().setPadding(2, 2, 2, 2);




        // The activity's flags tell whether the rows currently show cards or posts
        if (Child_CanalsActivity.card) {

            // Card mode is tested first, so it wins when both flags are true. When neither flag is
            // set, only color and padding change.
            cardView.getFadeoverlay().setVisibility(View.VISIBLE);
            cardView.getmImgPlay().setVisibility(defaultplayviews);

            cardView.getLayoutfade().setVisibility(defaultfadeviews);

            cardView.setfadelayoutVisibility(defaultfadeviews);


        } else if (Child_CanalsActivity.post) {

            cardView.getLayoutfade().setVisibility(selectedfadeviews);
            cardView.getFadeoverlay().setVisibility(defaultfadeviews);
            cardView.getmImgPlay().setVisibility(selectedplayviews);

        }


    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        EspiritismoCardView cardView = (EspiritismoCardView) viewHolder.view;


        cardView.setLayoutfadeDimensions(CARD_WIDTH, CARD_HEIGHT);
        cardView.setMainImageDimensions(CARD_WIDTH,CARD_HEIGHT);
        cardView.setLayoutFadeOverlayDimensions(CARD_WIDTH,CARD_HEIGHT);
        if (item instanceof Videos) {
            Videos videos = (Videos) item;
            // Adding "" turns a null value into the text "null", so ismUserType is skipped when
            // the paid flag is missing.
            if (!(videos.getIsPaidContent() + "").equals("null")){
                cardView.ismUserType(videos.getIsPaidContent());
            }

            cardView.setTitleText(Html.fromHtml(videos.getTitulo() + "").toString());
            cardView.setcategoryText(videos.getCategoria() + "");

            cardView.setmDurationView(videos.getDuracao() + "");
            cardView.getLayoutfade().setVisibility(View.GONE);
            cardView.setfadelayoutVisibility(View.GONE);
            cardView.getmImgPlay().setVisibility(View.VISIBLE);


            if (videos.getImagem() != null) {
                Glide.with(cardView.getContext())
                        .load(videos.getImagem())
                        .into(cardView.getMainImageView());
            }
        }

        if (item instanceof Cards) {
            Cards cards = (Cards) item;
            cardView.setAlpha(1f);


            // The visible title prefers getTitulo and falls back to getNome, but the overlay title
            // below always comes from getTitle.
            if(cards.getTitulo() != null){
                Log.e("tag","cardtitle+"+cards.getTitle());
                cardView.setTitleText(Html.fromHtml(cards.getTitulo() + "").toString());
            }else{
                Log.e("tag","card  nome+"+cards.getNome());
                cardView.setTitleText(Html.fromHtml(cards.getNome() + "").toString());
            }

            cardView.setfadeoverlaytitle(cards.getTitle());
            cardView.getLayoutfade().setVisibility(View.GONE);
            cardView.getFadeoverlay().setVisibility(View.VISIBLE);
            cardView.setfadelayoutVisibility(View.GONE);
            cardView.getmImgPlay().setVisibility(View.GONE);


            if (cards.getImagem() != null) {
                Glide.with(cardView.getContext())
                        .load(cards.getImagem())
                        .into(cardView.getMainImageView());
            }
        }

    }

    /**
     * Text, colors and the loaded image stay as they are until the next bind.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((EspiritismoCardView) viewHolder.view).getMainImageView().setPadding(0, 0, 0, 0);
        ((EspiritismoCardView) viewHolder.view).getmImgPlay().setVisibility(View.GONE);
    }
}
