/*
 * ButterKnife's binder for VideoActivity. bind looks up five views, fills the matching fields of
 * the target, and attaches a separate listener to each of the three clickable ids. unbind sets the
 * five fields back to null.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids makes bind fail with the field
    // named in the description string.
    view = finder.findRequiredView(source, R.id.et_title_video, "field 'etTitleVideo'");
    target.etTitleVideo = finder.castView(view, R.id.et_title_video, "field 'etTitleVideo'");
    view = finder.findRequiredView(source, R.id.et_desc_video, "field 'etDescVideo'");
    target.etDescVideo = finder.castView(view, R.id.et_desc_video, "field 'etDescVideo'");
    view = finder.findRequiredView(source, R.id.vv_video, "field 'vvVideo'");
    target.vvVideo = finder.castView(view, R.id.vv_video, "field 'vvVideo'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    // The three ids of @OnClick on the activity's onClick; each gets its own debounced listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new VideoClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_fabu, "method 'onClick'");
    view.setOnClickListener(new VideoClickListener2(this, target));
    // iv_add_video is both a field and a click target, so the same view is cast into ivAddVideo
    // and then given VideoClickListener3.
    view = finder.findRequiredView(source, R.id.iv_add_video, "field 'ivAddVideo' and method 'onClick'");
    target.ivAddVideo = finder.castView(view, R.id.iv_add_video, "field 'ivAddVideo'");
    view.setOnClickListener(new VideoClickListener3(this, target));
  }

  /**
   * The listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.etTitleVideo = null;
    target.etDescVideo = null;
    target.vvVideo = null;
    target.ivPlay = null;
    target.ivAddVideo = null;
  }
}
