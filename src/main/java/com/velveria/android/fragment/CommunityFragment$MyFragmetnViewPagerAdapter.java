/*
 * Supplies the community pages to a ViewPager, with one CommunityItemFragment per category, each
 * titled by its category value. getOrCreateFragment builds a page on first request and gives it
 * its own category id plus the id of the first category. It then caches the page by position, so
 * getItem and callers in CommunityFragment get the same instance for a position. The category list
 * is copied at construction, so later changes to the caller's list do not reach the adapter.
 */
package com.velveria.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.velveria.android.entity.Category;
import com.velveria.android.network.RequestKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CommunityFragment$MyFragmetnViewPagerAdapter extends
        FragmentStatePagerAdapter {

    final CommunityFragment fragment;
    private List<Category> categories = new ArrayList<Category>();
    private List<CommunityItemFragment> itemFragments = new ArrayList<CommunityItemFragment>();
    private int firstCategoryId;
    private FragmentManager fragmentManager;
    private HashMap<Integer, Object> fragmentCache;

    public CommunityFragment$MyFragmetnViewPagerAdapter(CommunityFragment fragment, FragmentManager fm,
            List<Category> categories) {
        super(fm);
        this.fragment = fragment;
        this.fragmentManager = fm;
        this.categories.addAll(categories);
        // Takes only the first element's id; with an empty list firstCategoryId stays 0.
        Iterator<Category> categoryIterator = this.categories.iterator();
        while (categoryIterator.hasNext()) {
            Category category = (Category) categoryIterator.next();
            this.firstCategoryId = category.getId();
            break;
        }
        fragmentCache = new HashMap<Integer, Object>();

    }


    public CommunityItemFragment getOrCreateFragment(int position) {
        CommunityItemFragment fragment = null;
        // For a position not yet cached, categories.get throws IndexOutOfBoundsException unless 0
        // <= position < getCount().
        if (fragmentCache.containsKey(position)) {
            fragment = (CommunityItemFragment) fragmentCache.get(position);
        } else {
            Category category = categories.get(position);
            fragment = new CommunityItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(RequestKeys.productIdKey, category.getId());
            bundle.putInt(RequestKeys.firstIdKey, firstCategoryId);
            fragment.setArguments(bundle);
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }



    @Override
    public Fragment getItem(int position) {
        return getOrCreateFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return categories.get(position).getValue();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    /**
     * Empty and without a call to super, so the base adapter neither removes nor state-saves pages
     * scrolled out of range, and they stay in fragmentCache.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

}
