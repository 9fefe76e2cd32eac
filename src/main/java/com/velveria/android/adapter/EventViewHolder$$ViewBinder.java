/*
 * Lifts the views of one event row into an EventViewHolder so the adapter can fill them without
 * searching the row again. bind and unbind walk the same field list, so a field added to the
 * holder needs a line in each: one to look its view up and one to let it go.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velveria.android.R;

/**
 * Assigns every EventViewHolder field from its view id in source, in declaration order.
 * findRequiredView fails when an id is missing from the layout, so all fourteen ids are required.
 * This includes ivClock, rlHeadRoot and llDescRoot, which the adapter never reads. The description
 * strings only name the field in that failure.
 */
public class EventViewHolder$$ViewBinder<T extends EventViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * source is whatever ButterKnife.bind got for this holder. Every lookup searches only that
     * view's subtree, so ids such as tv_type or tv_date that other layouts also use do not clash.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The assignments run top to bottom, so a missing id throws at its own line and leaves
        // every field after it unassigned, still holding whatever it held before.
        target.imgHead = finder.castView((View) finder.findRequiredView(
                source, R.id.imgHead, "field 'imgHead'"), R.id.imgHead, "field 'imgHead'");
        target.tvUserName = finder.castView((View) finder.findRequiredView(
                source, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'");
        target.tvType = finder.castView((View) finder.findRequiredView(
                source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
        target.ivClock = finder.castView((View) finder.findRequiredView(
                source, R.id.iv_clock, "field 'ivClock'"), R.id.iv_clock, "field 'ivClock'");
        target.tvDate = finder.castView((View) finder.findRequiredView(
                source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
        target.rlHeadRoot = finder.castView((View) finder.findRequiredView(
                source, R.id.rl_head_root, "field 'rlHeadRoot'"), R.id.rl_head_root, "field 'rlHeadRoot'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(
                source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.wv = finder.castView((View) finder.findRequiredView(
                source, R.id.wv, "field 'wv'"), R.id.wv, "field 'wv'");
        target.tvDesc = finder.castView((View) finder.findRequiredView(
                source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
        // The three roots pair by suffix, _1 to llImgRoot1 and so on. Nothing at bind time checks
        // that suffix and field number agree, so two crossed ids of the same view class bind
        // without error and swap roots.
        target.llImgRoot1 = finder.castView((View) finder.findRequiredView(
                source, R.id.ll_img_root_1, "field 'llImgRoot1'"), R.id.ll_img_root_1, "field 'llImgRoot1'");
        target.llImgRoot2 = finder.castView((View) finder.findRequiredView(
                source, R.id.ll_img_root_2, "field 'llImgRoot2'"), R.id.ll_img_root_2, "field 'llImgRoot2'");
        target.llImgRoot3 = finder.castView((View) finder.findRequiredView(
                source, R.id.ll_img_root_3, "field 'llImgRoot3'"), R.id.ll_img_root_3, "field 'llImgRoot3'");
        target.llDescRoot = finder.castView((View) finder.findRequiredView(
                source, R.id.ll_desc_root, "field 'llDescRoot'"), R.id.ll_desc_root, "field 'llDescRoot'");
        // llRoot comes last, so a layout lacking only ll_root still has the thirteen fields above
        // it set when the exception is thrown.
        target.llRoot = finder.castView((View) finder.findRequiredView(
                source, R.id.ll_root, "field 'llRoot'"), R.id.ll_root, "field 'llRoot'");
    }

    /**
     * Clears all fourteen references so a holder kept after its views are gone does not hold on to
     * them. Any field read after unbind is null.
     */
    @Override
    public void unbind(T target) {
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
