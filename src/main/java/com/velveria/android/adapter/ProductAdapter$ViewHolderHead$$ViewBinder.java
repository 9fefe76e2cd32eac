/*
 * Connects the three views of the list's head row to ProductAdapter.ViewHolderHead: the category
 * container, the strip of cards and the horizontal scroll view. It clears them again on unbind.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class ProductAdapter$ViewHolderHead$$ViewBinder<T extends ProductAdapter.ViewHolderHead> implements ViewBinder<T> {
    /**
     * All three views are required. Right after binding, the adapter calls init on layout and
     * passes its pull-to-refresh frame to mySv, so both must already be set.
     */
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.ll_seckill_root, "field 'llSeckillRoot'");
        target.llSeckillRoot = finder.castView(view, R.id.ll_seckill_root, "field 'llSeckillRoot'");
        view = finder.findRequiredView(source, R.id.my_sv, "field 'mySv'");
        target.mySv = finder.castView(view, R.id.my_sv, "field 'mySv'");
    }

    @Override
    public void unbind(T target) {
        target.layout = null;
        target.llSeckillRoot = null;
        target.mySv = null;
    }
}
