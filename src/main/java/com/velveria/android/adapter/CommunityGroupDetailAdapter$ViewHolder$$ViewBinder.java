/*
 * Fills each CommunityGroupDetailAdapter.ViewHolder field by finding its id in the header view and
 * casting the view to the field's type. unbind nulls the same thirteen fields. Every id is
 * required, so the layout must contain them all.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

/**
 * Binds the views of CommunityGroupDetailAdapter.ViewHolder (ButterKnife finds it by this name).
 */
public class CommunityGroupDetailAdapter$ViewHolder$$ViewBinder<T extends CommunityGroupDetailAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * A missing id fails here with the quoted field description.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    // tvTag is bound to tv_detail_tag.
    view = finder.findRequiredView(source, R.id.tv_detail_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_detail_tag, "field 'tvTag'");
    // tvFrom is bound to tv_where here, while CommentViewHolder's tvFrom uses tv_from.
    view = finder.findRequiredView(source, R.id.tv_where, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_where, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.tv_detail_origin_price, "field 'tvOriginPrice'");
    target.tvOriginPrice = finder.castView(view, R.id.tv_detail_origin_price, "field 'tvOriginPrice'");
    // tvPrice is bound to tv_detail_price, and the origin price above to tv_detail_origin_price.
    view = finder.findRequiredView(source, R.id.tv_detail_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_detail_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_attended, "field 'tvAttended'");
    target.tvAttended = finder.castView(view, R.id.tv_attended, "field 'tvAttended'");
    view = finder.findRequiredView(source, R.id.ll_head_img_root, "field 'llHeadImgRoot'");
    target.llHeadImgRoot = finder.castView(view, R.id.ll_head_img_root, "field 'llHeadImgRoot'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.tvCountDown, "field 'tvCountDown'");
    target.tvCountDown = finder.castView(view, R.id.tvCountDown, "field 'tvCountDown'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ll_indicate, "field 'llIndicate'");
    target.llIndicate = finder.castView(view, R.id.ll_indicate, "field 'llIndicate'");
    view = finder.findRequiredView(source, R.id.tv_done, "field 'tvDone'");
    target.tvDone = finder.castView(view, R.id.tv_done, "field 'tvDone'");
  }

  /**
   * No listeners are set in bind, so unbind only clears the fields.
   */
  @Override public void unbind(T target) {
    target.tvDesc = null;
    target.tvTag = null;
    target.tvFrom = null;
    target.tvOriginPrice = null;
    target.tvPrice = null;
    target.tvAmount = null;
    target.tvAttended = null;
    target.llHeadImgRoot = null;
    target.ivShare = null;
    target.tvCountDown = null;
    target.viewPager = null;
    target.llIndicate = null;
    target.tvDone = null;
  }
}
