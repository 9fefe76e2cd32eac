/*
 * Binds WelcomeActivity's layout views into its fields. bind looks up each required view by id and
 * casts it to the field's type, and unbind clears the same eight fields. findRequiredView fails
 * with the quoted field description when an id is missing, so these ids must exist in the
 * activity's layout.
 */
package com.velveria.android.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) in WelcomeActivity.onCreate, after setContentView, because
   * the views must already exist to be found.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_learning, "field 'vp_Learning'");
    target.vp_Learning = finder.castView(view, R.id.vp_learning, "field 'vp_Learning'");
    view = finder.findRequiredView(source, R.id.lnIndicator, "field 'lnIndicator'");
    target.lnIndicator = finder.castView(view, R.id.lnIndicator, "field 'lnIndicator'");
    view = finder.findRequiredView(source, R.id.rl_viewpage, "field 'rlViewpage'");
    target.rlViewpage = finder.castView(view, R.id.rl_viewpage, "field 'rlViewpage'");
    view = finder.findRequiredView(source, R.id.iv_openavatar, "field 'ivopenavatar'");
    target.ivopenavatar = finder.castView(view, R.id.iv_openavatar, "field 'ivopenavatar'");
    view = finder.findRequiredView(source, R.id.iv_word1, "field 'ivword1'");
    target.ivword1 = finder.castView(view, R.id.iv_word1, "field 'ivword1'");
    view = finder.findRequiredView(source, R.id.iv_word2, "field 'ivword2'");
    target.ivword2 = finder.castView(view, R.id.iv_word2, "field 'ivword2'");
    view = finder.findRequiredView(source, R.id.iv_word3, "field 'ivword3'");
    target.ivword3 = finder.castView(view, R.id.iv_word3, "field 'ivword3'");
    view = finder.findRequiredView(source, R.id.iv_logo36, "field 'ivlogo36'");
    target.ivlogo36 = finder.castView(view, R.id.iv_logo36, "field 'ivlogo36'");
  }

  /**
   * Nulling the fields drops the view references. This list must mirror bind, so a field added to
   * one must also be added to the other.
   */
  @Override public void unbind(T target) {
    target.vp_Learning = null;
    target.lnIndicator = null;
    target.rlViewpage = null;
    target.ivopenavatar = null;
    target.ivword1 = null;
    target.ivword2 = null;
    target.ivword3 = null;
    target.ivlogo36 = null;
  }
}
