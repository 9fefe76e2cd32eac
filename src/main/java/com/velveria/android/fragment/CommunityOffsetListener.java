/*
 * Holds both the CommunityFragment and the HomeFragment. Each offset change updates the community
 * fragment's refresh frame and collapse flag, and also the home fragment's header.
 */
package com.velveria.android.fragment;

import android.support.design.widget.AppBarLayout;

/**
 * Keeps ptrFrame interception, header elevation and the appBarCollapsed flag in step with the
 * app bar offset.
 */
class CommunityOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final HomeFragment homeFragment;
    final CommunityFragment communityFragment;

    CommunityOffsetListener(CommunityFragment communityFragment, HomeFragment homeFragment) {
        this.communityFragment = communityFragment;
        this.homeFragment = homeFragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports 0 when fully expanded and negative values while scrolled up. The
        // pull-to-refresh frame intercepts only at offset 0.
        if (verticalOffset >= 0) {
            communityFragment.ptrFrame.setIntercept(true);
        } else {
            communityFragment.ptrFrame.setIntercept(false);
        }

        // The bar counts as collapsed once it has moved its whole scroll range. With a range of
        // 300, an offset of -300 gives 300 >= 300, so collapsed; -120 is not.
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            homeFragment.setHeaderFlat(true);
            communityFragment.appBarCollapsed = true;
        } else {
            communityFragment.appBarCollapsed = false;
            homeFragment.setHeaderFlat(false);
        }
    }
}
