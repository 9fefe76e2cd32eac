/*
 * Wires MoreTopicActivity's title bar, tab layout and pager to its fields, and its back button to
 * a click listener, in ButterKnife's binder style. bind looks up each required view by id in
 * source and casts it to the field's type; findRequiredView throws when a view is missing. unbind
 * nulls the three fields but leaves the click listener attached.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.velveria.android.R;

public class MoreTopicActivity$$ViewBinder<T extends com.velveria.android.activity.MoreTopicActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_titlebar, "field 'moreTitlebar'");
    target.moreTitlebar = finder.castView(view, R.id.more_titlebar, "field 'moreTitlebar'");
    view = finder.findRequiredView(source, R.id.more_tablayout, "field 'moreTablayout'");
    target.moreTablayout = finder.castView(view, R.id.more_tablayout, "field 'moreTablayout'");
    view = finder.findRequiredView(source, R.id.more_viewpager, "field 'moreViewpager'");
    target.moreViewpager = finder.castView(view, R.id.more_viewpager, "field 'moreViewpager'");
    // The description names the target method rather than a field, because this view is only given
    // a listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
        new MoreTopicClickListener(this, target)
    );
  }

  @Override public void unbind(T target) {
    target.moreTitlebar = null;
    target.moreTablayout = null;
    target.moreViewpager = null;
  }
}
