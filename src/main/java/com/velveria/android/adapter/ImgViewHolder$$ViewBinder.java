/*
 * ImgViewHolder keeps a single view, so bind makes one lookup and one cast. If sdv_img is absent
 * or of another class than the field, bind throws and sdvImg keeps its earlier value.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velveria.android.R;

/**
 * Binds the single required sdv_img view. unbind clears it, leaving sdvImg null afterwards.
 */
public class ImgViewHolder$$ViewBinder<T extends ImgViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.sdvImg = finder.castView((View) finder.findRequiredView(
				source, R.id.sdv_img, "field 'sdvImg'"), R.id.sdv_img, "field 'sdvImg'");
	}

	@Override
	public void unbind(T target) {
		target.sdvImg = null;
	}
}
