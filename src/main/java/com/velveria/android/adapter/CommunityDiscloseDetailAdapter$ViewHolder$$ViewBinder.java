/*
 * Fills and clears the view fields of the post header holder,
 * CommunityDiscloseDetailAdapter$ViewHolder. bind resolves each field from the source by resource
 * id and casts the result to the field's type; the finder fails with the quoted description when
 * an id is absent. unbind nulls the same thirteen fields, so both methods change together.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

/**
 * Generic on T, so subclasses of the header holder can reuse these lookups.
 */
public class CommunityDiscloseDetailAdapter$ViewHolder$$ViewBinder<T extends CommunityDiscloseDetailAdapter$ViewHolder> implements ViewBinder<T> {
  /**
   * Lookups run in field order, and a view whose class does not match the field fails at the cast.
   * The tv_detail_price id fills tvPrice here, while the comment row binder fills its own tvPrice
   * from tv_sales_price.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.ll_img_root, "field 'llImgRoot'");
    target.llImgRoot = finder.castView(view, R.id.ll_img_root, "field 'llImgRoot'");
    view = finder.findRequiredView(source, R.id.ll_disclose, "field 'llDisclose'");
    target.llDisclose = finder.castView(view, R.id.ll_disclose, "field 'llDisclose'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.ll_head_img_root, "field 'llHeadImgRoot'");
    target.llHeadImgRoot = finder.castView(view, R.id.ll_head_img_root, "field 'llHeadImgRoot'");
    view = finder.findRequiredView(source, R.id.iv_cart_attention, "field 'ivCartAttention'");
    target.ivCartAttention = finder.castView(view, R.id.iv_cart_attention, "field 'ivCartAttention'");
    view = finder.findRequiredView(source, R.id.rl_buy_root, "field 'rlBuyRoot'");
    target.rlBuyRoot = finder.castView(view, R.id.rl_buy_root, "field 'rlBuyRoot'");
    view = finder.findRequiredView(source, R.id.rl_linked_root, "field 'rlLinkedRoot'");
    target.rlLinkedRoot = finder.castView(view, R.id.rl_linked_root, "field 'rlLinkedRoot'");
    view = finder.findRequiredView(source, R.id.ll_praise_root, "field 'llPraiseRoot'");
    target.llPraiseRoot = finder.castView(view, R.id.ll_praise_root, "field 'llPraiseRoot'");
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'");
    target.ivLocation = finder.castView(view, R.id.iv_location, "field 'ivLocation'");
    view = finder.findRequiredView(source, R.id.tv_where, "field 'tvWhere'");
    target.tvWhere = finder.castView(view, R.id.tv_where, "field 'tvWhere'");
    view = finder.findRequiredView(source, R.id.tv_detail_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_detail_price, "field 'tvPrice'");
  }

  /**
   * Clears only the holder's references, so the header views are no longer reachable through it.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvDesc = null;
    target.llImgRoot = null;
    target.llDisclose = null;
    target.tvAmount = null;
    target.llHeadImgRoot = null;
    target.ivCartAttention = null;
    target.rlBuyRoot = null;
    target.rlLinkedRoot = null;
    target.llPraiseRoot = null;
    target.ivLocation = null;
    target.tvWhere = null;
    target.tvPrice = null;
  }
}
