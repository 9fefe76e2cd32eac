/*
 * Supplies the banner widget with holders: each createHolder call builds a fresh TopBannerHolder,
 * so every request gets its own instance.
 */
package com.velveria.android.activity;

import com.velveria.android.fragment.TopBannerHolder;

class TestBannerHolderCreator implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {

    final TestActivity activity;

    TestBannerHolderCreator(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object createHolder() {
        return createFragment();
    }

    public TopBannerHolder createFragment() {
        return new TopBannerHolder();
    }

}
