package com.velveria.android.fragment;

/**
 * Banner holder factory: a() builds a fresh TopBannerHolder on every call, never a shared one.
 */
class DiscountBannerHolderCreator implements com.bigkoo.convenientbanner.a.a_2 {
    final DiscountFragment fragment;

    DiscountBannerHolderCreator(DiscountFragment fragment) {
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
