package com.zallanex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import com.zallanex.R;

/**
 * Leanback card for themes, speakers, partners and categories: an image, a fade shown on focus
 * and a title, inflated from theme_card_view. These lists carry no category, so the card has no
 * line for one.
 */
public class ThemeCardView extends BaseCardView {

    private ImageView mImageView;
    private ImageView mImgFade;
    private RelativeLayout layoutfade;
    private TextView mTitleView;

    public ThemeCardView(Context context) {
        this(context, null);
    }

    public ThemeCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);
    }

    public ThemeCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.theme_card_view, this);
        mImageView = view.findViewById(R.id.imageviewmain);
        mImgFade = view.findViewById(R.id.imgfade);
        layoutfade = view.findViewById(R.id.layoutfade);
        mTitleView = view.findViewById(R.id.title);
    }

    public final ImageView getMainImageView() {
        return mImageView;
    }

    public View getmImgFade() {
        return mImgFade;
    }

    public void setTitleText(CharSequence text) {
        mTitleView.setText(text);
    }

    public void setcategoryText(CharSequence text) {
    }

    /**
     * A selected title scrolls when it is too long for the card.
     */
    public void setTitleTextFocus(boolean focus) {
        mTitleView.setSelected(focus);
    }

    public void setMainImageDimensions(int width, int height) {
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mImageView.setLayoutParams(lp);
    }

    public void setLayoutFadeDimensions(int width, int height) {
        ViewGroup.LayoutParams lp = layoutfade.getLayoutParams();
        lp.width = width;
        lp.height = height;
        layoutfade.setLayoutParams(lp);
    }
}
