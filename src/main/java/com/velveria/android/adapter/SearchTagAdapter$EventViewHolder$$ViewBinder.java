/*
 * Fills and clears the view fields of a SearchTagAdapter$EventViewHolder for one community search
 * row. ButterKnife.bind, called by that holder's constructor, finds this binder by name and calls
 * bind with the row view as source. unbind later nulls the same fourteen fields. Adding a @Bind
 * field to the holder needs a matching pair of lines in bind and one line in unbind.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class SearchTagAdapter$EventViewHolder$$ViewBinder<T extends SearchTagAdapter$EventViewHolder> implements ViewBinder<T> {
  /**
   * For each field, findRequiredView fails with an error naming the quoted field when the id is
   * missing from source. castView fails the same way when the view is not of the field's type.
   * Fields after a failure stay unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgHead, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.imgHead, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.iv_clock, "field 'ivClock'");
    target.ivClock = finder.castView(view, R.id.iv_clock, "field 'ivClock'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.rl_head_root, "field 'rlHeadRoot'");
    target.rlHeadRoot = finder.castView(view, R.id.rl_head_root, "field 'rlHeadRoot'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // castView returns whatever type the target field needs, here WrapView, so no explicit cast
    // appears.
    view = finder.findRequiredView(source, R.id.wv, "field 'wv'");
    target.wv = finder.castView(view, R.id.wv, "field 'wv'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.ll_img_root_1, "field 'llImgRoot1'");
    target.llImgRoot1 = finder.castView(view, R.id.ll_img_root_1, "field 'llImgRoot1'");
    view = finder.findRequiredView(source, R.id.ll_img_root_2, "field 'llImgRoot2'");
    target.llImgRoot2 = finder.castView(view, R.id.ll_img_root_2, "field 'llImgRoot2'");
    view = finder.findRequiredView(source, R.id.ll_img_root_3, "field 'llImgRoot3'");
    target.llImgRoot3 = finder.castView(view, R.id.ll_img_root_3, "field 'llImgRoot3'");
    view = finder.findRequiredView(source, R.id.ll_desc_root, "field 'llDescRoot'");
    target.llDescRoot = finder.castView(view, R.id.ll_desc_root, "field 'llDescRoot'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
  }

  /**
   * Drops each reference bind set and leaves the views themselves unchanged.
   */
  @Override public void unbind(T target) {
    target.imgHead = null;
    target.tvUserName = null;
    target.tvType = null;
    target.ivClock = null;
    target.tvDate = null;
    target.rlHeadRoot = null;
    target.tvTitle = null;
    target.wv = null;
    target.tvDesc = null;
    target.llImgRoot1 = null;
    target.llImgRoot2 = null;
    target.llImgRoot3 = null;
    target.llDescRoot = null;
    target.llRoot = null;
  }
}
