package com.velveria.android.fragment;

/**
 * Banner holder factory: a() returns a new TopBannerHolder on every call, never a shared one.
 */
class CommunityBannerHolderCreator implements com.bigkoo.convenientbanner.a.a_2 {
    final CommunityFragment fragment;

    CommunityBannerHolderCreator(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object a() {
        return createHolder();
    }

    public TopBannerHolder createHolder() {
        return new TopBannerHolder();
    }
}
