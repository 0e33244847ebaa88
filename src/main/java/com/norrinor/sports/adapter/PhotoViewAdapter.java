package com.norrinor.sports.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the photo viewer: each page is a view already holding its PhotoView, added to the
 * pager when shown and removed when it leaves.
 */
public class PhotoViewAdapter extends PagerAdapter {

    /**
     * Each page view can sit in only one container at a time. destroyItem has to remove it before
     * instantiateItem adds it again, or addView throws because the view already has a parent.
     */
    private List<View> mViews;

    public PhotoViewAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
