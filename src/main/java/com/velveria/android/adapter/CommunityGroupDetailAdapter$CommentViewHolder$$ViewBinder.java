/*
 * Fills each CommentViewHolder field by finding its view id in the row view and casting the view
 * to the field's type. unbind sets the same sixteen fields back to null. Every lookup uses
 * findRequiredView, so the row layout must hold all sixteen ids, including those of parts such as
 * the linked product or the best badge.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

/**
 * Binds the views of CommunityGroupDetailAdapter.CommentViewHolder (ButterKnife finds it by this name).
 */
public class CommunityGroupDetailAdapter$CommentViewHolder$$ViewBinder<T extends CommunityGroupDetailAdapter.CommentViewHolder> implements ViewBinder<T> {
  /**
   * source is the row view that is searched. castView follows each field's declared type, so
   * changing a view's kind in the layout needs a matching field change, or the cast fails.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_avatr, "field 'sdvAvatr'");
    target.sdvAvatr = finder.castView(view, R.id.sdv_avatr, "field 'sdvAvatr'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.sdv_linked, "field 'sdvLinked'");
    target.sdvLinked = finder.castView(view, R.id.sdv_linked, "field 'sdvLinked'");
    view = finder.findRequiredView(source, R.id.tv_sales_name, "field 'tvSalesName'");
    target.tvSalesName = finder.castView(view, R.id.tv_sales_name, "field 'tvSalesName'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    // tvPrice is bound to tv_sales_price, not to an id named after the field.
    view = finder.findRequiredView(source, R.id.tv_sales_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_sales_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.ll_linked_root, "field 'llLinkedRoot'");
    target.llLinkedRoot = finder.castView(view, R.id.ll_linked_root, "field 'llLinkedRoot'");
    view = finder.findRequiredView(source, R.id.ll_linked, "field 'llLinked'");
    target.llLinked = finder.castView(view, R.id.ll_linked, "field 'llLinked'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'tvApply'");
    target.tvApply = finder.castView(view, R.id.tv_apply, "field 'tvApply'");
    // ivCommentHead is bound to iv_comment.
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivCommentHead'");
    target.ivCommentHead = finder.castView(view, R.id.iv_comment, "field 'ivCommentHead'");
    view = finder.findRequiredView(source, R.id.rl_detail_commment_root, "field 'rlCommentRoot'");
    target.rlCommentRoot = finder.castView(view, R.id.rl_detail_commment_root, "field 'rlCommentRoot'");
    // ivMessage is bound to tv_write. The cast follows the field's declared type, so the view at
    // tv_write must fit that type.
    view = finder.findRequiredView(source, R.id.tv_write, "field 'ivMessage'");
    target.ivMessage = finder.castView(view, R.id.tv_write, "field 'ivMessage'");
    view = finder.findRequiredView(source, R.id.ll_comment_root, "field 'commetRoot'");
    target.commetRoot = finder.castView(view, R.id.ll_comment_root, "field 'commetRoot'");
    // llBest is bound to rl_best.
    view = finder.findRequiredView(source, R.id.rl_best, "field 'llBest'");
    target.llBest = finder.castView(view, R.id.rl_best, "field 'llBest'");
  }

  /**
   * bind sets no listeners, so clearing the fields is all that is needed to let the row views go.
   */
  @Override public void unbind(T target) {
    target.sdvAvatr = null;
    target.tvName = null;
    target.tvDesc = null;
    target.sdvLinked = null;
    target.tvSalesName = null;
    target.tvFrom = null;
    target.tvPrice = null;
    target.llLinkedRoot = null;
    target.llLinked = null;
    target.tvTime = null;
    target.tvApply = null;
    target.ivCommentHead = null;
    target.rlCommentRoot = null;
    target.ivMessage = null;
    target.commetRoot = null;
    target.llBest = null;
  }
}
