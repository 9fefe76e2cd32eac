/*
 * Connects each bound field of a CommunityItemFragment to a view found in the given source and
 * clears those fields again on unbind. ButterKnife.bind(this, rootView) in the fragment leads to
 * bind, and ButterKnife.unbind leads to unbind; three of the views also get click listener objects
 * built from this binder and the target.
 */
package com.velveria.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class CommunityItemFragment$$ViewBinder<T extends CommunityItemFragment> implements ViewBinder<T> {

  /**
   * Every id looked up here must exist in source, so the fragment's layout has to contain all nine
   * views.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The found View is kept in the local so that the same instance is cast into the field and
    // then receives the listener; findRequiredView fails with the quoted description if the id is
    // absent.
    view = finder.findRequiredView(source, R.id.item_reloading, "field 'ivReloading' and method 'onClick'");
    target.ivReloading = finder.castView(view, R.id.item_reloading, "field 'ivReloading'");
    view.setOnClickListener(new CommunityItemFirstClickListener(this, target));
    target.lv = finder.castView(finder.findRequiredView(source, R.id.item_lv, "field 'lv'"), R.id.item_lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.iv_top, "field 'ivTop' and method 'onClick'");
    target.ivTop = finder.castView(view, R.id.iv_top, "field 'ivTop'");
    view.setOnClickListener(new CommunityItemSecondClickListener(this, target));
    target.progressbar = finder.castView(finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'"), R.id.progressbar, "field 'progressbar'");
    target.tvNone = finder.castView(finder.findRequiredView(source, R.id.tv_none, "field 'tvNone'"), R.id.tv_none, "field 'tvNone'");
    view = finder.findRequiredView(source, R.id.btn_recommend, "field 'btnRecommend' and method 'onClick'");
    target.btnRecommend = finder.castView(view, R.id.btn_recommend, "field 'btnRecommend'");
    view.setOnClickListener(new CommunityItemThirdClickListener(this, target));
    target.llMsgRoot = finder.castView(finder.findRequiredView(source, R.id.ll_msg_root, "field 'llMsgRoot'"), R.id.ll_msg_root, "field 'llMsgRoot'");
    target.ivNone = finder.castView(finder.findRequiredView(source, R.id.iv_none, "field 'ivNone'"), R.id.iv_none, "field 'ivNone'");
    target.parent = finder.castView(finder.findRequiredView(source, R.id.parent, "field 'parent'"), R.id.parent, "field 'parent'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivReloading = null;
    target.lv = null;
    target.ivTop = null;
    target.progressbar = null;
    target.tvNone = null;
    target.btnRecommend = null;
    target.llMsgRoot = null;
    target.ivNone = null;
    target.parent = null;
  }
}
