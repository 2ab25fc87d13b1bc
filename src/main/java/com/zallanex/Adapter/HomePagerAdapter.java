/*
 * Builds one ImageView page per Banner for a ViewPager. instantiateItem creates the view, adds it
 * to the container and returns the view itself as the page key. isViewFromObject matches that key
 * by identity, and destroyItem removes the same view. An empty banner list gives zero pages.
 */
package com.zallanex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zallanex.model.Banner;

import java.util.List;

/**
 * One page per banner of the home screen, each showing the banner's image.
 */
public class HomePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<Banner> banners;

    public HomePagerAdapter(Context context, List<Banner> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Glide fetches getSource() asynchronously, so the page is added empty and the picture
        // shows once loading finishes.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(banners.get(position).getSource()).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
