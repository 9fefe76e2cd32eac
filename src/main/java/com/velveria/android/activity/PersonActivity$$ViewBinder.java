/*
 * Wires the views of PersonActivity's layout into that activity's package-visible fields and
 * attaches four click listeners; this is the binding Butter Knife runs when ButterKnife.bind(this)
 * is called. bind looks up each id in the source, casts the view to the field's type and stores it
 * on the target. For tv_focus_amount, tv_follow_amount, iv_back and ll_focus it also installs a
 * listener object built from this binder and the target. unbind sets the same eighteen fields back
 * to null.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class PersonActivity$$ViewBinder<T extends com.velveria.android.activity.PersonActivity> implements ViewBinder<T> {
  /**
   * The description string passed with each id is what the Finder reports if that id is missing
   * from the source. The first absent view therefore ends binding instead of leaving a field null.
   * The single local view is reused for every lookup.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_head, "field 'sdvHead'");
    target.sdvHead = finder.castView(view, R.id.sdv_head, "field 'sdvHead'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_honour, "field 'tvHonour'");
    target.tvHonour = finder.castView(view, R.id.tv_honour, "field 'tvHonour'");
    // This id has both a field and a listener, so the description names both. The same View object
    // is stored in the field and then given the listener.
    view = finder.findRequiredView(source, R.id.tv_focus_amount, "field 'tvFocusAmount' and method 'onClick'");
    target.tvFocusAmount = finder.castView(view, R.id.tv_focus_amount, "field 'tvFocusAmount'");
    view.setOnClickListener(
      new PersonClickListener(this,target)
    );
    view = finder.findRequiredView(source, R.id.tv_follow_amount, "field 'tvFollowAmount' and method 'onClick'");
    target.tvFollowAmount = finder.castView(view, R.id.tv_follow_amount, "field 'tvFollowAmount'");
    view.setOnClickListener(
      new PersonFollowClickListener(this,target)
    );
    view = finder.findRequiredView(source, R.id.tv_prise_amount, "field 'tvPriseAmount'");
    target.tvPriseAmount = finder.castView(view, R.id.tv_prise_amount, "field 'tvPriseAmount'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(
      new PersonBackClickListener(this,target)
    );
    view = finder.findRequiredView(source, R.id.iv_focus, "field 'ivFocus'");
    target.ivFocus = finder.castView(view, R.id.iv_focus, "field 'ivFocus'");
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus'");
    target.tvFocus = finder.castView(view, R.id.tv_focus, "field 'tvFocus'");
    // The ids and fields keep the spelling 'toobar'. The field names in PersonActivity must match
    // these exactly for this class to compile.
    view = finder.findRequiredView(source, R.id.toobar, "field 'toobar'");
    target.toobar = finder.castView(view, R.id.toobar, "field 'toobar'");
    view = finder.findRequiredView(source, R.id.tv_none, "field 'tvNone'");
    target.tvNone = finder.castView(view, R.id.tv_none, "field 'tvNone'");
    view = finder.findRequiredView(source, R.id.collapsing_toobar, "field 'collapsingToobar'");
    target.collapsingToobar = finder.castView(view, R.id.collapsing_toobar, "field 'collapsingToobar'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
    // The id fl_none is stored in the field rlNone. The description string names the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.fl_none, "field 'rlNone'");
    target.rlNone = finder.castView(view, R.id.fl_none, "field 'rlNone'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.tv_toobar_name, "field 'tvToobarName'");
    target.tvToobarName = finder.castView(view, R.id.tv_toobar_name, "field 'tvToobarName'");
    // ll_focus is looked up only to receive a listener. No field holds it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.ll_focus, "method 'onClick'");
    view.setOnClickListener(
      new PersonFocusClickListener(this,target)
    );
  }

  /**
   * Only the fields are nulled, which drops the activity's references to the views. The listeners
   * set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.sdvHead = null;
    target.tvGrade = null;
    target.tvName = null;
    target.tvHonour = null;
    target.tvFocusAmount = null;
    target.tvFollowAmount = null;
    target.tvPriseAmount = null;
    target.ivBack = null;
    target.ivFocus = null;
    target.tvFocus = null;
    target.toobar = null;
    target.tvNone = null;
    target.collapsingToobar = null;
    target.recyclerview = null;
    target.progressBar = null;
    target.rlNone = null;
    target.appbar = null;
    target.tvToobarName = null;
  }
}
