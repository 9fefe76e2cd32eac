/*
 * Connects the price popup's input field and its two buttons to the target. The field is only
 * stored, while cancel and save each get their own listener built from this binder and the target.
 * All three lookups are required, and unbind nulls the three fields.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class PopPrice$$ViewBinder<T extends PopPrice> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // etInputPrice has no listener; its text is read only when save is clicked.
    view = finder.findRequiredView(source, R.id.et_input_price, "field 'etInputPrice'");
    target.etInputPrice = finder.castView(view, R.id.et_input_price, "field 'etInputPrice'");
    view = finder.findRequiredView(source, R.id.tv_price_cancle, "field 'tvPriceCancle' and method 'onClick'");
    target.tvPriceCancle = finder.castView(view, R.id.tv_price_cancle, "field 'tvPriceCancle'");
    view.setOnClickListener(new PopPriceFirstClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_price_save, "field 'tvPriceSave' and method 'onClick'");
    target.tvPriceSave = finder.castView(view, R.id.tv_price_save, "field 'tvPriceSave'");
    view.setOnClickListener(new PopPriceSecondClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.etInputPrice = null;
    target.tvPriceCancle = null;
    target.tvPriceSave = null;
  }
}
