/*
 * Pages through a list of prebuilt views. instantiateItem adds the view for a position to the
 * container and returns that same view as the page key, destroyItem removes it again, and
 * isViewFromObject matches a page to its key by identity.
 */
package com.velveria.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class LearnAdapter extends PagerAdapter {

    private List<View> pageViews = new ArrayList<View>();

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position), 0);
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
