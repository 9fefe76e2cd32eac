/*
 * Connects a PopChoseDraft to its inflated layout: bind finds the cancel and save text views by
 * id, stores each and gives each its own click listener built from this binder and the target;
 * unbind nulls both fields.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class PopChoseDraft$$ViewBinder<T extends PopChoseDraft> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Fails with this description when the layout has no tv_draft_cancle.
    view = finder.findRequiredView(source, R.id.tv_draft_cancle, "field 'tvDraftCancle' and method 'onClick'");
    target.tvDraftCancle = finder.castView(view, R.id.tv_draft_cancle, "field 'tvDraftCancle'");
    view.setOnClickListener(
      new PopChoseDraftClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_draft_save, "field 'tvDraftSave' and method 'onClick'");
    target.tvDraftSave = finder.castView(view, R.id.tv_draft_save, "field 'tvDraftSave'");
    view.setOnClickListener(
      new PopChoseDraftSecondClickListener(this, target));
  }

  /**
   * After this, the target's two text fields are null.
   */
  @Override public void unbind(T target) {
    target.tvDraftCancle = null;
    target.tvDraftSave = null;
  }
}
