/*
 * Creates, styles and fills fixed-size EspiritismoCardView tiles for the rows of
 * Child_CardActivity. Videos become cards with title, category, duration and play icon, and Cards
 * become tiles with an overlay title. Every card shares two colors cached at creation. Each card
 * routes its setSelected calls through updateCardBackgroundColor, which picks overlay visibility
 * from the activity's static card and post flags. Unbinding resets only the image padding and the
 * play icon.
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
import com.zallanex.activities.Child_CardActivity;
import com.zallanex.model.Cards;
import com.zallanex.model.Videos;
import com.zallanex.utils.EspiritismoCardView;

public class ChildCardPresenter extends Presenter {
    private static final int CARD_WIDTH = 330;
    private static final int CARD_HEIGHT = 200;
    /**
     * These start at -1 and are filled by onCreateViewHolder before any card can be selected,
     * because the view is built only after both reads.
     */
    private int mSelectedBackgroundColor = -1;
    private int mDefaultBackgroundColor = -1;

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent) {
        mDefaultBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.base);
        mSelectedBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.colorPrimaryDark);

        // Overriding setSelected ties the restyling to leanback's focus changes, and the super
        // call keeps the normal selected state.
        EspiritismoCardView cardView = new EspiritismoCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                updateCardBackgroundColor(this, selected);
                super.setSelected(selected);
            }
        };

        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        // This gives a new card the unselected look, the base color and the current mode's
        // overlays, before it is first focused.
        updateCardBackgroundColor(cardView, false);
        cardView.setMainImageScaleType(ImageView.ScaleType.FIT_XY);
        cardView.getMainImageView().setPadding(0, 0, 0, 0);


        return new ViewHolder(cardView);
    }

    /**
     * Derives one color and two visibilities from the selected state. For example, selected=false
     * in post mode yields the base color, the fade layout GONE and the play icon VISIBLE. Padding
     * and fade dimensions are reapplied on every call.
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

        cardView.getMainImageView().setPadding(2, 2, 2, 2);




        // The activity's flags tell whether the rows currently show cards or posts
        if (Child_CardActivity.card) {

            // If both activity flags are true, the card branch runs. If neither is true, no
            // visibility changes.
            cardView.getFadeoverlay().setVisibility(View.VISIBLE);
            cardView.getmImgPlay().setVisibility(defaultplayviews);

            cardView.getLayoutfade().setVisibility(defaultfadeviews);

            cardView.setfadelayoutVisibility(defaultfadeviews);


        } else if (Child_CardActivity.post) {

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
            // String concatenation maps a null paid flag to "null", and that text is what the
            // check skips.
            if (!(videos.getIsPaidContent() + "").equals("null")){
                cardView.ismUserType(videos.getIsPaidContent());
            }

            // fromHtml followed by toString keeps only the plain text. A null title shows as
            // "null".
            cardView.setTitleText(Html.fromHtml(videos.getTitulo() + "").toString());
            cardView.setcategoryText(videos.getCategoria() + "");

            cardView.setmDurationView(videos.getDuracao() + "");
            cardView.getLayoutfade().setVisibility(View.GONE);
            cardView.setfadelayoutVisibility(View.GONE);
            cardView.getmImgPlay().setVisibility(View.VISIBLE);


            // Without an image URL no load starts, so the recycled view keeps whatever image it
            // had.
            if (videos.getImagem() != null) {
                Glide.with(cardView.getContext())
                        .load(videos.getImagem())
                        .into(cardView.getMainImageView());
            }
        }

        if (item instanceof Cards) {
            Cards cards = (Cards) item;
            cardView.setAlpha(1f);


            // The fallback to getNome covers a missing getTitulo. The overlay title is taken
            // separately from getTitle.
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
     * Padding returns to 0 and stays there on rebinding until selection sets 2 again.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((EspiritismoCardView) viewHolder.view).getMainImageView().setPadding(0, 0, 0, 0);
        ((EspiritismoCardView) viewHolder.view).getmImgPlay().setVisibility(View.GONE);
    }
}
