/*
 * Connects the seven view fields of ProductAdapter.ViewHolder to the views inside one card of the
 * head's horizontal strip, and clears them again. The holder's constructor reaches this class
 * through ButterKnife.bind.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class ProductAdapter$ViewHolder$$ViewBinder<T extends ProductAdapter.ViewHolder> implements ViewBinder<T> {
    /**
     * Each field is found by its id under source. findRequiredView throws an IllegalStateException
     * that quotes the description string when the id is absent. castView then casts the view to
     * the field's declared type. A failure stops binding at that field, and the fields already
     * assigned stay set.
     */
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
        target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTIme'");
        target.tvTIme = finder.castView(view, R.id.tv_time, "field 'tvTIme'");
        view = finder.findRequiredView(source, R.id.tv_origin, "field 'tvOrigin'");
        target.tvOrigin = finder.castView(view, R.id.tv_origin, "field 'tvOrigin'");
        view = finder.findRequiredView(source, R.id.sdv_desc, "field 'sdvDesc'");
        target.sdvDesc = finder.castView(view, R.id.sdv_desc, "field 'sdvDesc'");
        view = finder.findRequiredView(source, R.id.tv_hightlight, "field 'tvHightlight'");
        target.tvHightlight = finder.castView(view, R.id.tv_hightlight, "field 'tvHightlight'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
        target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    }

    /**
     * Nulls every field that bind assigned, so the holder no longer refers to the card's views. A
     * field added to bind must also be cleared here.
     */
    @Override
    public void unbind(T target) {
        target.llRoot = null;
        target.tvTIme = null;
        target.tvOrigin = null;
        target.sdvDesc = null;
        target.tvHightlight = null;
        target.tvPrice = null;
        target.tvTag = null;
    }
}
