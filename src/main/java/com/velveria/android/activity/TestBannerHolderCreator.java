package com.velveria.android.activity;

import com.velveria.android.fragment.TopBannerHolder;

class TestBannerHolderCreator implements com.bigkoo.convenientbanner.a.a_2 {

    final TestActivity activity;

    TestBannerHolderCreator(TestActivity activity) {
        this.activity = activity;
    }

    /**
     * Library callback: each call builds a new TopBannerHolder for a banner page.
     */
    @Override
    public Object a() {
        return createFragment();
    }

    public TopBannerHolder createFragment() {
        return new TopBannerHolder();
    }

}
