/*
 * Click listener that forwards each click to MoreTopicActivity.onClick. DebouncingOnClickListener
 * filters out rapid repeat clicks before doClick runs, so the activity sees at most one of them.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MoreTopicClickListener extends DebouncingOnClickListener {
  final com.velveria.android.activity.MoreTopicActivity$$ViewBinder binder;
  final com.velveria.android.activity.MoreTopicActivity activity;

  MoreTopicClickListener(com.velveria.android.activity.MoreTopicActivity$$ViewBinder binder, com.velveria.android.activity.MoreTopicActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
