/*
 * Looks up each of WebActivity's bound views in the given source by id, casts it to the field's
 * type and stores it on the target. btnLeft and tvFound also get click listeners. unbind clears
 * the same seven fields so the activity stops holding the views.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

/**
 * Binds WebActivity's views from activity_web. btnLeft and tvFound forward their clicks to
 * onClick.
 */
public class WebActivity$$ViewBinder<T extends WebActivity> implements ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind in WebActivity.initViews. findRequiredView fails with the quoted
   * description when the layout lacks an id, so activity_web must hold all seven ids even for a
   * plain page.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The ids pair with fields as wb to webView, viewCenter to titleView, btnLeft to backButton
    // and pb to progressBar.
    view = finder.findRequiredView(source, R.id.wb, "field 'webView'");
    target.webView = finder.castView(view, R.id.wb, "field 'webView'");
    view = finder.findRequiredView(source, R.id.viewCenter, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.viewCenter, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btnLeft, "field 'backButton' and method 'onClick'");
    target.backButton = finder.castView(view, R.id.btnLeft, "field 'backButton'");
    view.setOnClickListener(new WebClickListener(this, target));
    view = finder.findRequiredView(source, R.id.pb, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pb, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ll_serach, "field 'llSerach'");
    target.llSerach = finder.castView(view, R.id.ll_serach, "field 'llSerach'");
    view = finder.findRequiredView(source, R.id.et_serach, "field 'etSerach'");
    target.etSerach = finder.castView(view, R.id.et_serach, "field 'etSerach'");
    view = finder.findRequiredView(source, R.id.tv_found, "field 'tvFound' and method 'onClick'");
    target.tvFound = finder.castView(view, R.id.tv_found, "field 'tvFound'");
    view.setOnClickListener(new WebClickListener2(this, target));
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.titleView = null;
    target.backButton = null;
    target.progressBar = null;
    target.llSerach = null;
    target.etSerach = null;
    target.tvFound = null;
  }
}
