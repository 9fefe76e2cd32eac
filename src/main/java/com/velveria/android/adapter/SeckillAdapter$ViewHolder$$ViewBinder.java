/*
 * Wires the flash-sale row holder to its layout. bind finds nine views by id in the source, casts
 * each to the type of the field named in its message and assigns it to the target. unbind resets
 * all nine to null. The lookups run in declaration order and each is required, so the first id
 * missing from the layout stops binding with an error naming that field.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class SeckillAdapter$ViewHolder$$ViewBinder<T extends SeckillAdapter$ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.sdv, "field 'sdv'");
    target.sdv = finder.castView(view, R.id.sdv, "field 'sdv'");
    view = finder.findRequiredView(source, R.id.sdv_logo, "field 'sdvLogo'");
    target.sdvLogo = finder.castView(view, R.id.sdv_logo, "field 'sdvLogo'");
    // The view under this id must be of the holder's custom circle type, or the cast fails when
    // the row is bound.
    view = finder.findRequiredView(source, R.id.circle, "field 'circle'");
    target.circle = finder.castView(view, R.id.circle, "field 'circle'");
    // The id, the message text and the holder field must stay in step; the string is used only in
    // the error message.
    view = finder.findRequiredView(source, R.id.tv_hightlight, "field 'tvHightlight'");
    target.tvHightlight = finder.castView(view, R.id.tv_hightlight, "field 'tvHightlight'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_origin_price, "field 'tvOriginPrice'");
    target.tvOriginPrice = finder.castView(view, R.id.tv_origin_price, "field 'tvOriginPrice'");
  }

  /**
   * Mirrors bind: every field assigned there is cleared here.
   */
  @Override public void unbind(T target) {
    target.llParent = null;
    target.sdv = null;
    target.sdvLogo = null;
    target.circle = null;
    target.tvHightlight = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvPrice = null;
    target.tvOriginPrice = null;
  }
}
