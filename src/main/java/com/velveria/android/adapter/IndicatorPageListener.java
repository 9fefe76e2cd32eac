/*
 * Keeps a row of page indicator dots in step with a ViewPager in a CommunityGroupDetailAdapter
 * row, using the holder captured at construction. Only page selection does anything; both scroll
 * callbacks are empty.
 */
package com.velveria.android.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final CommunityGroupDetailAdapter groupAdapter;
    final CommunityGroupDetailAdapter.ViewHolder holder;

    IndicatorPageListener(CommunityGroupDetailAdapter groupAdapter, CommunityGroupDetailAdapter.ViewHolder viewHolder) {
        this.groupAdapter=groupAdapter;
        this.holder =viewHolder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // Disables the indicator of the selected page and enables all others.
    @Override
    public void onPageSelected(int position) {
        // Each child of llIndicate carries its dot view as its tag, and the loop casts that tag,
        // so every child must have a View tag. For example, selecting position 2 of 4 children
        // disables dot 2 and enables dots 0, 1 and 3.
        int childCount = holder.llIndicate.getChildCount();
        for(int i=0;i<childCount;i++){
            if(position==i){
                ((View)holder.llIndicate.getChildAt(i).getTag()).setEnabled(false);
            }else{
                ((View)holder.llIndicate.getChildAt(i).getTag()).setEnabled(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
