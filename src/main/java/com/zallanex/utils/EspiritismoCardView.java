/*
 * Builds a leanback card from the espiritismo_card_view layout and exposes its parts: main image,
 * play icon, title, category and duration texts, lock and unlock badges, and the fade, fade
 * overlay and load overlay layers. Presenters call the dimension and text setters on bind, toggle
 * layers through the getters, and show one badge through ismUserType. The info-region visibility
 * is read from a style attribute in the constructor and can be changed by setfadelayoutVisibility;
 * getInfoVisibility reports it back to BaseCardView. Main-image fades are cancelled and alpha
 * restored on detach, so a reused card is never left half transparent.
 */
package com.zallanex.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.leanback.widget.BaseCardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallanex.R;

public class EspiritismoCardView extends BaseCardView {

    private ImageView mImageView;
    private ImageView mImgPlay;
    private TextView mTitleView;
    private TextView fadeoverlaytitle;
    private TextView txtloadmore;
    private TextView mcategoryView;
    private TextView mDurationView;
    private RelativeLayout layoutfade;
    private RelativeLayout fadeoverlay;
    private RelativeLayout unlocked;
    private RelativeLayout locked;
    private TextView fadeoverlaycategory;
    /**
     * Holds one of BaseCardView's CARD_REGION_VISIBLE_* values, or whatever value
     * setfadelayoutVisibility last received.
     */
    private int mfadelayoutVisibility;
    private float mInfoVisFraction;

    private RelativeLayout relativeLayoutbase;
    private RelativeLayout loadoverlay;

    private Boolean mUserType,value;

    public EspiritismoCardView(Context context) {
        // Delegates with no attributes, so the style defaults decide the info visibility.
        this(context, null);
    }

    public EspiritismoCardView(Context context, AttributeSet attrs) {
        // Falls back to the imageCardViewStyle theme attribute for default styling.
        this(context, attrs, R.attr.imageCardViewStyle);
    }

