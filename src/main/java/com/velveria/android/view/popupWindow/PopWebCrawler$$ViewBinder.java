/*
 * ButterKnife binder for PopWebCrawler: bind finds each required view by id in the inflated layout
 * and casts it into the matching field, giving iv_close, rl_sure and tv_crop each its own
 * debounced listener class. Unbind nulls all eight fields.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class PopWebCrawler$$ViewBinder<T extends PopWebCrawler> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The view local is reused, so it must hold the view just found when its listener is attached;
    // each lookup, cast and setOnClickListener stay together in this order.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new PopWebCrawlerClickListener(this, target));
    // Views with no click handler are found and cast in one expression; a missing id makes
    // findRequiredView throw.
    target.ivCrawler = finder.castView(finder.findRequiredView(source, R.id.iv_crawler, "field 'ivCrawler'"), R.id.iv_crawler, "field 'ivCrawler'");
    target.llCrawler = finder.castView(finder.findRequiredView(source, R.id.ll_crawler, "field 'llCrawler'"), R.id.ll_crawler, "field 'llCrawler'");
    target.etTitle = finder.castView(finder.findRequiredView(source, R.id.et_title, "field 'etTitle'"), R.id.et_title, "field 'etTitle'");
    target.etPrice = finder.castView(finder.findRequiredView(source, R.id.et_price, "field 'etPrice'"), R.id.et_price, "field 'etPrice'");
    target.rlContent = finder.castView(finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'"), R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.rl_sure, "field 'rlSure' and method 'onClick'");
    target.rlSure = finder.castView(view, R.id.rl_sure, "field 'rlSure'");
    view.setOnClickListener(new PopWebCrawlerClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.tv_crop, "field 'tvcrop' and method 'onClick'");
    target.tvcrop = finder.castView(view, R.id.tv_crop, "field 'tvcrop'");
    view.setOnClickListener(new PopWebCrawlerClickListener3(this, target));
  }

  /**
   * Only the fields are cleared; listeners remain attached to the views.
   */
  @Override public void unbind(T target) {
    target.ivClose = null;
    target.ivCrawler = null;
    target.llCrawler = null;
    target.etTitle = null;
    target.etPrice = null;
    target.rlContent = null;
    target.rlSure = null;
    target.tvcrop = null;
  }
}
