/*
 * Binds the ten views of one two-cell product row into a CollectAdapter$ViewHolder: for each of
 * the first and second cell an image, a like icon, a name, a price and the enclosing layout. bind
 * finds each required id in the source and casts it to the field's type, throwing when an id is
 * missing or the view has another type. unbind clears all ten fields.
 */
package com.velveria.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;

public class CollectAdapter$ViewHolder$$ViewBinder<T extends CollectAdapter$ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The first cell's five views come first; the order of lookups does not matter because each
    // uses its own id.
    view = finder.findRequiredView(source, R.id.img_first, "field 'imgFirst'");
    target.imgFirst = finder.<SimpleDraweeView>castView(view, R.id.img_first, "field 'imgFirst'");
    view = finder.findRequiredView(source, R.id.iv_first_like, "field 'ivFirstLike'");
    target.ivFirstLike = finder.<ImageView>castView(view, R.id.iv_first_like, "field 'ivFirstLike'");
    view = finder.findRequiredView(source, R.id.tv_first_name, "field 'tvFirstName'");
    target.tvFirstName = finder.<TextView>castView(view, R.id.tv_first_name, "field 'tvFirstName'");
    view = finder.findRequiredView(source, R.id.tv_first_price, "field 'tvFirstPrice'");
    target.tvFirstPrice = finder.<TextView>castView(view, R.id.tv_first_price, "field 'tvFirstPrice'");
    view = finder.findRequiredView(source, R.id.ll_first, "field 'llFirst'");
    target.llFirst = finder.<LinearLayout>castView(view, R.id.ll_first, "field 'llFirst'");
    // The second cell mirrors the first with its own ids, so the layout must contain both sets
    // even when the row shows only one product.
    view = finder.findRequiredView(source, R.id.img_second, "field 'imgSecond'");
    target.imgSecond = finder.<SimpleDraweeView>castView(view, R.id.img_second, "field 'imgSecond'");
    view = finder.findRequiredView(source, R.id.iv_second_like, "field 'ivSecondLike'");
    target.ivSecondLike = finder.<ImageView>castView(view, R.id.iv_second_like, "field 'ivSecondLike'");
    view = finder.findRequiredView(source, R.id.tv_second_name, "field 'tvSecondName'");
    target.tvSecondName = finder.<TextView>castView(view, R.id.tv_second_name, "field 'tvSecondName'");
    view = finder.findRequiredView(source, R.id.tv_second_price, "field 'tvSecondPrice'");
    target.tvSecondPrice = finder.<TextView>castView(view, R.id.tv_second_price, "field 'tvSecondPrice'");
    view = finder.findRequiredView(source, R.id.ll_second, "field 'llSecond'");
    target.llSecond = finder.<LinearLayout>castView(view, R.id.ll_second, "field 'llSecond'");
  }

  /**
   * Sets every bound field to null, matching bind one for one; a field added to bind needs a
   * matching line here.
   */
  @Override
  public void unbind(T target) {
    target.imgFirst = null;
    target.ivFirstLike = null;
    target.tvFirstName = null;
    target.tvFirstPrice = null;
    target.llFirst = null;
    target.imgSecond = null;
    target.ivSecondLike = null;
    target.tvSecondName = null;
    target.tvSecondPrice = null;
    target.llSecond = null;
  }
}
