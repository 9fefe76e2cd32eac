package com.velveria.android.fragment;

/**
 * Banner holder factory: createHolder() builds a fresh TopBannerHolder on every call, never a shared one.
 */
class DiscountBannerHolderCreator implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {
    final DiscountFragment fragment;

    DiscountBannerHolderCreator(DiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public TopBannerHolder createHolder() {
        return new TopBannerHolder();
    }
}
