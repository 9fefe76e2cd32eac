/*
 * Feeds the tag screen's pager with one SearchItemFragment per Category, each titled by its
 * category's name. A fragment is built the first time its position is requested and kept in a map
 * keyed by position. After that, getItem returns that same instance for the adapter's whole life,
 * and each fragment carries its Category in its arguments.
 */
package com.velveria.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.velveria.android.entity.Category;
import com.velveria.android.fragment.BaseFragment;
import com.velveria.android.fragment.SearchItemFragment;
import com.velveria.android.network.RequestKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagActivity$MyFragmentViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds a private copy of the list passed to the constructor, so later changes to the caller's
     * list never change getCount or the page titles.
     */
    List<Category> categories = new ArrayList<>();
    FragmentManager fragmentManager;
    private HashMap<Object, Object> fragmentCache;
    final TagActivity activity;

    public TagActivity$MyFragmentViewPagerAdapter(TagActivity activity, FragmentManager fm, List<Category> categories) {
        super(fm);
        this.activity = activity;
        fragmentManager = fm;
        this.categories.addAll(categories);
        fragmentCache = new HashMap<>();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }


    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    // fragments are cached, so nothing is destroyed here
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * On a cache miss, for example position 1 of a two-item list, it takes categories.get(1) and
     * stores it as a Serializable under searchTagKey in a new fragment's arguments. It then caches
     * that fragment under the boxed position, and later calls for 1 return the same object. A
     * position outside 0 to size minus 1 throws from categories.get.
     */
    public BaseFragment getFragment(final int position) {
        SearchItemFragment fragment;
        if (fragmentCache.containsKey(position)) {
            fragment = (SearchItemFragment) fragmentCache.get(position);
        } else {
            Category category = categories.get(position);
            fragment = new SearchItemFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(RequestKeys.searchTagKey, category);
            fragment.setArguments(bundle);
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }
}
