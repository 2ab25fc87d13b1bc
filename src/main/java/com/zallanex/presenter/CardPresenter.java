/*
 * Leanback presenter that creates focusable card views and fills them from Videos items.
 * onCreateViewHolder reads the two background colours and wraps each card so that every
 * setSelected call passes through updateCardBackgroundColor, which CPresenter overrides.
 * onBindViewHolder then sizes the card to 330x200 and sets its texts and image.
 */
package com.zallanex.presenter;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.zallanex.R;
import com.zallanex.model.Videos;
import com.zallanex.utils.EspiritismoCardView;

/**
 * Presenter for video cards of 330x200 in grids. The fade layout shows while a card is selected
 * and the play icon while it is not.
 */
public class CardPresenter extends Presenter {
    static final int CARD_WIDTH = 330;
    static final int CARD_HEIGHT = 200;
    /**
     * -1 until the first onCreateViewHolder, which reads both colours from the parent's context
     * each time it runs.
     */
    int mSelectedBackgroundColor = -1;
    int mDefaultBackgroundColor = -1;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        mDefaultBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.base);
        mSelectedBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.colorPrimaryDark);

        // The anonymous subclass makes each selection change repaint the card before the base view
        // handles it.
        EspiritismoCardView cardView = new EspiritismoCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                updateCardBackgroundColor(this, selected);
                super.setSelected(selected);
            }
        };

        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        // Applies the unselected look before any focus arrives, so a new card starts with the base
        // colour and the play icon shown.
        updateCardBackgroundColor(cardView, false);
        cardView.setMainImageScaleType(ImageView.ScaleType.FIT_XY);
        return new ViewHolder(cardView);
    }

    void updateCardBackgroundColor(EspiritismoCardView cardView, boolean selected) {
        cardView.getRelativeLayoutbase().setBackgroundColor(selected ? mSelectedBackgroundColor : mDefaultBackgroundColor);
        // The uneven padding of 2, 2, 1 and 1 pixels lets the background colour show as a border
        // around the card.
        cardView.getRelativeLayoutbase().setPadding(2, 2, 1, 1);
        cardView.getLayoutfade().setVisibility(selected ? View.VISIBLE : View.GONE);
        cardView.getmImgPlay().setVisibility(selected ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        EspiritismoCardView cardView = (EspiritismoCardView) viewHolder.view;
        // Items must be Videos; any other type fails this cast.
        Videos videos = (Videos) item;

        cardView.setLayoutfadeDimensions(CARD_WIDTH, CARD_HEIGHT);
        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
        cardView.setLayoutFadeOverlayDimensions(CARD_WIDTH, CARD_HEIGHT);
        // A paid flag that was never set leaves both badges as they are.
        if (videos.getIsPaidContent() != null) {
            cardView.ismUserType(videos.getIsPaidContent());
        }
        // Html.fromHtml drops markup, so a title of "<b>A</b>" shows as "A". Appending "" gives
        // fromHtml a string even when the title is null.
        cardView.setTitleText(Html.fromHtml(videos.getTitulo() + "").toString());
        cardView.setcategoryText(videos.getCategoria() + "");
        cardView.setmDurationView(videos.getDuracao() + "");
        // With no image URL, Glide is not called for this card.
        if (videos.getImagem() != null) {
            Glide.with(cardView.getContext())
                    .load(videos.getImagem())
                    .into(cardView.getMainImageView());
        }
    }

    /**
     * Nothing is released when a card is unbound.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
