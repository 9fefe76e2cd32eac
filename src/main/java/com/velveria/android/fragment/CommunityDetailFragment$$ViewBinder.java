/*
 * Wires CommunityDetailFragment's six view fields to the views found by id in source, and clears
 * them again on unbind. bind must run before the fragment reads those fields. After unbind they
 * are null, which is what lets the fragment's onResult ignore late responses by checking lv.
 */
package com.velveria.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class CommunityDetailFragment$$ViewBinder<T extends CommunityDetailFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.lv = finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
    View view;
    // findRequiredView throws if the layout lacks the id, so every id used here must exist in the
    // inflated layout.
    view = (View) finder.findRequiredView(source, R.id.rl_to_group_root, "field 'rlToGroupRoot' and method 'onClick'");
    target.rlToGroupRoot = finder.castView(view, R.id.rl_to_group_root, "field 'rlToGroupRoot'");
    // Only these two layouts get click listeners, matching the two ids handled in the fragment's
    // onClick.
    view.setOnClickListener(new CommunityDetailFirstClickListener(this, target));
    target.tvGroup = finder.castView((View) finder.findRequiredView(source, R.id.tv_group, "field 'tvGroup'"), R.id.tv_group, "field 'tvGroup'");
    view = (View) finder.findRequiredView(source, R.id.rl_detail, "field 'rlDetail' and method 'onClick'");
    target.rlDetail = finder.castView(view, R.id.rl_detail, "field 'rlDetail'");
    view.setOnClickListener(new CommunityDetailSecondClickListener(this, target));
    target.llBottomRoot = finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom_root, "field 'llBottomRoot'"), R.id.ll_bottom_root, "field 'llBottomRoot'");
    target.parrent = finder.castView((View) finder.findRequiredView(source, R.id.parrent, "field 'parrent'"), R.id.parrent, "field 'parrent'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.rlToGroupRoot = null;
    target.tvGroup = null;
    target.rlDetail = null;
    target.llBottomRoot = null;
    target.parrent = null;
  }
}
