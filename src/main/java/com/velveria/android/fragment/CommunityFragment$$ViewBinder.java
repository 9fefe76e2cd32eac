/*
 * Connects CommunityFragment's annotated view fields to its inflated layout. bind finds each
 * required view by id, casts it to the field's type and assigns it, and unbind clears the same six
 * fields. CommunityFragment calls bind from onCreateView and unbind from onDestroyView, so the
 * fields are usable only between those two calls.
 */
package com.velveria.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velveria.android.R;

public class CommunityFragment$$ViewBinder<T extends CommunityFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with the given description when the id is absent, so every id
        // here must exist in the layout passed as source.
        view = finder
                .findRequiredView(source, R.id.iv_reloading, "field 'ivReloading' and method 'onClick'");
        target.ivReloading = finder
                .castView(view, R.id.iv_reloading, "field 'ivReloading'");
        // The reload icon is the only view here that also gets a click listener.
        view.setOnClickListener(new CommunityClickListener(this, target));
        target.tabLayout = finder.castView(
                finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'"),
                R.id.tablayout,
                "field 'tabLayout'");
        target.viewPager = finder.castView(
                finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"),
                R.id.viewpager,
                "field 'viewPager'");
        target.ptrFrame = finder.castView(
                finder.findRequiredView(source, R.id.root_frame, "field 'ptrFrame'"),
                R.id.root_frame,
                "field 'ptrFrame'");
        target.appbar = finder.castView(
                finder.findRequiredView(source, R.id.appbar, "field 'appbar'"),
                R.id.appbar,
                "field 'appbar'");
        target.rlParent = finder.castView(
                finder.findRequiredView(source, R.id.main_content, "field 'rlParent'"),
                R.id.main_content,
                "field 'rlParent'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped; the click listener set in bind stays on the view.
        target.ivReloading = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.ptrFrame = null;
        target.appbar = null;
        target.rlParent = null;
    }
}
