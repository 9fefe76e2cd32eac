package com.velveria.android.fragment;

/**
 * Banner holder factory: createHolder() returns a new TopBannerHolder on every call, never a shared one.
 */
class CommunityBannerHolderCreator implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {
    final CommunityFragment fragment;

    CommunityBannerHolderCreator(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public TopBannerHolder createHolder() {
        return new TopBannerHolder();
    }
}
