/*
 * Connects the fourteen view fields of ProductAdapter.ViewHolderEntity to one inflated item_home
 * row, and clears them on unbind. ButterKnife.bind in the holder's constructor uses this class.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class ProductAdapter$ViewHolderEntity$$ViewBinder<T extends ProductAdapter.ViewHolderEntity> implements ViewBinder<T> {
    /**
     * Every view is required. A missing id throws with the quoted field name, and a view of the
     * wrong class fails in castView. Lookups run in the order written, so a failure leaves earlier
     * fields assigned and later ones unset.
     */
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_out_of_date, "field 'ivOutOfDate'");
        target.ivOutOfDate = finder.castView(view, R.id.iv_out_of_date, "field 'ivOutOfDate'");
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.tv_origin, "field 'tvOrigin'");
        target.tvOrigin = finder.castView(view, R.id.tv_origin, "field 'tvOrigin'");
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
        target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        // The adapter sets this view's height to the screen width right after binding, which makes
        // the image area square.
        view = finder.findRequiredView(source, R.id.img_root, "field 'imgRoot'");
        target.imgRoot = finder.castView(view, R.id.img_root, "field 'imgRoot'");
        // The id iv_edit feeds the field sdv_Edit. The quoted text names the field, not the id, so
        // a missing-view error reports sdv_Edit.
        view = finder.findRequiredView(source, R.id.iv_edit, "field 'sdv_Edit'");
        target.sdv_Edit = finder.castView(view, R.id.iv_edit, "field 'sdv_Edit'");
        view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
        target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
        view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
        target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
        view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
        target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
        view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
        target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
        view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
        target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
        // llRoot is bound last. The adapter attaches the row's click listener to it.
        view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
        target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    }

    /**
     * Nulls all fourteen fields that bind set, so the holder stops referring to the row's views.
     * Any field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.ivOutOfDate = null;
        target.img = null;
        target.tvOrigin = null;
        target.tvTag = null;
        target.tvName = null;
        target.tvPrice = null;
        target.imgRoot = null;
        target.sdv_Edit = null;
        target.tvEdit = null;
        target.tvCommentCount = null;
        target.ivComment = null;
        target.tvLikeCount = null;
        target.ivLike = null;
        target.llRoot = null;
    }
}
