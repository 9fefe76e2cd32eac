/*
 * Binds UploadVideoActivity's seven view fields from its layout and attaches click handlers to the
 * confirm, cancel and play views. bind finds each required view and casts it into its field. For
 * the three clickable views it installs a DebouncingOnClickListener that forwards to the
 * activity's single onClick, which tells them apart by view id. unbind nulls all seven fields so
 * the activity stops holding views after teardown.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velveria.android.R;

public class UploadVideoActivity$$ViewBinder<T extends UploadVideoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vv_video, "field 'vvVideo'");
    target.vvVideo = finder.castView(view, R.id.vv_video, "field 'vvVideo'");
    view = finder.findRequiredView(source, R.id.ll_button, "field 'llButton'");
    target.llButton = finder.castView(view, R.id.ll_button, "field 'llButton'");
    // The description names both the field and the click method, so a missing id reports both in
    // its error.
    view = finder.findRequiredView(source, R.id.tv_video_sure, "field 'tvVideoSure' and method 'onClick'");
    target.tvVideoSure = finder.castView(view, R.id.tv_video_sure, "field 'tvVideoSure'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_video_cancle, "field 'tvVideoCancle' and method 'onClick'");
    target.tvVideoCancle = finder.castView(view, R.id.tv_video_cancle, "field 'tvVideoCancle'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.ll_progressbar, "field 'llProgressbar'");
    target.llProgressbar = finder.castView(view, R.id.ll_progressbar, "field 'llProgressbar'");
    view = finder.findRequiredView(source, R.id.ib_start, "field 'ibStart' and method 'onClick'");
    target.ibStart = finder.castView(view, R.id.ib_start, "field 'ibStart'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.vvVideo = null;
    target.llButton = null;
    target.tvVideoSure = null;
    target.tvVideoCancle = null;
    target.progressbar = null;
    target.llProgressbar = null;
    target.ibStart = null;
  }
}
