/*
 * Copies five views of an entity row into the holder, one lookup and cast per field in a fixed
 * order. If an id is missing, bind stops at that line with the exception: the fields above it are
 * already set and those below keep their earlier values.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velveria.android.R;

/**
 * Assigns each EntityViewHolder field from its view id in source. findRequiredView fails when an
 * id is absent, and names the field through the description string. unbind drops the references so
 * the holder keeps no views.
 */
public class EntityViewHolder$$ViewBinder<T extends EntityViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// castView casts to the type of the field being assigned, so a layout view of another
		// class fails here and the message names the field.
		target.img = finder.castView((View) finder.findRequiredView(
				source, R.id.img_first, "field 'img'"), R.id.img_first, "field 'img'");
		target.tvName = finder.castView((View) finder.findRequiredView(
				source, R.id.tv_first_name, "field 'tvName'"), R.id.tv_first_name, "field 'tvName'");
		target.tvFrom = finder.castView((View) finder.findRequiredView(
				source, R.id.tv_first_from, "field 'tvFrom'"), R.id.tv_first_from, "field 'tvFrom'");
		target.tvPrice = finder.castView((View) finder.findRequiredView(
				source, R.id.tv_first_price, "field 'tvPrice'"), R.id.tv_first_price, "field 'tvPrice'");
		target.llEntityRoot = finder.castView((View) finder.findRequiredView(
				source, R.id.ll_entity_root, "field 'llEntityRoot'"), R.id.ll_entity_root, "field 'llEntityRoot'");
	}

	@Override
	public void unbind(T target) {
		target.img = null;
		target.tvName = null;
		target.tvFrom = null;
		target.tvPrice = null;
		target.llEntityRoot = null;
	}
}
