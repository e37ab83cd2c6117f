/*
 * Serves a fixed list of pre-built views as ViewPager pages, using each view itself as the page
 * key. instantiateItem attaches the view at that index and returns it, isViewFromObject compares
 * by identity, and destroyItem detaches the view again.
 */
package com.melvavo.wwesports.modules.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter {
    private List<View> mViews;

    public GuidePageAdapter(List<View> views){
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews.get(position));
    }
}
