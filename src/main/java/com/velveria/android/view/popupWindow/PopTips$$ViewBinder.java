/*
 * ButterKnife binder for PopTips: bind looks up each required view by id in the inflated layout,
 * casts it into the matching package-visible field, and attaches separate debounced listeners to
 * tv_no and tv_yes. Unbind clears the fields again.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class PopTips$$ViewBinder<T extends PopTips> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNO' and method 'onClick'");
    target.tvNO = finder.castView(view, R.id.tv_no, "field 'tvNO'");
    view.setOnClickListener(new PopTipsClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_yes, "field 'tvYes' and method 'onClick'");
    target.tvYes = finder.castView(view, R.id.tv_yes, "field 'tvYes'");
    view.setOnClickListener(new PopTipsClickListener2(this, target));
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.rlParent = finder.castView(finder.findRequiredView(source, R.id.parent, "field 'rlParent'"), R.id.parent, "field 'rlParent'");
    target.tvTip = finder.castView(finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'");
  }

  /**
   * Only nulls the fields; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvNO = null;
    target.tvYes = null;
    target.tvTitle = null;
    target.rlParent = null;
    target.tvTip = null;
  }
}
