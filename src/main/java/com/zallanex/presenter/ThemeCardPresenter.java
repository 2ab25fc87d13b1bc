/*
 * Renders Videos items as ThemeCardView cards with a title, a category line and a Glide-loaded
 * image. onCreateViewHolder loads the two theme colors, sizes the fade layer and builds a card
 * whose setSelected override repaints it and toggles its fade image before the base class runs.
 * onBindViewHolder fills the card, and unbinding clears the image.
 */
package com.zallanex.presenter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import androidx.leanback.widget.Presenter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zallanex.R;
import com.zallanex.model.Videos;
import com.zallanex.utils.ThemeCardView;
import com.zallanex.utils.Utils;

public class ThemeCardPresenter extends Presenter {

    private static final int CARD_WIDTH = 330;
    private static final int CARD_HEIGHT = 200;
    private int mSelectedBackgroundColor = -1;
    private int mDefaultBackgroundColor = -1;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        mDefaultBackgroundColor =  ContextCompat.getColor(parent.getContext(), R.color.base);
        mSelectedBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.colorPrimaryDark);
        ThemeCardView cardView = new ThemeCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                updateCardBackgroundColor(this, selected);
                super.setSelected(selected);
            }
        };
        cardView.setAlpha(1f);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        cardView.setLayoutFadeDimensions(CARD_WIDTH,CARD_HEIGHT);
        // The 2-pixel padding lets the background color show around the content, so selection
        // appears as a colored edge.
        cardView.setPadding(2,2,2,2);
        updateCardBackgroundColor(cardView, false);
        return new ViewHolder(cardView);
    }
    private void updateCardBackgroundColor(ThemeCardView themeCardView, boolean selected) {
        int color = selected ? mSelectedBackgroundColor : mDefaultBackgroundColor;

        int visibleOnSelected = selected ? View.VISIBLE : View.GONE;

        themeCardView.setBackgroundColor(color);

        themeCardView.setTitleTextFocus(true);
        // The fade image is shown only while the card is selected and is hidden otherwise.
        themeCardView.getmImgFade().setVisibility(visibleOnSelected);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The item is cast without a type check, so any item that is not a Videos throws
        // ClassCastException here.
        Videos videos = (Videos) item;

        ThemeCardView themeCardView = (ThemeCardView) viewHolder.view;

        Utils.LogError(themeCardView.getContext(), "title"+videos.getTitulo());
        themeCardView.setTitleText("" + videos.getTitulo());
        themeCardView.setPadding(2,2,2,2);
        themeCardView.setcategoryText("" + videos.getCategoria());
        themeCardView.setTitleTextFocus(true);
        // Sizes are set only when there is an image. A card without one keeps the fade size it got
        // at creation and the image view's layout size.
        if (videos.getImagem() != null) {
            themeCardView.setMainImageDimensions(CARD_WIDTH,CARD_HEIGHT);
            themeCardView.setLayoutFadeDimensions(CARD_WIDTH,CARD_HEIGHT);
            Glide.with(themeCardView.getContext())
                    .load(videos.getImagem())
                    .into(themeCardView.getMainImageView());
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Drops the image and any load still on its way, so an item with no image shows none.
        Glide.clear(((ThemeCardView) viewHolder.view).getMainImageView());
    }

}
