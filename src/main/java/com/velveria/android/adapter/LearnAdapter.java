package com.velveria.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class LearnAdapter extends PagerAdapter {

    private List<View> pageViews = new ArrayList<View>();

    @Override
    public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        arg0.removeView(pageViews.get(arg1));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup arg0, int arg1) {
        // Each page view is its own key object, which is why isViewFromObject compares by
        // identity.
        arg0.addView(pageViews.get(arg1), 0);
        return pageViews.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
