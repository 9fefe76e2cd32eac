/*
 * Feeds SeckillActivity's pager from one SeckillListBean. getCount is the number of sessions, each
 * page is a fresh SeckilItemFragment built from the list and its position, and each tab is titled
 * with that session's time.
 */
package com.velveria.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velveria.android.entity.SeckillListBean;
import com.velveria.android.fragment.SeckilItemFragment;
import com.velveria.android.network.RequestKeys;

/**
 * One page per flash-sale session of the list; the tab title is the session's time.
 */
class SeckillPagerAdapter extends FragmentStatePagerAdapter {
    final SeckillActivity activity;
    final SeckillListBean seckillListBean;

    SeckillPagerAdapter(SeckillActivity activity, FragmentManager fm, SeckillListBean seckillListBean) {
        super(fm);
        this.activity = activity;
        this.seckillListBean = seckillListBean;
    }

    @Override
    public Fragment getItem(int position) {
        // The page reads the whole list and picks its session by index.
        SeckilItemFragment fragment = new SeckilItemFragment();
        Bundle bundle = new Bundle();
        // As a FragmentStatePagerAdapter, it can destroy pages far from the current one and
        // rebuild them here, so all of a page's input goes through the arguments bundle.
        bundle.putInt("index", position);
        bundle.putSerializable(RequestKeys.productType, seckillListBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null results list yields zero pages, so getPageTitle is then never asked for a title.
        return seckillListBean.getResults() != null ? seckillListBean.getResults().size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return seckillListBean.getResults().get(position).getTime();
    }
}
