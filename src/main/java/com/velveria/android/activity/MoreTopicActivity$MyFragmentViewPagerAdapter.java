/*
 * Supplies the pages of the topic pager: one RecommendItemFragment per Category, each titled with
 * that category's name. The constructor copies the given categories into its own list, so later
 * changes to the caller's list do not change the page count. getItem goes through getFragment,
 * which builds a fragment on first request with its category under the search-tag key and caches
 * it by position, so each position returns the same instance. destroyItem has an empty body, so
 * the parent adapter's teardown of pages does not run.
 */
package com.velveria.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.velveria.android.entity.Category;
import com.velveria.android.fragment.BaseFragment;
import com.velveria.android.fragment.RecommendItemFragment;
import com.velveria.android.network.RequestKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreTopicActivity$MyFragmentViewPagerAdapter extends FragmentStatePagerAdapter {
        FragmentManager fragmentManager;
        final MoreTopicActivity activity;
        List<Category> categories = new ArrayList<Category>();

        public MoreTopicActivity$MyFragmentViewPagerAdapter(MoreTopicActivity activity, FragmentManager fm, List<Category> categories) {
            super(fm);
            this.activity = activity;
            this.fragmentManager = fm;
            this.categories.addAll(categories);
            fragmentCache = new HashMap<Object, Object>();
        }

        /**
         * Keys are boxed Integer positions. Nothing in this class removes entries, so each
         * fragment lives as long as the adapter.
         */
        private HashMap<Object, Object> fragmentCache;

        public BaseFragment getFragment(int position) {
            if (fragmentCache.containsKey(position)) {
                return (RecommendItemFragment) fragmentCache.get(position);
            }

            // An out-of-range position makes this get throw, and getPageTitle fails the same way.
            Category category = categories.get(position);
            RecommendItemFragment fragment = new RecommendItemFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(RequestKeys.searchTagKey, category);
            fragment.setArguments(bundle);

            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }

        @Override
        public int getCount() {
            return categories.size();
        }
    }
