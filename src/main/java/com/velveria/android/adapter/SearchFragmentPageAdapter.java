/*
 * Supplies a two-page pager in which each page is a new SearchFragment; the only argument it gets
 * is an "index" of 0 or 1, matching its page.
 */
package com.velveria.android.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.velveria.android.fragment.SearchFragment;

public class SearchFragmentPageAdapter extends FragmentPagerAdapter {

    private boolean hotTab;
    private String title;
    public SearchFragmentPageAdapter(FragmentManager fm, boolean hotTab, String title) {
        super(fm);
        this.hotTab = hotTab;
        this.title = title;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position, so each
        // call builds a new one.
        Fragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        // Any position other than 0 gets index 1.
        if(position==0){
            bundle.putInt("index",0);
        }else{
            bundle.putInt("index",1);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

}
