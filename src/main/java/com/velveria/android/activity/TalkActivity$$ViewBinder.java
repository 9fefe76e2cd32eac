/*
 * ButterKnife's binder for TalkActivity. bind finds each required view in source, casts it into
 * the matching target field, and attaches one click listener per clickable id. unbind sets the
 * three fields back to null.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class TalkActivity$$ViewBinder<T extends TalkActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so the layout must
    // contain every one of these ids.
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.ll_pics, "field 'llPics'");
    target.llPics = finder.castView(view, R.id.ll_pics, "field 'llPics'");
    // The three ids of @OnClick on the activity's onClick; each gets its own debounced listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new TalkClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_fabu, "method 'onClick'");
    view.setOnClickListener(new TalkClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.iv_add_pic, "method 'onClick'");
    view.setOnClickListener(new TalkClickListener3(this, target));
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and keep their reference to
   * the target.
   */
  @Override public void unbind(T target) {
    target.etTitle = null;
    target.etDesc = null;
    target.llPics = null;
  }
}
