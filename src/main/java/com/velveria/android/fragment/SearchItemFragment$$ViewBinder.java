/*
 * Binds the five views that SearchItemFragment marks with @Bind. For each id, bind finds the
 * required view in the source and casts it into the matching field, and unbind nulls the same
 * fields so the fragment keeps no views after its view is destroyed.
 */
package com.velveria.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;
import com.velveria.android.view.WrapView;

public class SearchItemFragment$$ViewBinder<T extends SearchItemFragment> implements ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing, and the quoted field name appears in that error
   * message.
   */
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.tv_nothing, "field 'tvNothing'");
    target.tvNothing = finder.castView(view, R.id.tv_nothing, "field 'tvNothing'");
    view = finder.findRequiredView(source, R.id.tv_hot, "field 'tvHot'");
    target.tvHot = finder.castView(view, R.id.tv_hot, "field 'tvHot'");
    view = finder.findRequiredView(source, R.id.wv_hotcommend, "field 'wvHotcommend'");
    target.wvHotcommend = finder.castView(view, R.id.wv_hotcommend, "field 'wvHotcommend'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
  }

  /**
   * Must clear exactly the fields bind set, in any order.
   */
  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.tvNothing = null;
    target.tvHot = null;
    target.wvHotcommend = null;
    target.progressbar = null;
  }
}
