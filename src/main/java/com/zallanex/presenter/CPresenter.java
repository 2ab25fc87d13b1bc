package com.zallanex.presenter;

import android.text.Html;
import android.view.View;

import com.bumptech.glide.Glide;
import com.zallanex.activities.CardsActivity;
import com.zallanex.model.Cards;
import com.zallanex.model.Videos;
import com.zallanex.utils.EspiritismoCardView;

/**
 * Presenter of the collection grid for Videos and Cards items. Overlay visibility follows the
 * static card/post flags that Cards_Fragment sets on CardsActivity for the selected item.
 */
public class CPresenter extends CardPresenter {

    /**
     * Card mode shows the overlay and hides the play icon and fade layout. Post mode shows the
     * fade layout only while selected and the play icon only while not.
     */
    @Override
    void updateCardBackgroundColor(EspiritismoCardView cardView, boolean selected) {
        cardView.getRelativeLayoutbase().setBackgroundColor(selected ? mSelectedBackgroundColor : mDefaultBackgroundColor);
        cardView.getRelativeLayoutbase().setPadding(2, 2, 1, 1);
        if (CardsActivity.card) {
            cardView.getFadeoverlay().setVisibility(View.VISIBLE);
            cardView.getmImgPlay().setVisibility(View.GONE);
            cardView.getLayoutfade().setVisibility(View.GONE);
        } else if (CardsActivity.post) {
            cardView.getLayoutfade().setVisibility(selected ? View.VISIBLE : View.GONE);
            cardView.getFadeoverlay().setVisibility(View.GONE);
            cardView.getmImgPlay().setVisibility(selected ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        EspiritismoCardView cardView = (EspiritismoCardView) viewHolder.view;

        cardView.setLayoutfadeDimensions(CARD_WIDTH, CARD_HEIGHT);
        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
        cardView.setLayoutFadeOverlayDimensions(CARD_WIDTH, CARD_HEIGHT);
        String image;
        if (item instanceof Videos && "post".equals(((Videos) item).getCardType())) {
            Videos videos = (Videos) item;
            if (videos.getIsPaidContent() != null) {
                cardView.ismUserType(videos.getIsPaidContent());
            }
            cardView.setTitleText(Html.fromHtml(videos.getTitulo() + "").toString());
            cardView.setcategoryText(videos.getCategoria() + "");
            cardView.setmDurationView(videos.getDuracao() + "");
            cardView.getFadeoverlay().setVisibility(View.GONE);
            cardView.getmImgPlay().setVisibility(View.VISIBLE);
            image = videos.getImagem();
        } else {
            // Category, speaker and partner cards, from Videos of type "card" or from Cards.
            String title = item instanceof Videos ? ((Videos) item).getTitulo() : ((Cards) item).getTitulo();
            cardView.setHideboth(true);
            cardView.setTitleText(Html.fromHtml(title + "").toString());
            cardView.setfadeoverlaytitle(title);
            cardView.getFadeoverlay().setVisibility(View.VISIBLE);
            cardView.getmImgPlay().setVisibility(View.GONE);
            image = item instanceof Videos ? ((Videos) item).getImagem() : ((Cards) item).getImagem();
        }
        cardView.getLayoutfade().setVisibility(View.GONE);
        if (image != null) {
            Glide.with(cardView.getContext())
                    .load(image)
                    .into(cardView.getMainImageView());
        }
    }
}
