package com.zallanex.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages fade out while they slide away: full alpha at the centre, none a page off.
 */
public class FadeOutTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setAlpha(1 - Math.abs(position));
    }
}
