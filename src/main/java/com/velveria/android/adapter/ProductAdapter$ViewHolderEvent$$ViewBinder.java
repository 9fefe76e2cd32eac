/*
 * Connects the sixteen view fields of ProductAdapter.ViewHolderEvent to one inflated
 * item_home_event row, and clears them on unbind. ButterKnife.bind in the holder's constructor
 * uses this class.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class ProductAdapter$ViewHolderEvent$$ViewBinder<T extends ProductAdapter.ViewHolderEvent> implements ViewBinder<T> {
    /**
     * Every lookup is required and runs in the order written. An absent id throws with the quoted
     * field name, and a view of the wrong class fails in castView. Either failure leaves earlier
     * fields assigned and later ones unset.
     */
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_out_of_date, "field 'ivOutOfDate'");
        target.ivOutOfDate = finder.castView(view, R.id.iv_out_of_date, "field 'ivOutOfDate'");
        // img1 to img4 are the four picture slots. The adapter sizes them to squares and pins them
        // to the corners of the image area.
        view = finder.findRequiredView(source, R.id.img_1, "field 'img1'");
        target.img1 = finder.castView(view, R.id.img_1, "field 'img1'");
        view = finder.findRequiredView(source, R.id.img_2, "field 'img2'");
        target.img2 = finder.castView(view, R.id.img_2, "field 'img2'");
        view = finder.findRequiredView(source, R.id.img_3, "field 'img3'");
        target.img3 = finder.castView(view, R.id.img_3, "field 'img3'");
        view = finder.findRequiredView(source, R.id.img_4, "field 'img4'");
        target.img4 = finder.castView(view, R.id.img_4, "field 'img4'");
        view = finder.findRequiredView(source, R.id.tv_origin, "field 'tvOrigin'");
        target.tvOrigin = finder.castView(view, R.id.tv_origin, "field 'tvOrigin'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
        target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
        // castView returns the field's type, so the layout must hold a RelativeLayout at img_root.
        // The adapter makes it as tall as the screen is wide.
        view = finder.findRequiredView(source, R.id.img_root, "field 'imgRoot'");
        target.imgRoot = finder.castView(view, R.id.img_root, "field 'imgRoot'");
        // The id iv_edit feeds the field sdv_Edit. Error messages name the field, not the id.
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
        view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
        target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    }

    /**
     * Nulls all sixteen fields that bind set. A field added to bind must be cleared here too.
     */
    @Override
    public void unbind(T target) {
        target.ivOutOfDate = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.img4 = null;
        target.tvOrigin = null;
        target.tvName = null;
        target.tvTag = null;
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
