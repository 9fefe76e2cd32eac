/*
 * Looks up the footer's progress bar, status text and clickable container by id, stores them in a
 * LoadMoreHolder, and clears all three on unbind so the holder keeps no view references.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class PersonPostAdapter$LoadMoreHolder$$ViewBinder<T extends PersonPostAdapter.LoadMoreHolder> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: if the layout lacks one of these ids, bind fails at that lookup
        // and names the field, and the fields after it are not set.
        view = (View)finder.findRequiredView(source, R.id.progress_loading, "field \'progressLoading\'");
        target.progressLoading = finder.castView(view, R.id.progress_loading, "field \'progressLoading\'");

        view = (View)finder.findRequiredView(source, R.id.tv_loading, "field \'tvLoading\'");
        target.tvLoading = finder.castView(view, R.id.tv_loading, "field \'tvLoading\'");

        view = (View)finder.findRequiredView(source, R.id.lly_loading, "field \'llyLoading\'");
        target.llyLoading = finder.castView(view, R.id.lly_loading, "field \'llyLoading\'");
    }

    @Override
    public void unbind(T target) {
        target.progressLoading = null;
        target.tvLoading = null;
        target.llyLoading = null;
    }
}