    public  EspiritismoCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lbBaseCardView, defStyle, 0);
        // Inflating with this card as root attaches the layout directly to the card. The returned
        // view is the card itself, so every lookup below searches its children.
        View view = LayoutInflater.from(context).inflate(R.layout.espiritismo_card_view, this);




        mImageView = view.findViewById(R.id.imageviewmain);
        mImgPlay = view.findViewById(R.id.imgplay);
        relativeLayoutbase = view.findViewById(R.id.relativeLayoutbase);
        locked = view.findViewById(R.id.locked);
        unlocked = view.findViewById(R.id.unlocked);
        mTitleView = view.findViewById(R.id.title);
        mcategoryView = view.findViewById(R.id.txtcategory);
        mDurationView = view.findViewById(R.id.txtduration);
        layoutfade = view.findViewById(R.id.layoutfade);
        fadeoverlay = view.findViewById(R.id.fadeoverlay);
        loadoverlay = view.findViewById(R.id.loadoverlay);

        fadeoverlaytitle = view.findViewById(R.id.fadeoverlaytitle);
        txtloadmore = view.findViewById(R.id.txtloadmore);
        fadeoverlaycategory = view.findViewById(R.id.fadeoverlaycategory);



        // Attribute index 5 of the card style, defaulting to CARD_REGION_VISIBLE_ACTIVATED
        mfadelayoutVisibility = a.getInteger(5, CARD_REGION_VISIBLE_ACTIVATED);
        // Recycling returns the TypedArray to the shared pool, so it must not be read after this
        // line.
        a.recycle();
    }

    public ImageView getmImgPlay() {
        return mImgPlay;
    }

    public TextView getTxtloadmore() {
        return txtloadmore;
    }

    public void setTxtloadmore(String loadtext) {
        Log.e("load text","text>>>>>       "+ loadtext);

        if (txtloadmore == null) {
            return;
        }
        // Concatenating with "" shows a null argument as the text "null".
        txtloadmore.setText(""+loadtext);
    }

    public void setmImgPlay(ImageView mImgPlay) {
        this.mImgPlay = mImgPlay;
    }

    public final ImageView getMainImageView() {
        return mImageView;
    }
    public final RelativeLayout getRelativeLayoutbase() {
        return relativeLayoutbase;
    }

    public Boolean ismUserType() {
        return mUserType;
    }

    public Boolean setHideboth(){return value;}


    public void setmUserType(Boolean mUserType) {
        this.mUserType = mUserType;
    }

    public RelativeLayout getFadeoverlay() {
        return fadeoverlay;
    }

    public void setFadeoverlay(RelativeLayout fadeoverlay) {
        this.fadeoverlay = fadeoverlay;
    }

    public RelativeLayout getLoadoverlay() {
        return loadoverlay;
    }

    public void setLoadoverlay(RelativeLayout loadoverlay) {
        this.loadoverlay = loadoverlay;
    }

    /**
     * Acts only on a change. CARD_REGION_VISIBLE_SELECTED while selected sets the fraction to 1,
     * anything else sets 0. requestLayout then re-measures the card.
     */
    public void setfadelayoutVisibility(int visibility) {
        if (mfadelayoutVisibility != visibility) {
            mfadelayoutVisibility = visibility;

            if (mfadelayoutVisibility == CARD_REGION_VISIBLE_SELECTED && isSelected()) {
                mInfoVisFraction = 1.0f;
            } else {
                mInfoVisFraction = 0.0f;
            }
            requestLayout();
        }
    }

    /**
     * BaseCardView reads its info visibility from the style attribute or the last
     * setfadelayoutVisibility value.
     */
    @Override
    public int getInfoVisibility() {
        return mfadelayoutVisibility;
    }

    public RelativeLayout getLayoutfade() {
        return layoutfade;
    }

    public void setLayoutfade(RelativeLayout layoutfade) {
        this.layoutfade = layoutfade;
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false tells the framework that the card's layers do not overlap, so alpha
        // changes on the card can be drawn without an offscreen buffer.
        return false;
    }

    /**
     * Sets whether the main image view adjusts its bounds to its drawable.
     */
    public void setMainImageAdjustViewBounds(boolean adjustViewBounds) {
        if (mImageView != null) {
            mImageView.setAdjustViewBounds(adjustViewBounds);
        }
    }

    /**
     * Sets the scale type of the view described by {@link #getMainImageView()}.
     */
    public void setMainImageScaleType(ImageView.ScaleType scaleType) {
        if (mImageView != null) {
            mImageView.setScaleType(scaleType);
        }
    }

    public void setMainImage(Drawable drawable) {
        // Defaults to fading the new image in.
        setMainImage(drawable, true);
    }
    public void setItemTypelock(boolean overlap){
        // Both lock setters ignore their argument. The lock setter always shows the locked badge,
        // and the unlock setter always shows the unlocked one.
        ismUserType(true);
    }
    public void setItemTypeunlock(boolean overlap){
        ismUserType(false);
    }
    public void setMainImage(Drawable drawable, boolean fade) {
        if (mImageView == null) {
            return;
        }
        mImageView.setImageDrawable(drawable);
        // A null drawable cancels any fade, restores full alpha and hides the view with INVISIBLE,
        // which, unlike GONE, keeps its space in the layout.
        if (drawable == null) {
            mImageView.animate().cancel();
            mImageView.setAlpha(1f);
            mImageView.setVisibility(View.INVISIBLE);

        } else {
            mImageView.setVisibility(View.VISIBLE);
            if (fade) {
                fadeIn(mImageView);
            } else {
                // Without a fade, any fade already running is cancelled and alpha is set to 1, so
                // the new image shows at once.
                mImageView.animate().cancel();
                mImageView.setAlpha(1f);
            }
        }
    }
    public void setMainImageDimensions(int width, int height) {
        // The layout params from inflation are changed in place and set again so the view requests
        // a new layout. The base, fade, fade overlay and load overlay setters below follow the
        // same pattern.
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mImageView.setLayoutParams(lp);

    }
    public void setRelativeLayoutbaseDimensions(int width, int height) {
        ViewGroup.LayoutParams lp = relativeLayoutbase.getLayoutParams();
        lp.width = width;
        lp.height = height;
        relativeLayoutbase.setLayoutParams(lp);
    }
    public void setLayoutfadeDimensions(int width, int height){
        ViewGroup.LayoutParams lp = layoutfade.getLayoutParams();
        lp.width = width;
        lp.height = height;
        layoutfade.setLayoutParams(lp);
    }

    public void setLayoutFadeOverlayDimensions(int width, int height){
        ViewGroup.LayoutParams lp = fadeoverlay.getLayoutParams();
        lp.width = width;
        lp.height = height;
        fadeoverlay.setLayoutParams(lp);
    }
    public void setLayoutLoadOverlayDimensions(int width, int height){
        ViewGroup.LayoutParams lp = loadoverlay.getLayoutParams();
        lp.width = width;
        lp.height = height;
        loadoverlay.setLayoutParams(lp);
    }

    /**
     * Returns the image drawable or null if no image is set.
     */
    public Drawable getMainImage() {
        if (mImageView == null) {
            return null;
        }

        return mImageView.getDrawable();
    }

    /** Sets the title text for this view. */
    public void setTitleText(CharSequence text) {
        // The text setters and getters skip the call or return null when their view was not found
        // in the inflated layout.
        if (mTitleView == null) {
            return;
        }
        mTitleView.setText(text);
    }

    public void setfadeoverlaytitle(CharSequence text){
        if (fadeoverlaytitle != null) {
            fadeoverlaytitle.setText(text);
        }
    }
    public void setfadeoverlayCategory(CharSequence text){
        if(fadeoverlaycategory == null){
            return;
        }
        fadeoverlaycategory.setText(text);
    }
    public void setmDurationView(CharSequence text) {
        if (mDurationView == null) {
            return;
        }
        mDurationView.setText(text);
    }
    public CharSequence getmDurationView() {
        if (mDurationView == null) {
            return null;
        }
        return mDurationView.getText();
    }

    public CharSequence getTitleText() {
        if (mTitleView == null) {
            return null;
        }
        return mTitleView.getText();
    }

    public void setcategoryText(CharSequence text) {
        if (mcategoryView == null) {
            return;
        }
        mcategoryView.setText(text);
    }
    public CharSequence getcategoryText() {
        if (mcategoryView == null) {
            return null;
        }
        return mcategoryView.getText();
    }

    private void fadeIn(View view) {
        // The view starts fully transparent and animates to opaque over the system's short
        // animation time.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(
                view.getContext().getResources()
                        .getInteger(android.R.integer.config_shortAnimTime)
        ).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the fade and restoring alpha before detaching means a card reattached by a
        // recycling list shows its image fully opaque.
        mImageView.animate().cancel();
        mImageView.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    public void setHideboth(Boolean value) {
        // Only true has an effect; false leaves both badges as they were. noUserType behaves the
        // same way.
        if (value) {
            locked.setVisibility(GONE);
            unlocked.setVisibility(GONE);
        }
    }
    public void ismUserType(Boolean mUserType) {
        // Exactly one badge shows: locked for true, unlocked for false. A null argument throws
        // NullPointerException on unboxing.
        if (mUserType) {
            locked.setVisibility(VISIBLE);
            unlocked.setVisibility(GONE);
        } else {
            unlocked.setVisibility(VISIBLE);
            locked.setVisibility(GONE);
        }
    }
    public void isVMS(Boolean type) {
        if (type) {
            // This only toggles the visibility of the overlay category text. Its content is set
            // through the category setters.
            fadeoverlaycategory.setVisibility(VISIBLE);
        } else {
            fadeoverlaycategory.setVisibility(GONE);
        }
    }
    public void noUserType(Boolean noUserType) {
        if (noUserType){
            unlocked.setVisibility(GONE);
            locked.setVisibility(GONE);
        }
    }

    public TextView getFadecategory() {
        return fadeoverlaycategory;
    }

    public void setFadeoverlaycategory(TextView fadecategory) {
        this.fadeoverlaycategory = fadecategory;
    }

    public TextView getFadetitle() {
        return fadeoverlaytitle;
    }

    public void setFadeoverlaytitle(TextView fadetitle) {
        this.fadeoverlaytitle = fadetitle;
    }

    /**
     * Overloads setFadeoverlaycategory(TextView) by argument type: this String version sets the
     * text, while the other replaces the view reference.
     */
    public void setFadeoverlaycategory(String veja_mais_sobre) {
        fadeoverlaycategory.setText(veja_mais_sobre);
    }

}
