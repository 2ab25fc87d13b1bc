/*
 * Fills the 360 by 202 EspiritismoCardView tiles on the home rows, where one Videos class carries
 * either a post or a card, told apart by getCardType. Cards items are also accepted and shown with
 * their name and extra text on the fade overlay. Each card sends focus changes through
 * updateCardBackgroundColor, which colors the card view itself and reads and writes the static
 * post and card flags of HomeActivity. Unbinding does nothing, so each bind must set every
 * visibility itself.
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
import com.zallanex.activities.HomeActivity;
import com.zallanex.model.Cards;
import com.zallanex.model.Videos;
import com.zallanex.utils.EspiritismoCardView;

public class CustomCardPresenter extends Presenter {
    /**
     * This size is larger than the 330 by 200 used in the other presenters. It is applied to the
     * image, fade layout and overlay on each bind.
     */
    private static final int CARD_WIDTH = 360;
    private static final int CARD_HEIGHT = 202;
    /**
     * Reloaded from resources on every onCreateViewHolder and shared by all cards this presenter
     * styles.
     */
    private int mSelectedBackgroundColor = -1;
    private int mDefaultBackgroundColor = -1;

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent) {
        mDefaultBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.base);
        mSelectedBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.colorPrimaryDark);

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
     * Unlike the other presenters, this sets the color and padding on the card view itself. Post
     * mode example: selected=true gives primary-dark, play GONE and fade VISIBLE; selected=false
     * gives base, play VISIBLE and fade GONE.
     */
    private void updateCardBackgroundColor(EspiritismoCardView view, boolean selected) {
        int color = selected ? mSelectedBackgroundColor : mDefaultBackgroundColor;
        int playviews = selected ? View.GONE : View.VISIBLE;
        final int fadevisible = selected ? View.VISIBLE : View.GONE;


        view.setBackgroundColor(color);
        view.setPadding(2, 2, 1, 1);


        // The post and card modes exclude each other, so the other flag is cleared
        if (HomeActivity.post) {
            // Post mode is checked first. This branch forces HomeActivity.card to false on every
            // selection change, and that changes the flag for any other code that reads it.
            view.getmImgPlay().setVisibility(playviews);
            view.getLayoutfade().setVisibility(fadevisible);
            HomeActivity.card = false;
        } else if (HomeActivity.card) {
            // In card mode selection changes only the color, and play and fade stay hidden.
            view.getmImgPlay().setVisibility(View.GONE);
            view.getLayoutfade().setVisibility(View.GONE);
            HomeActivity.post = false;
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
            Log.d("zz","       "+videos.getCardType());
            // Only "post" and "card" are handled. Any other card type gets just the dimension
            // setup, and the recycled content stays.
            if(videos.getCardType().equals("post")){
                if (!(videos.getIsPaidContent() + "").equals("null")){
                    cardView.ismUserType(videos.getIsPaidContent());

                }
                cardView.setTitleText(Html.fromHtml(videos.getTitulo() + "").toString());
                cardView.setcategoryText(videos.getCategoria() + "");

                cardView.setmDurationView(videos.getDuracao() + "");
                cardView.getFadeoverlay().setVisibility(View.GONE);
                cardView.getLayoutfade().setVisibility(View.GONE);
                cardView.setfadelayoutVisibility(View.GONE);
                cardView.getmImgPlay().setVisibility(View.VISIBLE);



                if (videos.getImagem() != null) {
                    Glide.with(cardView.getContext())
                            .load(videos.getImagem())
                            .into(cardView.getMainImageView());
                }
            }
            else if(videos.getCardType().equals("card"))
            {
                // This test is the reverse of the post branch: when the paid flag is missing (its
                // text is "null"), the card calls setHideboth(true).
                if ((videos.getIsPaidContent() + "").equals("null")){
                    cardView.setHideboth(true);


                }
                cardView.getFadeoverlay().setVisibility(View.VISIBLE);
                cardView.getLayoutfade().setVisibility(View.GONE);
                cardView.setfadelayoutVisibility(View.GONE);
                cardView.setfadeoverlayCategory(videos.getExtraText());
                cardView.getmImgPlay().setVisibility(View.GONE);
                cardView.setTitleText(Html.fromHtml(videos.getTitulo() + "").toString());
                // Category and duration are blanked so a recycled card that last showed a post
                // keeps none of its text.
                cardView.setcategoryText("");
                cardView.setmDurationView("");
                cardView.setfadeoverlaytitle(videos.getTitulo());


                if (videos.getImagem() != null) {
                    Glide.with(cardView.getContext())
                            .load(videos.getImagem())
                            .into(cardView.getMainImageView());
                }

            }
        }

        if (item instanceof Cards) {
            Cards cards = (Cards) item;
            cardView.getFadeoverlay().setVisibility(View.VISIBLE);
            // Cards items use getNome for both the visible title and the overlay title, and
            // getExtraText as the overlay category.
            cardView.setTitleText(Html.fromHtml(cards.getNome() + "").toString());
            cardView.setcategoryText("");
            cardView.setmDurationView("");
            cardView.setfadeoverlaytitle(cards.getNome());
            cardView.getLayoutfade().setVisibility(View.GONE);
            cardView.setfadeoverlayCategory(cards.getExtraText());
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
     * Nothing is reset here. onBindViewHolder sets all the visibilities again each time.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
