/*
 * Fills and clears a LoadMoreHolder's three view fields by hand: bind looks up each required id in
 * the source and casts the view into its field, and unbind sets all three back to null.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velveria.android.R;

public class LoadMoreHolderBinder<T extends LoadMoreHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// The field name text labels ButterKnife's error when an id is missing.
		target.progressLoading = finder.castView((View) finder.findRequiredView(
				source, R.id.progress_loading, "field 'progressLoading'"), R.id.progress_loading, "field 'progressLoading'");
		target.tvLoading = finder.castView((View) finder.findRequiredView(
				source, R.id.tv_loading, "field 'tvLoading'"), R.id.tv_loading, "field 'tvLoading'");
		target.llyLoading = finder.castView((View) finder.findRequiredView(
				source, R.id.lly_loading, "field 'llyLoading'"), R.id.lly_loading, "field 'llyLoading'");
	}

	@Override
	public void unbind(T target) {
		target.progressLoading = null;
		target.tvLoading = null;
		target.llyLoading = null;
	}
}
