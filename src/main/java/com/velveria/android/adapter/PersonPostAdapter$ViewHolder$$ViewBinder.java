/*
 * Fills a PersonPostAdapter.ViewHolder with the fourteen views of one post row by looking each up
 * by id in the source view and casting it to the field's declared type, and unbind nulls the same
 * fourteen fields. ButterKnife.bind in the holder's constructor reaches this bind, so these
 * lookups run once for each created holder, not each time a position is bound. The adapter then
 * reads and writes these fields directly in onBindViewHolder.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class PersonPostAdapter$ViewHolder$$ViewBinder<T extends PersonPostAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // Lookups run in the order written and stop at the first missing id, which fails with the
        // quoted field name; the fields bound before it stay set.
        view = (View)finder.findRequiredView(source, R.id.imgHead, "field \'imgHead\'");
        target.imgHead = finder.castView(view, R.id.imgHead, "field \'imgHead\'");

        view = (View)finder.findRequiredView(source, R.id.tvUserName, "field \'tvUserName\'");
        target.tvUserName = finder.castView(view, R.id.tvUserName, "field \'tvUserName\'");

        view = (View)finder.findRequiredView(source, R.id.tv_type, "field \'tvType\'");
        target.tvType = finder.castView(view, R.id.tv_type, "field \'tvType\'");

        view = (View)finder.findRequiredView(source, R.id.iv_clock, "field \'ivClock\'");
        target.ivClock = finder.castView(view, R.id.iv_clock, "field \'ivClock\'");

        view = (View)finder.findRequiredView(source, R.id.tv_date, "field \'tvDate\'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field \'tvDate\'");

        view = (View)finder.findRequiredView(source, R.id.rl_head_root, "field \'rlHeadRoot\'");
        target.rlHeadRoot = finder.castView(view, R.id.rl_head_root, "field \'rlHeadRoot\'");

        view = (View)finder.findRequiredView(source, R.id.tv_title, "field \'tvTitle\'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field \'tvTitle\'");

        view = (View)finder.findRequiredView(source, R.id.wv, "field \'wv\'");
        target.wv = finder.castView(view, R.id.wv, "field \'wv\'");

        view = (View)finder.findRequiredView(source, R.id.tv_desc, "field \'tvDesc\'");
        target.tvDesc = finder.castView(view, R.id.tv_desc, "field \'tvDesc\'");

        // The three picture rows are separate containers; on each bind the adapter empties them
        // and refills them with up to three pictures each.
        view = (View)finder.findRequiredView(source, R.id.ll_img_root_1, "field \'llImgRoot1\'");
        target.llImgRoot1 = finder.castView(view, R.id.ll_img_root_1, "field \'llImgRoot1\'");

        view = (View)finder.findRequiredView(source, R.id.ll_img_root_2, "field \'llImgRoot2\'");
        target.llImgRoot2 = finder.castView(view, R.id.ll_img_root_2, "field \'llImgRoot2\'");

        view = (View)finder.findRequiredView(source, R.id.ll_img_root_3, "field \'llImgRoot3\'");
        target.llImgRoot3 = finder.castView(view, R.id.ll_img_root_3, "field \'llImgRoot3\'");

        // The field is declared as a RelativeLayout, so castView fails if the view with this id
        // has another type.
        view = (View)finder.findRequiredView(source, R.id.ll_desc_root, "field \'llDescRoot\'");
        target.llDescRoot = finder.castView(view, R.id.ll_desc_root, "field \'llDescRoot\'");

        // llRoot is the row's clickable root; the adapter tags it with the row's Product and
        // dispatches its clicks by this id.
        view = (View)finder.findRequiredView(source, R.id.ll_root, "field \'llRoot\'");
        target.llRoot = finder.castView(view, R.id.ll_root, "field \'llRoot\'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here, so after unbind the holder holds no reference to
        // the row's views; a field added to bind needs a matching line here.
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
