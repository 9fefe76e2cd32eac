/*
 * Butter Knife binder for MyCollectAdapter: bind finds the required ll_entity_root view in source
 * and gives it a MyCollectClickListener built from this binder and the target, while unbind clears
 * nothing.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class MyCollectAdapter$$ViewBinder<T extends MyCollectAdapter> implements ViewBinder<T> {
    @Override public void bind(Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.ll_entity_root, "method 'onClick'");
      ((View) view).setOnClickListener(new MyCollectClickListener(this, target));
    }

    @Override public void unbind(T target) {
    }
}
