/*
 * Fills a WuliuAdapter.ViewHolder from a header row through ButterKnife. bind looks up each view
 * by ID in source and stores it in the matching holder field, and unbind clears every field again.
 * findRequiredView fails with the given field description when an ID is absent, so the header
 * layout must contain all twenty-four views. castView converts each found view to the field's
 * declared type, for example LinearLayout for llRoot and ImageView for the circles.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class WuliuAdapter$ViewHolder$$ViewBinder<T extends WuliuAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    // Each lookup and assignment pair stands alone; binding stops at the first ID that is missing
    // or whose view cannot be cast to the field type.
    view = finder.findRequiredView(source, R.id.ll_item_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_item_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.iv_problem, "field 'ivProblem'");
    target.ivProblem = finder.castView(view, R.id.iv_problem, "field 'ivProblem'");
    view = finder.findRequiredView(source, R.id.circle1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.circle1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.circle2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.circle2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.circle3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.circle3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.circle4, "field 'iv4'");
    target.iv4 = finder.castView(view, R.id.circle4, "field 'iv4'");
    view = finder.findRequiredView(source, R.id.circle5, "field 'iv5'");
    target.iv5 = finder.castView(view, R.id.circle5, "field 'iv5'");
    view = finder.findRequiredView(source, R.id.red_line1, "field 'redLine1'");
    // The six red line fields are declared as plain View, so the found view is stored directly
    // without a cast.
    target.redLine1 = view;
    view = finder.findRequiredView(source, R.id.red_line2, "field 'redLine2'");
    target.redLine2 = view;
    view = finder.findRequiredView(source, R.id.red_line3, "field 'redLine3'");
    target.redLine3 = view;
    view = finder.findRequiredView(source, R.id.red_line4, "field 'redLine4'");
    target.redLine4 = view;
    view = finder.findRequiredView(source, R.id.red_line5, "field 'redLine5'");
    target.redLine5 = view;
    view = finder.findRequiredView(source, R.id.red_line6, "field 'redLine6'");
    target.redLine6 = view;
    view = finder.findRequiredView(source, R.id.dashed_line1, "field 'line1'");
    // The six dashed line fields are HorizontalDashedLine, so each view must be that custom type
    // in the layout.
    target.line1 = finder.castView(view, R.id.dashed_line1, "field 'line1'");
    view = finder.findRequiredView(source, R.id.dashed_line2, "field 'line2'");
    target.line2 = finder.castView(view, R.id.dashed_line2, "field 'line2'");
    view = finder.findRequiredView(source, R.id.dashed_line3, "field 'line3'");
    target.line3 = finder.castView(view, R.id.dashed_line3, "field 'line3'");
    view = finder.findRequiredView(source, R.id.dashed_line4, "field 'line4'");
    target.line4 = finder.castView(view, R.id.dashed_line4, "field 'line4'");
    view = finder.findRequiredView(source, R.id.dashed_line5, "field 'line5'");
    target.line5 = finder.castView(view, R.id.dashed_line5, "field 'line5'");
    view = finder.findRequiredView(source, R.id.dashed_line6, "field 'line6'");
    target.line6 = finder.castView(view, R.id.dashed_line6, "field 'line6'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
  }

  @Override public void unbind(T target) {
    // Sets all twenty-four references to null so the holder no longer points at the row's views.
    // The fields are unusable until bind runs again.
    target.llRoot = null;
    target.ivProblem = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.redLine1 = null;
    target.redLine2 = null;
    target.redLine3 = null;
    target.redLine4 = null;
    target.redLine5 = null;
    target.redLine6 = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.line5 = null;
    target.line6 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
  }
}
