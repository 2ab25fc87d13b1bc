/*
 * Fills the 330 by 200 EspiritismoCardView tiles in the rows of DetailsActivity, as video cards
 * with title, category, duration and play icon or as Cards tiles with an overlay title. Card
 * creation caches two colors shared by all cards and applies the unselected look. Each focus
 * change then runs through updateCardBackgroundColor, which picks visibilities from
 * DetailsActivity's static card and post flags. onBindViewHolder sets content and fixed
 * dimensions, and onUnbindViewHolder resets the image padding and the play icon.
 */
package com.zallanex.presenter;

import androidx.leanback.widget.Presenter;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zallanex.R;
import com.zallanex.activities.DetailsActivity;
import com.zallanex.model.Cards;
import com.zallanex.model.Videos;
import com.zallanex.utils.EspiritismoCardView;

public class DetailsCardPresenter extends Presenter {
    private static final int CARD_WIDTH = 330;
    private static final int CARD_HEIGHT = 200;
    /**
     * This stays -1 until onCreateViewHolder reads it from the parent's resources, and every later
     * creation overwrites it.
     */
    private int mSelectedBackgroundColor = -1;
    private int mDefaultBackgroundColor = -1;

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent) {
        mDefaultBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.base);
        mSelectedBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.colorPrimaryDark);

        // The override makes every selection change restyle the card before the base class updates
        // its state.
        EspiritismoCardView cardView = new EspiritismoCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                updateCardBackgroundColor(this, selected);
                super.setSelected(selected);
            }
        };

        // This creation path sets full opacity, the overlay size and zero card padding. It sets no
        // image scale type.
        cardView.setAlpha(1f);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        cardView.setLayoutFadeOverlayDimensions(CARD_WIDTH, CARD_HEIGHT);
        cardView.setPadding(0, 0, 0, 0);
        // Runs last so the default color and the mode's overlays apply to a card that has not been
        // focused yet.
        updateCardBackgroundColor(cardView, false);
        return new ViewHolder(cardView);
    }

    /**
     * Post mode example: selected=true gives primary-dark, the fade layout VISIBLE and play GONE.
     * Card mode always shows the overlay and hides play and fade.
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

        // This 2-pixel image padding is set on each selection change and reset to 0 on unbind.
        cardView.getMainImageView().setPadding(2, 2, 2, 2);




        // The activity's flags tell whether the rows currently show cards or posts
        if (DetailsActivity.card) {

            // Checked before post, so card mode wins if both flags are true. When neither flag is
            // true, the visibilities stay as they are.
            cardView.getFadeoverlay().setVisibility(View.VISIBLE);
            cardView.getmImgPlay().setVisibility(defaultplayviews);

            cardView.getLayoutfade().setVisibility(defaultfadeviews);

            cardView.setfadelayoutVisibility(defaultfadeviews);


        } else if (DetailsActivity.post) {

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
            // A null paid flag becomes "null" through concatenation, so ismUserType is not called.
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


            // The displayed title falls back from getTitulo to getNome. The overlay title below
            // uses getTitle instead.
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


            // A missing image URL starts no load and leaves the recycled image in place.
            if (cards.getImagem() != null) {
                Glide.with(cardView.getContext())
                        .load(cards.getImagem())
                        .into(cardView.getMainImageView());
            }
        }

    }

    /**
     * Only the padding and the play icon are reset. Text and the loaded image remain until the
     * next bind.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder holder) {

        ((EspiritismoCardView) holder.view).getMainImageView().setPadding(0, 0, 0, 0);
        ((EspiritismoCardView) holder.view).getmImgPlay().setVisibility(View.GONE);

    }
}
