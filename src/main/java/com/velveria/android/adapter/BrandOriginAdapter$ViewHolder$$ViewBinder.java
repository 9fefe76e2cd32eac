/*
 * Binds the three views of one brand/origin row into a BrandOriginAdapter$ViewHolder and releases
 * them again. bind looks up each id in the source with findRequiredView, which throws when the id
 * is absent, then casts the view to the field's type; unbind sets the same three fields back to
 * null.
 */
package com.velveria.android.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;

public class BrandOriginAdapter$ViewHolder$$ViewBinder<T extends BrandOriginAdapter$ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_logo, "field 'sdvLogo'");
    target.sdvLogo = finder.<SimpleDraweeView>castView(view, R.id.sdv_logo, "field 'sdvLogo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.<TextView>castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rl_brand_origin, "field 'rlBrandOrigin'");
    target.rlBrandOrigin = finder.<RelativeLayout>castView(view, R.id.rl_brand_origin, "field 'rlBrandOrigin'");
  }

  /**
   * Drops every view reference set by bind, so afterwards the holder's fields are null and must
   * not be used.
   */
  @Override
  public void unbind(T target) {
    target.sdvLogo = null;
    target.tvName = null;
    target.rlBrandOrigin = null;
  }
}
