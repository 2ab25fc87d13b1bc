/*
 * A Leanback card that inflates the subtitlesearch_card_view layout into itself and exposes its
 * image, text and overlay views for a caller to fill. The constructor looks up each child view
 * once and keeps it in a field, and the setters then change the text, size and visibility of those
 * views directly. The main image fades in when a drawable is set, and its animation is cancelled
 * and its alpha reset when the image is cleared or the card is detached. The fade layout's
 * visibility mode lives in mfadelayoutVisibility and is reported through the getInfoVisibility
 * override of BaseCardView.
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

public class SubtitlesearchCardView extends BaseCardView {

    private ImageView mImageView;

    private ImageView mImgPlay;

    /**
     * Only setmUserType writes this field; the lock icons are driven separately by
     * ismUserType(Boolean).
     */
    private Boolean mUserType;

    private Boolean value;

    private RelativeLayout relativeLayoutbase;
    private RelativeLayout locked;
    private RelativeLayout unlocked;

    private TextView mTitleView;
    private TextView mcategoryView;
    private TextView mDurationView;

    private RelativeLayout layoutfade;
    private RelativeLayout fadeoverlay;
    private TextView fadeoverlaycategory;
    private TextView fadeoverlaytitle;
    private RelativeLayout loadoverlay;
    private TextView txtloadmore;


    /**
     * Holds one of BaseCardView's CARD_REGION_VISIBLE_* modes.
     */
    private int mfadelayoutVisibility;

    /**
     * Set to 1 or 0 by setfadelayoutVisibility, depending on the mode and the selected state.
     */
    private float mInfoVisFraction;


    public SubtitlesearchCardView(Context context) {
        this(context, null);
    }

    public SubtitlesearchCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);
    }

    public SubtitlesearchCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Style values are resolved from attrs first and then from defStyle, with no default style
        // resource.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.lbBaseCardView, defStyle, 0);


        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated children directly to the card, so v is the
        // card itself and each lookup below searches its children.
        View v = inflater.inflate(R.layout.subtitlesearch_card_view, this);

        mImageView = v.findViewById(R.id.imageviewmain);

        mImgPlay = v.findViewById(R.id.imgplay);
        relativeLayoutbase=v.findViewById(R.id.relativeLayoutbase);
        locked=v.findViewById(R.id.locked);
        unlocked=v.findViewById(R.id.unlocked);
        mTitleView = v.findViewById(R.id.title);
        mcategoryView = v.findViewById(R.id.txtcategory);
        mDurationView = v.findViewById(R.id.txtduration);
        layoutfade = v.findViewById(R.id.layoutfade);
        fadeoverlay = v.findViewById(R.id.fadeoverlay);
        loadoverlay = v.findViewById(R.id.loadoverlay);
        fadeoverlaytitle = v.findViewById(R.id.fadeoverlaytitle);
        txtloadmore = v.findViewById(R.id.txtloadmore);
        fadeoverlaycategory = v.findViewById(R.id.fadeoverlaycategory);


        // Reads one lbBaseCardView attribute, falling back to CARD_REGION_VISIBLE_ACTIVATED when
        // it is unset. recycle must come after the read, because the TypedArray cannot be used
        // once recycled.
        mfadelayoutVisibility = a.getInteger(5, CARD_REGION_VISIBLE_ACTIVATED);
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
        // Concatenating with an empty string turns a null argument into the text "null" instead of
        // throwing.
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

    /**
     * Returns the stored Boolean, which stays null until setmUserType is called.
     */
    public Boolean ismUserType() {
        return mUserType;
    }

    public Boolean setHideboth() {
        return value;
    }

    public void setmUserType(Boolean mUserType) {
        this.mUserType = mUserType;
    }


    public RelativeLayout getFadeoverlay() {
        return fadeoverlay;
    }

    /**
     * Replacing the field does not add the new view to the card; from then on, the related setters
     * act on the passed view.
     */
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
     * Sets the visibility mode of the fade layout and requests a new layout when it changes.
     *
     * @param visibility The new visibility mode.
     */

    public void setfadelayoutVisibility(int visibility) {
        // Only a real change stores the mode and requests layout, so repeated calls with the same
        // mode do nothing. For example, switching to CARD_REGION_VISIBLE_SELECTED while the card
        // is selected sets the fraction to 1, while any other mode, or an unselected card, sets it
        // to 0.
        if (mfadelayoutVisibility != visibility) {
            mfadelayoutVisibility = visibility;
            if (mfadelayoutVisibility == CARD_REGION_VISIBLE_SELECTED &&
                    isSelected()) {
                mInfoVisFraction = 1.0f;
            } else {
                mInfoVisFraction = 0.0f;
            }
            requestLayout();
        }
    }

    @Override
    public int getInfoVisibility() {
        return mfadelayoutVisibility;
    }

    public RelativeLayout getLayoutfade() {
        return layoutfade;
    }

    public void setLayoutfade(RelativeLayout layoutfade) {
        this.layoutfade=layoutfade;
    }

    /**
     * Sets the main image's ImageView adjustViewBounds property to true if you want the
     * ImageView to adjust its bounds to preserve the aspect ratio of its drawable.
     */
    public void setMainImageAdjustViewBounds(boolean adjustViewBounds) {
        if (mImageView != null) {
            mImageView.setAdjustViewBounds(adjustViewBounds);
        }
    }

    /**
     * Sets the main image's ImageView scale type.
     */
    public void setMainImageScaleType(ImageView.ScaleType scaleType) {
        if (mImageView != null) {
            mImageView.setScaleType(scaleType);
        }
    }
    /**
     * Defaults to fading the image in.
     */
    public void setMainImage(Drawable drawable) {
        setMainImage(drawable, true);
    }

    /**
     * Through ismUserType(true), this always shows the locked icon and hides the unlocked one.
     */
    public void setItemTypelock(boolean show) {
        ismUserType(true);
    }

    /**
     * Through ismUserType(false), this always shows the unlocked icon and hides the locked one.
     */
    public void setItemTypeunlock(boolean show) {
        ismUserType(false);
    }

    /**
     * Sets the main image.
     * @param drawable The drawable to be used for the main image.
     * @param fade If true, the image will fade into place.
     */
    public void setMainImage(Drawable drawable, boolean fade) {
        if (mImageView == null) {
            return;
        }
       mImageView.setImageDrawable(drawable);
       // A null drawable leaves the view INVISIBLE rather than GONE, so it keeps its layout space.
       // Alpha is reset so that a later drawable set without a fade appears fully opaque.
       if (drawable == null) {
            mImageView.animate().cancel();
            mImageView.setAlpha(1f);
            mImageView.setVisibility(View.INVISIBLE);
        } else {
            mImageView.setVisibility(View.VISIBLE);
            // With fade, alpha restarts from 0. Without it, any running fade is cancelled first,
            // so it cannot overwrite the alpha of 1.
            if (fade) {
                fadeIn(mImageView);
            } else {
                mImageView.animate().cancel();
                mImageView.setAlpha(1.0f);
            }
        }
    }

    /**
     * @param width The width of the main image view.
     * @param height The height of the main image view.
     */
    public void setMainImageDimensions(int width, int height) {
        // Changes the existing layout params, which exist because the view was inflated into this
        // card; setLayoutParams is what triggers the relayout.
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mImageView.setLayoutParams(lp);
    }
    /**
     * The base, fade and overlay resizers follow the same pattern, taking pixel sizes or
     * LayoutParams constants such as MATCH_PARENT.
     */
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

    public void setLayoutFadeOverlayDimensions(int width,int height){
        ViewGroup.LayoutParams lp = fadeoverlay.getLayoutParams();
        lp.width = width;
        lp.height = height;
        fadeoverlay.setLayoutParams(lp);
    }

    public void setLayoutLoadOverlayDimensions(int width,int height){
        ViewGroup.LayoutParams lp = loadoverlay.getLayoutParams();
        lp.width = width;
        lp.height = height;
        loadoverlay.setLayoutParams(lp);
    }


    /**
     * Returns the main image drawable.
     */
    public Drawable getMainImage() {
        // The null-guarded getters return null when the matching view was not found in the
        // inflated layout.
        if (mImageView == null) {
            return null;
        }
        return mImageView.getDrawable();
    }

    /**
     * Sets the title text for the view.
     */
    public void setTitleText(CharSequence text) {
        // The setters guarded this way do nothing when their view was not found in the layout.
        if (mTitleView == null) {
            return;
        }
        mTitleView.setText(text);
    }

    public void setfadeoverlaytitle(CharSequence text) {
        if (fadeoverlaytitle != null)
            fadeoverlaytitle.setText(text);
    }

    public void setfadeoverlayCategory(CharSequence text) {
        if (fadeoverlaycategory == null) {
            return;
        }
        fadeoverlaycategory.setText(text);
    }
    public void setmDurationView(CharSequence text){
        if (mDurationView == null) {
            return;
        }
        mDurationView.setText(text);
    }

    /**
     * Returns the duration text for the view.
     */
    public CharSequence getmDurationView() {
        if (mDurationView == null) {
            return null;
        }
        return mDurationView.getText();
    }
    /**
     * Returns the title text for the view.
     */
    public CharSequence getTitleText() {
        if (mTitleView == null) {
            return null;
        }
        return mTitleView.getText();
    }

    /**
     * Sets the category text for the view.
     */
    public void setcategoryText(CharSequence text) {
        if (mcategoryView == null) {
            return;
        }
        mcategoryView.setText(text);
    }

    /**
     * Returns the category text for the view.
     */
    public CharSequence getcategoryText() {
        if (mcategoryView == null) {
            return null;
        }
        return mcategoryView.getText();
    }

    private void fadeIn(View v) {
        v.setAlpha(0.0f);
        // Fades from fully transparent to opaque over the platform's short animation time.
        v.animate()
                .alpha(1.0f)
                .setDuration(
                        v.getContext()
                                .getResources()
                                .getInteger(android.R.integer.config_shortAnimTime))
                .start();
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the alpha fade draw without an offscreen layer.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels any running fade and restores full alpha, so the card is not left
        // half-transparent when it is attached again.
        mImageView.animate().cancel();
        mImageView.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    public void setHideboth(Boolean value) {
        // Only true hides both icons; false leaves their visibility as it was.
        if (value){
            locked.setVisibility(GONE);
            unlocked.setVisibility(GONE);
        }
    }

    public void ismUserType(Boolean mUserType) {
       // A null argument throws on unboxing. True shows the locked icon and false the unlocked
       // one, so exactly one of the two stays visible.
       if (mUserType){
           locked.setVisibility(VISIBLE);
           unlocked.setVisibility(GONE);
       }else {
           unlocked.setVisibility(VISIBLE);
           locked.setVisibility(GONE);
       }
    }

    public void isVMS(Boolean type) {
        // True shows the overlay category text; false removes it from the layout.
        if (type) {
            fadeoverlaycategory.setVisibility(View.VISIBLE);
        } else {
            fadeoverlaycategory.setVisibility(View.GONE);
        }
    }

    public void noUserType(Boolean noUserType) {
        // Same effect as setHideboth(true); false changes nothing.
        if (noUserType){
            unlocked.setVisibility(GONE);
            locked.setVisibility(GONE);
        }
    }

    public TextView getFadecategory() {
        return fadeoverlaycategory;
    }

    public void setFadeoverlaycategory(TextView fadecategory) {
        // The String overload below sets text on the current view instead of replacing the view.
        this.fadeoverlaycategory = fadecategory;
    }

    public TextView getFadetitle() {
        return fadeoverlaytitle;
    }

    public void setFadeoverlaytitle(TextView fadetitle) {
        this.fadeoverlaytitle = fadetitle;
    }


    public void setFadeoverlaycategory(String veja_mais_sobre) {
        // Unlike setfadeoverlayCategory, this method does not check the view for null before
        // setting text.
        fadeoverlaycategory.setText(veja_mais_sobre);
    }

}
