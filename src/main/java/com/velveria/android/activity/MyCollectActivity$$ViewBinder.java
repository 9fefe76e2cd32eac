/*
 * Binds MyCollectActivity's three annotated views: the avatar SimpleDraweeView, the RecyclerView
 * and the progress bar. Each is looked up as a required view by id and cast to the field's type.
 * unbind nulls the same three fields, and MyCollectActivity reaches it through ButterKnife.unbind
 * in onDestroy.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.velveria.android.R;

public class MyCollectActivity$$ViewBinder<T extends com.velveria.android.activity.MyCollectActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_new_user_imLogin, "field 'activityNewUserImLogin'");
    target.activityNewUserImLogin = finder.castView(view, R.id.activity_new_user_imLogin, "field 'activityNewUserImLogin'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.collect_progressbar, "field 'collectProgressbar'");
    target.collectProgressbar = finder.castView(view, R.id.collect_progressbar, "field 'collectProgressbar'");
  }

  @Override public void unbind(T target) {
    target.activityNewUserImLogin = null;
    target.recyclerview = null;
    target.collectProgressbar = null;
  }
}
