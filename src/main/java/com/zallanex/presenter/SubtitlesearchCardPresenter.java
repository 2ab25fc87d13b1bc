/*
 * Renders Videos items as SubtitlesearchCardView cards that show a fixed bundled picture instead
 * of the video image, with the duration in the category line. onCreateViewHolder loads the theme
 * colors and builds a card whose setSelected override repaints the background before the base
 * class runs. onBindViewHolder fills the card, and unbinding leaves it unchanged.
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
import com.zallanex.model.Videos;
import com.zallanex.utils.SubtitlesearchCardView;

public class SubtitlesearchCardPresenter  extends Presenter {

    private static final int CARD_WIDTH = 360;
    private static final int CARD_HEIGHT = 202;
    private int mSelectedBackgroundColor = -1;
    private int mDefaultBackgroundColor = -1;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        mDefaultBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.base);
        mSelectedBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.colorPrimaryDark);
        SubtitlesearchCardView cardView = new SubtitlesearchCardView(parent.getContext()) {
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
        cardView.getMainImageView().setPadding(0,0,0,0);
        return new ViewHolder(cardView);
    }

    private void updateCardBackgroundColor(SubtitlesearchCardView espiritismoCardView, boolean selected) {
        int color = selected ? mSelectedBackgroundColor : mDefaultBackgroundColor;

        // The background goes on the card view itself. The 2/1 pixel padding leaves a strip of
        // that color around the content, so the selected color shows as an edge.
        espiritismoCardView.setBackgroundColor(color);
        espiritismoCardView.setPadding(2,2,1,1);


    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        SubtitlesearchCardView espiritismoCardView = (SubtitlesearchCardView) viewHolder.view;

        espiritismoCardView.setLayoutfadeDimensions(CARD_WIDTH, CARD_HEIGHT);
        espiritismoCardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
        espiritismoCardView.setLayoutFadeOverlayDimensions(CARD_WIDTH, CARD_HEIGHT);

        if (item instanceof Videos) {
            Videos videos = (Videos) item;

            Log.d("zz", "       " + videos.getCardType());
            // A null paid flag becomes the text "null". In that case both lock badges are hidden
            // instead of one being shown.
            if (!("" + videos.getIsPaidContent()).equals("null")) {
                espiritismoCardView.ismUserType(videos.getIsPaidContent());

            } else {
                espiritismoCardView.setHideboth(true);
            }
            // The Spanned from Html.fromHtml is passed as it is, so simple HTML styling in the
            // title is kept.
            espiritismoCardView.setTitleText(Html.fromHtml("" + videos.getTitulo()));
            // For a duration of "12:30" the category line reads "EM: 12:30", and the duration view
            // is emptied.
            espiritismoCardView.setcategoryText("EM: "+videos.getDuracao());
            espiritismoCardView.setmDurationView("" );
            // The fade layout ends up visible, because the later call sets it VISIBLE again after
            // it is hidden here.
            espiritismoCardView.getLayoutfade().setVisibility(View.GONE);
            espiritismoCardView.setfadelayoutVisibility(View.GONE);
            espiritismoCardView.getLayoutfade().setVisibility(View.VISIBLE);
            espiritismoCardView.getmImgPlay().setVisibility(View.GONE);
            // The image URL only decides whether a picture appears at all. What Glide loads is the
            // bundled languageimage drawable.
            if (videos.getImagem() != null) {
                Glide.with(espiritismoCardView.getContext())
                        .load(R.drawable.languageimage)
                        .into(espiritismoCardView.getMainImageView());
            }

        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {


    }
}
